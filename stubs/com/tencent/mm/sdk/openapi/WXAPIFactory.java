package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's factory (a billing service, not served here). Its API behaves as
 * on a phone without WeChat: not installed, API level 0, and no request is sent.
 */
public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String appId) {
				return false;
			}

			public int getWXAppSupportAPI() {
				return 0;
			}

			public boolean isWXAppInstalled() {
				return false;
			}

			public boolean sendReq(PayReq req) {
				return false;
			}
		};
	}
}
