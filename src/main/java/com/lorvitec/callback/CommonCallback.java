/*
 * Base okhttputils callback that, just before each request is sent, stamps it with shared headers
 * taken from the application instance: login token, user ids, app version, a fixed platform value,
 * the device IMEI and the sub-account flag, so subclasses only handle responses.
 */
package com.lorvitec.callback;

import android.content.pm.PackageManager;

import com.huangye.commonlib.utils.PhoneUtils;
import com.lorvitec.utils.UserUtils;
import com.lorvitec.utils.VersionUtils;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.dortefen.loginsdk.external.LoginClient;

import wuba.zhaobiao.common.application.BiddingApplication;

//通用的回调方法，添加头文件中的公用参数
public abstract class CommonCallback<T> extends AbsCallback<T> {
	@Override
	public void onBefore(BaseRequest request) {
		super.onBefore(request);
		try {
			// The headers are added in chain order, so if the version lookup throws
			// NameNotFoundException, ppu and userId are already set while version and every later
			// header are missing; the request is still sent.
			request.headers("ppu", LoginClient.doGetPPUOperate(BiddingApplication.getBiddingApplication()))
					.headers("userId", UserUtils.getUserId(BiddingApplication.getBiddingApplication()))
					.headers("version", VersionUtils.getVersionCode(BiddingApplication.getBiddingApplication()))
					.headers("platform", "1")
					.headers("UUID", PhoneUtils.getIMEI(BiddingApplication.getBiddingApplication()))
					.headers("isSon", UserUtils.getIsSon(BiddingApplication.getBiddingApplication()))
					.headers("suserId", LoginClient.doGetUserIDOperate(BiddingApplication.getBiddingApplication()));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
