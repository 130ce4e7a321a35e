/*
 * Shows a short toast with the application context, so callers need no activity.
 */
package com.lorvitec.utils;

import android.widget.Toast;

import wuba.zhaobiao.common.application.BiddingApplication;

public class ToastUtils {

    public static void showToast(String message) {
        Toast.makeText(BiddingApplication.getBiddingApplication(), message, Toast.LENGTH_SHORT).show();
    }
}
