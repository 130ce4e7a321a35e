/*
 * Starts an Alipay payment on a background PayThread and builds the quoted key="value" order-info
 * string passed to it. It also turns the raw result text into a PayResult that is handed to the
 * registered callback. At most one PayThread runs at a time. The thread reads activity and sends
 * its result message to mHandler, which is constructed with this instance. setPayResultListener
 * must be called before handleResult runs, because that method calls the callback without a null
 * check.
 */
package com.telnetor.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.telnetor.sdk.api.Pay58ResultCallback;
import com.telnetor.sdk.common.PayResult;
import com.telnetor.sdk.order.AlipaySignOrder;
import com.telnetor.sdk.utils.Utils;

public class Alipay {
	/**
	 * Package-visible so PayThread can build its PayTask from it. handleResult also uses it to
	 * fetch localized success and failure messages.
	 */
	Activity activity = null;
	private PayThread payThread;
	private Pay58ResultCallback resultCallback = null;
	/**
	 * PayThread sends its what=1 result message to this handler.
	 */
	Handler mHandler = new AlipayHandler(this);

	public Alipay(Activity activity) {
		this.activity = activity;
	}

	public void setPayResultListener(Pay58ResultCallback resultCallback) {
		this.resultCallback = resultCallback;
	}

	/**
	 * Success (0) requires both substrings. For example, text holding resultStatus={9000} and
	 * success="true" yields 0, while resultStatus={6001} or a null or empty string yields -1 with
	 * the fail message.
	 */
	final PayResult handleResult(String result) {
		PayResult payResult = new PayResult();
		if (!TextUtils.isEmpty(result)) {
			try {
				boolean resultStatus = result.contains("resultStatus={9000}");
				if (result.contains("success=\"true\"") && resultStatus) {
					payResult.result = 0;
					payResult.message = Utils.successMessage(activity);
				} else {
					payResult.result = -1;
					payResult.message = Utils.failMessage(activity);
				}
			} catch (Exception e) {
				payResult.result = -1;
				payResult.message = Utils.failMessage(activity);
			}
		} else {
			payResult.result = -1;
			payResult.message = Utils.failMessage(activity);
		}
		resultCallback.pay58ResultCallback(payResult);
		return payResult;
	}

	/**
	 * While an earlier thread is still alive the new request is dropped, with no callback. A
	 * finished thread is replaced by a fresh one, because a Thread cannot be started twice.
	 * Exceptions are printed and swallowed.
	 */
	public void alipay(String orderInfo) {
		try {
			if (this.payThread != null) {
				if (this.payThread.isAlive()) {
					return;
				} else {
					this.payThread = null;
					this.payThread = new PayThread(this, orderInfo);
					this.payThread.start();
				}
			} else {
				this.payThread = new PayThread(this, orderInfo);
				this.payThread.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Joins key="value" pairs with & in this fixed order, starting with _input_charset. app_id,
	 * appenv and show_url are left out when empty. Every other field is always appended, so a null
	 * getter result becomes the literal text "null" inside the quotes.
	 */
	public String getOrderInfo(AlipaySignOrder alipaySignOrder) {
		StringBuffer orderInfo = new StringBuffer();
		orderInfo.append("_input_charset=\"" + alipaySignOrder.getInputCharset()
				+ "\"");
		// app_id (选填)
		if (!TextUtils.isEmpty(alipaySignOrder.getAppId())) {
			orderInfo.append("&");
			orderInfo.append("app_id=\"" + alipaySignOrder.getAppId() + "\"");
		}

		// appenv (选填)
		if (!TextUtils.isEmpty(alipaySignOrder.getAppEnv())) {
			orderInfo.append("&");
			orderInfo.append("appenv=\"" + alipaySignOrder.getAppEnv() + "\"");
		}

		// body
		orderInfo.append("&");
		orderInfo.append("body=\"" + alipaySignOrder.getBody() + "\"");

		// it_b_pay
		orderInfo.append("&");
		orderInfo.append("it_b_pay=\"" + alipaySignOrder.getItBPay() + "\"");

		// notify_url
		orderInfo.append("&");
		orderInfo.append("notify_url=\"" + alipaySignOrder.getNotifyUrl()
				+ "\"");

		// out_trade_no
		orderInfo.append("&");
		orderInfo.append("out_trade_no=\"" + alipaySignOrder.getOutTradeNo()
				+ "\"");

		// partner
		orderInfo.append("&");
		orderInfo.append("partner=\"" + alipaySignOrder.getPartner() + "\"");

		// payment_type
		orderInfo.append("&");
		orderInfo.append("payment_type=\"" + alipaySignOrder.getPaymentType()
				+ "\"");

		// seller_id
		orderInfo.append("&");
		orderInfo.append("seller_id=\"" + alipaySignOrder.getSellerId() + "\"");

		// 接口名称
		orderInfo.append("&");
		orderInfo.append("service=\"" + alipaySignOrder.getService() + "\"");

		// show_url（选填）
		if (!TextUtils.isEmpty(alipaySignOrder.getShowUrl())) {
			orderInfo.append("&");
			orderInfo.append("show_url=\"" + alipaySignOrder.getShowUrl() + "\"");
		}

		// subject
		orderInfo.append("&");
		orderInfo.append("subject=\"" + alipaySignOrder.getSubject() + "\"");

		// total_fee
		orderInfo.append("&");
		orderInfo.append("total_fee=\"" + alipaySignOrder.getTotalFee() + "\"");

		// 签名
		orderInfo.append("&");
		orderInfo.append("sign=\"" + alipaySignOrder.getSign() + "\"");

		// sign type
		orderInfo.append("&");
		orderInfo.append("sign_type=\"" + alipaySignOrder.getSignType() + "\"");
		return orderInfo.toString();
	}

	/**
	 * Returns false before the first alipay call and after the thread has finished.
	 */
	public boolean isAlive() {
		return this.payThread != null ? this.payThread.isAlive()
				: false;
	}
}
