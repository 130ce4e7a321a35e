package com.dortefen.loginsdk.utils.common;

import android.content.Context;

/**
 * The result of a WeChat authorisation. (Skeleton: filled with the bind-state screen.)
 */
public class WeixinUtils {
    public static String getOpenId(Context context) {
        return null;
    }

    public static boolean isAuthorized(Context context) {
        return false;
    }

    public static void setAuthorized(Context context, boolean authorized) {
    }
}
