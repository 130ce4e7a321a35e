/*
 * Stores an order's fields as string pairs in one map and builds the HTTP request parameter sets
 * for pay, recharge, offer, business-info and order-query calls from it. Callers fill the map
 * through setParameter first. Each builder then reads a fixed subset of keys and sends a missing
 * or empty value as "" through getValue. Some fields go out under a different request key than the
 * one they are stored under: the merchant id becomes "merId" in the pay and recharge sets, the
 * recharge type goes out as transType, and the buyer account id is sent as userid in the offer,
 * business and query sets.
 */
package com.telnetor.sdk.order;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.HashMap;

public class Order implements Serializable {
	private static final long serialVersionUID = -7060210544600464481L;
	public static final String ACCOUNT_PAY = "accountpay";
	public static final String APP_ID = "appid";
	public static final String MER_ID = "merid";
	public static final String PAY_FROM = "payfrom";
	public static final String USER_ID = "userid";
	public static final String PAY_ID = "payid";
	public static final String PLAT_FROM = "platfrom";
	public static final String CHANNEL_ID = "channelId";
	public static final String NOTIFY_URL = "notifyUrl";
	public static final String ORDER_ID = "orderId";
	public static final String PRODUCT_NAME = "productName";
	public static final String SIGN = "sign";
	public static final String VALID_PAY_TIME = "validPayTime";
	public static final String COOKIE = "cookie";
	public static final String TRANS_TYPE = "transType";
	public static final String ACCOUNT_TYPE = "account_type";
	public static final String PRODUCT_DESC = "productDesc";
	public static final String START_TIME = "starttime";
	public static final String ORDER_MONEY = "orderMoney";
	public static final String BALANCE_PAID = "balancePaid";
	public static final String EXTENSION_INFO = "extensionInfo";
	public static final String END_TIME = "endtime";
	public static final String RECHARGE_TYPE = "rechargeType";
	public static final String BUY_ACCOUNT_ID = "buyAccountId";

	protected static final String AND = "&";
	/**
	 * Raw map with String values, keyed by the constants above. getParameter and every builder
	 * cast its values back to String. Subclasses can reach it directly because it is protected.
	 */
	protected HashMap mOrder = null;

	public Order() {
		mOrder = new HashMap();
	}

	/**
	 * 设置Order的某个字段值
	 */
	public void setParameter(String key, String value) {
		// A null or empty key or value is dropped without notice. Passing "" therefore cannot
		// clear a stored field, and the earlier value stays in the map.
		if ((TextUtils.isEmpty(key)) || (TextUtils.isEmpty(value)))
			return;
		this.mOrder.put(key, value);
	}

	/**
	 * 获取Order的某个字段。如果不存在，则返回null。
	 */
	public String getParameter(String key) {
		if (mOrder != null) {
			// Returns null both when the key was never set and when it was rejected by
			// setParameter.
			return (String) mOrder.get(key);
		}
		return null;
	}

