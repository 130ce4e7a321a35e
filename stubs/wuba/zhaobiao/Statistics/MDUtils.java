package wuba.zhaobiao.Statistics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the click statistics service (not reachable here): each event is written to the
 * Android log, nothing more.
 */
public class MDUtils {

    public static void bidDetailsPageMD(Context context, String bidState, String cateId, String bidId, String source) {
        Log.d("MDUtils", "bidDetails bidState=" + bidState + " cateId=" + cateId + " bidId=" + bidId + " source=" + source);
    }
}
