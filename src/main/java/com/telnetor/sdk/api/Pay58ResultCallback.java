/*
 * Receives each reported recharge outcome; result 0 means success.
 */
package com.telnetor.sdk.api;

import com.telnetor.sdk.common.PayResult;

/**
 * 支付或充值的结果回调
 */
public interface Pay58ResultCallback {

	void pay58ResultCallback(PayResult payResult);
}
