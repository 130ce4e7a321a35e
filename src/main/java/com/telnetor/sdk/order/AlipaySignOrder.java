/*
 * Wraps a signed Alipay order held as a fastjson object and exposes each order-string parameter,
 * including sign and sign_type, through its own getter. Every getter is a direct string lookup by
 * the parameter's key, so a missing key gives null and values come back exactly as stored, for
 * example total_fee as text, not a number.
 */
package com.telnetor.sdk.order;

import com.alibaba.fastjson.JSONObject;

/**
 * 支付中心签好名的支付宝订单，字段名即支付宝订单串的参数名
 */
public class AlipaySignOrder {
	/**
	 * Kept as the reference passed in, so later changes to that JSONObject show through the
	 * getters.
	 */
	private final JSONObject order;

	public AlipaySignOrder(JSONObject order) {
		this.order = order;
	}

	public String getInputCharset() {
		// The key keeps its leading underscore, unlike the getter's name.
		return order.getString("_input_charset");
	}

	public String getAppId() {
		return order.getString("app_id");
	}

	public String getAppEnv() {
		return order.getString("appenv");
	}

	public String getBody() {
		return order.getString("body");
	}

	public String getItBPay() {
		return order.getString("it_b_pay");
	}

	public String getNotifyUrl() {
		return order.getString("notify_url");
	}

	public String getOutTradeNo() {
		return order.getString("out_trade_no");
	}

	public String getPartner() {
		return order.getString("partner");
	}

	public String getPaymentType() {
		return order.getString("payment_type");
	}

	public String getSellerId() {
		return order.getString("seller_id");
	}

	public String getService() {
		return order.getString("service");
	}

	public String getShowUrl() {
		return order.getString("show_url");
	}

	public String getSubject() {
		return order.getString("subject");
	}

	public String getTotalFee() {
		return order.getString("total_fee");
	}

	public String getSign() {
		return order.getString("sign");
	}

	public String getSignType() {
		return order.getString("sign_type");
	}
}
