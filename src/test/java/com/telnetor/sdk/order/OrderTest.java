/*
 * Checks how Order turns its parameters into the form bodies of each request kind, reading each
 * form back through RequestParams.toString. The tests fix which keys are renamed per request:
 * rechargeType becomes transType, the merchant id becomes merId or merid, and the buyer becomes
 * buyAccountId or userid. They also fix which unset keys are sent empty rather than dropped, and
 * that setParameter ignores an empty key or value.
 */
package com.telnetor.sdk.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	/**
	 * Splits the encoded form on & and then on the first =, so each pair must contain an =. A
	 * repeated key keeps its last value.
	 */
	private static Map<String, String> form(RequestParams params) {
		Map<String, String> map = new HashMap<>();
		for (String pair : params.toString().split("&")) {
			int eq = pair.indexOf('=');
			map.put(pair.substring(0, eq), pair.substring(eq + 1));
		}
		return map;
	}

	@Test
	public void rechargeFormCarriesTheOrder() {
		Order order = new Order();
		order.setParameter(Order.PRODUCT_NAME, "recharge");
		order.setParameter(Order.ORDER_MONEY, "500.0");
		order.setParameter(Order.RECHARGE_TYPE, "1");
		order.setParameter(Order.MER_ID, "m7");
		order.setParameter(Order.BUY_ACCOUNT_ID, "u9");

		Map<String, String> form = form(order.getRechargeReqParams());

		assertEquals("recharge", form.get("productName"));
		assertEquals("500.0", form.get("orderMoney"));
		assertEquals("1", form.get("transType"));
		assertFalse(form.containsKey("rechargeType"));
		assertEquals("m7", form.get("merId"));
		assertEquals("u9", form.get("buyAccountId"));
		// Unset keys such as appid are still sent, with an empty value, which is how five set
		// values yield 12 entries.
		assertEquals("", form.get("appid"));
		assertEquals(12, form.size());
	}

	@Test
	public void emptyKeyOrValueIsDroppedAndKeepsTheEarlierValue() {
		Order order = new Order();
		order.setParameter(Order.ORDER_ID, "o1");
		// An empty value does not overwrite, so o1 survives. A null value is ignored the same way,
		// so sign stays unset and is sent empty.
		order.setParameter(Order.ORDER_ID, "");
		order.setParameter("", "x");
		order.setParameter(Order.SIGN, null);

		assertEquals("o1", order.getParameter(Order.ORDER_ID));
		assertEquals(null, order.getParameter(""));
		assertEquals("", form(order.getPayReqParams()).get("sign"));
	}

	@Test
	public void balancePaidIsSentOnlyWhenSet() {
		Order order = new Order();
		// Unlike appid, balancePaid is left out entirely until it is set.
		assertFalse(form(order.getPayReqParams()).containsKey("balancePaid"));
		order.setParameter(Order.BALANCE_PAID, "3");
		assertEquals("3", form(order.getPayReqParams()).get("balancePaid"));
	}

	@Test
	public void merchantIdIsMerIdInPayFormsAndMeridInBusinessInfo() {
		Order order = new Order();
		order.setParameter(Order.MER_ID, "m7");
		assertEquals("m7", form(order.getPayReqParams()).get("merId"));
		Map<String, String> business = form(order.getBusinessInfoReqParams());
		assertEquals("m7", business.get("merid"));
		assertFalse(business.containsKey("merId"));
	}

	@Test
	public void buyerAccountIsSentAsUserid() {
		Order order = new Order();
		order.setParameter(Order.BUY_ACCOUNT_ID, "u9");
		order.setParameter(Order.PAY_ID, "p3");
		assertEquals("u9", form(order.getOfferInfoReqParams()).get("userid"));
		assertEquals("u9", form(order.getBusinessInfoReqParams()).get("userid"));
		Map<String, String> query = form(order.getQueryOrderReqParams());
		assertEquals("u9", query.get("userid"));
		assertEquals("p3", query.get("payid"));
		assertTrue(form(order.getPayReqParams()).containsKey("buyAccountId"));
	}
}
