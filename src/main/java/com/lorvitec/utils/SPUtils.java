package com.lorvitec.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values (one preferences file, "bidding").
 */
public class SPUtils {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("bidding", Context.MODE_PRIVATE);
    }

    public static String getVByK(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void setOrderId(Context context, String orderId) {
        preferences(context).edit().putString("orderId", orderId).apply();
    }

    /**
     * The work state: "1" working (the default), "2" resting.
     */
    public static String getServiceState(Context context) {
        return preferences(context).getString("serviceState", "1");
    }

    /**
     * The state that lets a grab-success push open its notice: 1 (the default) lets it.
     */
    static int getState(Context context) {
        return preferences(context).getInt("state", 1);
    }
}
