/*
 * Holds one process-wide instance whose settings RechargeActivity reads: the disabled pay types,
 * whether the amount is editable, and the callback given to the latest pay58Recharge call. Each
 * type counts as enabled until disabled.
 */
package com.telnetor.sdk.api;

import android.app.Activity;
import android.content.Intent;

import com.telnetor.sdk.RechargeActivity;
import com.telnetor.sdk.order.Order;

import java.util.HashSet;
import java.util.Set;

/**
 * 支付SDK入口：保存支付方式开关和金额是否可改，打开充值页，并把结果交给调用方的回调
 */
public class Pay58 {
	private static final Pay58 instance = new Pay58();

	private final Set<String> disabledPayTypes = new HashSet<String>();
	private boolean rechargeEditable = false;
	private Pay58ResultCallback resultCallback = null;

	public static Pay58 getInstance() {
		return instance;
	}

	/**
	 * payType: "wechat" or "webpay"
	 */
	public void setPayEnable(String payType, boolean enable) {
		// For example, setPayEnable("wechat", false) makes isPayEnable("wechat") false, which
		// hides the WeChat button on the recharge page.
		if (enable) {
			disabledPayTypes.remove(payType);
		} else {
			disabledPayTypes.add(payType);
		}
	}

	public boolean isPayEnable(String payType) {
		return !disabledPayTypes.contains(payType);
	}

	public void setRechargeEditable(boolean editable) {
		rechargeEditable = editable;
	}

	public boolean isRechargeEditable() {
		return rechargeEditable;
	}

	public Pay58ResultCallback getResultCallback() {
		return resultCallback;
	}

	/**
	 * Replaces any earlier callback; report in RechargeActivity always reads the latest one.
	 */
	public void pay58Recharge(Activity activity, Order order, Pay58ResultCallback callback) {
		resultCallback = callback;
		activity.startActivity(new Intent(activity, RechargeActivity.class)
				.putExtra(RechargeActivity.EXTRA_ORDER, order));
	}
}
