package wuba.zhaobiao.Statistics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the in-house event statistics service (not reachable here): each event is written
 * to the Android log, nothing more.
 */
public class HYMob {

    private static final String TAG = "HYMob";

    public static void getDataList(Context context, String eventId) {
        Log.d(TAG, eventId);
    }

    public static void getDataListForQiangdan(Context context, String eventId, String bidId, String bidSource) {
        Log.d(TAG, eventId + " bidId=" + bidId + " bidSource=" + bidSource);
    }

    public static void getDataListByCall(Context context, String eventId, String orderId, String type) {
        Log.d(TAG, eventId + " orderId=" + orderId + " type=" + type);
    }

    public static void getBaseDataListForPage(Context context, String pageId, long stayMillis) {
        Log.d(TAG, "page " + pageId + " stay=" + stayMillis);
    }
}
