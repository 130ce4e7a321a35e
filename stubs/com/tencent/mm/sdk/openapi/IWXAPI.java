package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat SDK's API handle (a billing service, not served here): the calls
 * WeChatPay makes.
 */
public interface IWXAPI {

	boolean registerApp(String appId);

	int getWXAppSupportAPI();

	boolean isWXAppInstalled();

	boolean sendReq(PayReq req);
}
