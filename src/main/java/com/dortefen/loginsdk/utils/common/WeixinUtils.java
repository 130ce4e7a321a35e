package com.dortefen.loginsdk.utils.common;

import android.content.Context;

import com.dortefen.loginsdk.utils.storage.ClientInfo;

/**
 * The result of a WeChat authorisation, kept in ClientInfo: what it left (the open id, under the
 * WeChat code's key) and the flag that it came, which the taker resets.
 */
public class WeixinUtils {
    public static String getOpenId(Context context) {
        return ClientInfo.getWeixinCode();
    }

    public static boolean isAuthorized(Context context) {
        return ClientInfo.isWeixinLogin();
    }

    public static void setAuthorized(Context context, boolean authorized) {
        ClientInfo.setWeixinHandled(authorized);
    }
}
