/*
 * Exercises two steps of Alipay that start no payment: building the quoted order-info string from
 * a signed order, and mapping a raw result string to a PayResult. Each handleResult call also
 * passes its result to the listener, so the results list grows by exactly one per call.
 */
package com.telnetor.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.telnetor.sdk.common.PayResult;
import com.telnetor.sdk.order.AlipaySignOrder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlipayTest {
	private final List<PayResult> results = new ArrayList<>();

	private Alipay alipay() {
		Alipay alipay = new Alipay(Robolectric.buildActivity(Activity.class).setup().get());
		alipay.setPayResultListener(results::add);
		return alipay;
	}

	@Test
	public void orderInfoQuotesTheSignedFieldsAndLeavesEmptyOptionalsOut() {
		String info = alipay().getOrderInfo(new AlipaySignOrder(JSON.parseObject(
				"{\"_input_charset\":\"utf-8\",\"app_id\":\"\",\"show_url\":\"m.example\",\"subject\":\"充值\","
						+ "\"total_fee\":\"300\",\"sign\":\"s1\",\"sign_type\":\"RSA\"}")));
		// Each value is wrapped in double quotes. body follows the charset even though the input
		// JSON has no body.
		assertTrue(info, info.startsWith("_input_charset=\"utf-8\"&body="));
		assertTrue(info, info.contains("&show_url=\"m.example\"&subject=\"充值\"&total_fee=\"300\"&sign=\"s1\"&sign_type=\"RSA\""));
		// app_id is present but empty, and appenv is absent, so neither appears in the output.
		assertFalse(info, info.contains("app_id") || info.contains("appenv"));
	}

	@Test
	public void successNeedsBothTheStatusAndTheSuccessFlag() {
		Alipay alipay = alipay();
		// Success needs both resultStatus 9000 and success="true". The next three cases each break
		// one of these or pass null, and all return -1.
		assertEquals(0, alipay.handleResult("resultStatus={9000};result={success=\"true\"}").result);
		assertEquals("支付成功", results.get(0).message);
		assertEquals(-1, alipay.handleResult("resultStatus={9000};result={success=\"false\"}").result);
		assertEquals(-1, alipay.handleResult("resultStatus={6001};result={success=\"true\"}").result);
		assertEquals(-1, alipay.handleResult(null).result);
		assertEquals("支付失败", results.get(3).message);
		assertEquals(4, results.size());
	}
}
