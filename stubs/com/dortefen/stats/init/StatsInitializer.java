package com.dortefen.stats.init;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the statistics (analytics) service's initialisation: it only writes to the Android log.
 */
public class StatsInitializer {
    public static void init(Context context, String appId, String productId, String channel, String uid, String versionName) {
        Log.i("Stats", "init appId=" + appId + " productId=" + productId + " channel=" + channel + " uid=" + uid + " version=" + versionName);
    }
}
