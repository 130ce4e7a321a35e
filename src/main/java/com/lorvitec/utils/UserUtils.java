package com.lorvitec.utils;

import android.content.Context;

import wuba.zhaobiao.common.application.BiddingApplication;

/**
 * The stored business account: its user id, whether it is a sub-account (isSon "1") and the
 * sub-account's permission code (rbac; "1" and "5" may not grab).
 */
public class UserUtils {

    public static String getUserId() {
        return getUserId(BiddingApplication.getBiddingApplication());
    }

    public static String getUserId(Context context) {
        return SPUtils.getVByK(context, "userId");
    }

    public static String getIsSon(Context context) {
        return SPUtils.getVByK(context, "isSon");
    }

    public static String getRbac(Context context) {
        return SPUtils.getVByK(context, "rbac");
    }
}
