package com.telnetor.sdk.common;

/**
 * 支付结果：result 为 0 表示成功，-1 表示失败；message 是给用户看的说明
 */
public class PayResult {
	public int result;
	public String message;
}
