package wuba.zhaobiao.Statistics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the page and event analytics SDK (not reachable here): each event is written to the
 * Android log, nothing more.
 */
public class YMMob {

    private static final String TAG = "YMMob";
    private static final YMMob instance = new YMMob();

    public static YMMob getInstance() {
        return instance;
    }

    public void onMobEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public void onMobEventWithOrderType(Context context, String eventId, String orderType) {
        Log.d(TAG, "event " + eventId + " orderType=" + orderType);
    }

    public void onResumeActivity(Context context, String page) {
        Log.d(TAG, "resume " + page);
    }

    public void onPauseActivity(Context context, String page) {
        Log.d(TAG, "pause " + page);
    }

    public void onResumeFragment(String page) {
        Log.d(TAG, "resume " + page);
    }

    public void onPauseFragment(String page) {
        Log.d(TAG, "pause " + page);
    }
}