	public RequestParams getPayReqParams() {
		RequestParams params = new RequestParams();
		// Every listed key is sent even when unset. getValue turns an absent value into "", so the
		// request carries sign= with no value rather than omitting the key.
		params.put(SIGN, getValue((String) mOrder.get(SIGN)));
		params.put(APP_ID, getValue((String) mOrder.get(APP_ID)));
		// Stored under "merid" but sent here as "merId". The business-info set below sends the
		// lowercase key instead.
		params.put("merId", getValue((String) mOrder.get(MER_ID)));
		params.put(PAY_FROM, getValue((String) mOrder.get(PAY_FROM)));
		params.put(END_TIME, getValue((String) mOrder.get(END_TIME)));
		params.put(ORDER_ID, getValue((String) mOrder.get(ORDER_ID)));
		params.put(PLAT_FROM, getValue((String) mOrder.get(PLAT_FROM)));
		params.put(START_TIME, getValue((String) mOrder.get(START_TIME)));
		params.put(NOTIFY_URL, getValue((String) mOrder.get(NOTIFY_URL)));
		params.put(CHANNEL_ID, getValue((String) mOrder.get(CHANNEL_ID)));
		params.put(ORDER_MONEY, getValue((String) mOrder.get(ORDER_MONEY)));
		params.put(PRODUCT_NAME, getValue((String) mOrder.get(PRODUCT_NAME)));
		params.put(PRODUCT_DESC, getValue((String) mOrder.get(PRODUCT_DESC)));
		params.put(BUY_ACCOUNT_ID, getValue((String) mOrder.get(BUY_ACCOUNT_ID)));
		params.put(VALID_PAY_TIME,
				getValue((String) mOrder.get(VALID_PAY_TIME)));
		params.put(EXTENSION_INFO,
				getValue((String) mOrder.get(EXTENSION_INFO)));
		// balancePaid is the only optional field. It appears in the request only when the key was
		// stored, and is otherwise left out entirely.
		if (mOrder.containsKey(BALANCE_PAID)) {
			params.put(BALANCE_PAID,
					getValue((String) mOrder.get(BALANCE_PAID)));
		}
		return params;
	}

	public RequestParams getRechargeReqParams() {
		RequestParams params = new RequestParams();
		params.put(APP_ID, getValue((String) mOrder.get(APP_ID)));
		params.put("merId", getValue((String) mOrder.get(MER_ID)));
		params.put(PAY_FROM, getValue((String) mOrder.get(PAY_FROM)));
		params.put(ORDER_ID, getValue((String) mOrder.get(ORDER_ID)));
		params.put(PLAT_FROM, getValue((String) mOrder.get(PLAT_FROM)));
		params.put(NOTIFY_URL, getValue((String) mOrder.get(NOTIFY_URL)));
		params.put(ORDER_MONEY, getValue((String) mOrder.get(ORDER_MONEY)));
		// The value stored under rechargeType is sent under the transType key.
		params.put(TRANS_TYPE, getValue((String) mOrder.get(RECHARGE_TYPE)));
		params.put(PRODUCT_NAME, getValue((String) mOrder.get(PRODUCT_NAME)));
		params.put(PRODUCT_DESC, getValue((String) mOrder.get(PRODUCT_DESC)));
		params.put(BUY_ACCOUNT_ID, getValue((String) mOrder.get(BUY_ACCOUNT_ID)));
		params.put(EXTENSION_INFO,
				getValue((String) mOrder.get(EXTENSION_INFO)));
		return params;
	}

	public RequestParams getOfferInfoReqParams() {
		RequestParams params = new RequestParams();
		params.put(PLAT_FROM, getValue((String) mOrder.get(PLAT_FROM)));
		// The buyer account id is sent under the userid key. The business and query sets do the
		// same.
		params.put(USER_ID, getValue((String) mOrder.get(BUY_ACCOUNT_ID)));
		params.put(ORDER_MONEY, getValue((String) mOrder.get(ORDER_MONEY)));
		return params;
	}

	public RequestParams getBusinessInfoReqParams() {
		RequestParams params = new RequestParams();
		params.put(MER_ID, getValue((String) mOrder.get(MER_ID)));
		params.put(PLAT_FROM, getValue((String) mOrder.get(PLAT_FROM)));
		params.put(USER_ID, getValue((String) mOrder.get(BUY_ACCOUNT_ID)));
		return params;
	}

	public RequestParams getQueryOrderReqParams() {
		RequestParams params = new RequestParams();
		params.put(PAY_ID, getValue((String) mOrder.get(PAY_ID)));
		params.put(PLAT_FROM, getValue((String) mOrder.get(PLAT_FROM)));
		params.put(USER_ID, getValue((String) mOrder.get(BUY_ACCOUNT_ID)));
		return params;
	}

	/**
	 * Maps both null and "" to "", so every put receives a non-null string.
	 */
	private static String getValue(String value) {
		return TextUtils.isEmpty(value) ? "" : value;
	}

}
