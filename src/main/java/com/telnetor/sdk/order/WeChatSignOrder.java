/*
 * Wraps a signed WeChat prepay order held as a fastjson object; each getter reads one request
 * parameter by its key and gives null when the key is missing.
 */
package com.telnetor.sdk.order;

import com.alibaba.fastjson.JSONObject;

/**
 * 支付中心签好名的微信预支付订单，字段名即微信支付请求的参数名
 */
public class WeChatSignOrder {
	/**
	 * Kept as the reference passed in, so later changes to that JSONObject show through the
	 * getters.
	 */
	private final JSONObject order;

	public WeChatSignOrder(JSONObject order) {
		this.order = order;
	}

	public String getAppId() {
		return order.getString("appid");
	}

	public String getPartnerId() {
		return order.getString("partnerid");
	}

	public String getPrePayId() {
		return order.getString("prepayid");
	}

	public String getNoncestr() {
		return order.getString("noncestr");
	}

	public String getTimeStamp() {
		return order.getString("timestamp");
	}

	/**
	 * Reads the "package" parameter; the getter's name is not the key.
	 */
	public String getSignPackage() {
		return order.getString("package");
	}

	public String getSign() {
		return order.getString("sign");
	}
}
