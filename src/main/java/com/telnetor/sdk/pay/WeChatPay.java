/*
 * Wraps a WeChat SDK API object registered under the order's app id. It reports whether WeChat is
 * installed and whether its reported API level is high enough, and sends a PayReq built from the
 * signed order fields.
 */
package com.telnetor.sdk.pay;

import android.content.Context;

import com.telnetor.sdk.order.WeChatSignOrder;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatPay {
	private WeChatSignOrder order = null;
	private Context mContext = null;
	private IWXAPI api = null;

	public WeChatPay(Context context, WeChatSignOrder order) {
		this.mContext = context;
		this.order = order;
		this.api = WXAPIFactory.createWXAPI(this.mContext, order.getAppId());
		this.api.registerApp(this.order.getAppId());
	}

	/**
	 * Replacing the order also recreates and re-registers the API object, because it is tied to
	 * the order's app id.
	 */
	public void setOrderInfo(WeChatSignOrder order) {
		this.order = order;
		this.api = WXAPIFactory.createWXAPI(this.mContext, order.getAppId());
		this.api.registerApp(this.order.getAppId());
	}

	public boolean checkPaySupported() {
		if (api == null) {
			api = WXAPIFactory.createWXAPI(mContext, null);
		}
		int wxSdkVersion = api.getWXAppSupportAPI();
		// Returns true when the installed app's reported API level is at least this threshold.
		if (wxSdkVersion >= 0x22000001) {
			return true;
		} else {
			return false;
		}
	}

	public boolean checkWXAppInstall() {
		if (api == null) {
			api = WXAPIFactory.createWXAPI(mContext, order.getAppId());
		}
		if (api.isWXAppInstalled()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Copies the signed order fields into the request one to one. The return value of sendReq is
	 * ignored, and any exception is swallowed, so the caller gets no signal from this method.
	 */
	public void sendRequest() {
		try {
			PayReq req = new PayReq();
			req.sign = order.getSign();
			req.appId = order.getAppId();
			req.prepayId = order.getPrePayId();
			req.nonceStr = order.getNoncestr();
			req.timeStamp = order.getTimeStamp();
			req.partnerId = order.getPartnerId();
			req.packageValue = order.getSignPackage();
			api.sendReq(req);
		} catch (Exception e) {
		}
	}
}
