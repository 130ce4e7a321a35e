/*
 * Looks up the payment success and failure texts from the SDK's string resources through the
 * Context passed in.
 */
package com.telnetor.sdk.utils;

import android.content.Context;

import com.telnetor.sdk.R;

public class Utils {

	public static String successMessage(Context context) {
		return context.getString(R.string.pay_success);
	}

	public static String failMessage(Context context) {
		return context.getString(R.string.pay_fail);
	}
}
