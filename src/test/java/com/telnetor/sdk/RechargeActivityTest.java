/*
 * Drives the recharge pay screen under Robolectric against a local mock HTTP server, checking both
 * the form requests the screen sends and the result it reports. Each test queues canned JSON
 * replies in the order the screen will ask for them, because the mock server answers requests
 * first in, first out. The helper open configures the shared payment singleton, starts the screen
 * from the intent the app-side call produces, and consumes the first request, which is business
 * info. Results handed to the pay callback collect in a list that tests poll with await, since the
 * screen handles replies asynchronously.
 */
package com.telnetor.sdk;

import static com.lorvitec.test.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lorvitec.test.LocalServer;
import com.telnetor.sdk.api.Pay58;
import com.telnetor.sdk.common.PayResult;
import com.telnetor.sdk.dialog.LoadingDialog;
import com.telnetor.sdk.order.Order;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
	@Rule
	public final LocalServer local = new LocalServer();
	/**
	 * The rule's own mock server. Each reply queued on it answers one request, in the order the
	 * replies were queued.
	 */
	private final MockWebServer server = local.server;
	/**
	 * Every PayResult the pay callback receives, in arrival order. It fills asynchronously, so
	 * read it only after await.
	 */
	private final List<PayResult> results = new ArrayList<>();

	private void reply(String json) {
		server.enqueue(new MockResponse().setBody(json));
	}

	/** Opens the pay screen as the app does and returns it once the business-info request was sent. */
	private RechargeActivity open(boolean wechat) throws Exception {
		// These are set before pay58Recharge so the screen built from its intent sees them. With
		// open(false) the WeChat option is expected to be GONE, and the web option is off in every
		// test.
		Pay58.getInstance().setPayEnable("wechat", wechat);
		Pay58.getInstance().setPayEnable("webpay", false);
		Pay58.getInstance().setRechargeEditable(true);
		Order order = new Order();
		order.setParameter(Order.PRODUCT_NAME, "58余额充值");
		order.setParameter(Order.ORDER_MONEY, "500.0");
		order.setParameter(Order.RECHARGE_TYPE, "1");
		order.setParameter(Order.BUY_ACCOUNT_ID, "u9");
		order.setParameter(Order.COOKIE, "PPU=abc");
		Activity app = Robolectric.buildActivity(Activity.class).setup().get();
		// The app-side call does not build the screen itself. It starts it through an intent,
		// which Robolectric records instead of launching, so the next two lines fetch that intent
		// and build the real screen from it.
		Pay58.getInstance().pay58Recharge(app, order, results::add);
		Intent intent = shadowOf(app).getNextStartedActivity();
		RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
		// takeRequest blocks until the screen sends its first request, and the first queued reply
		// answers it. Every test must therefore queue a business-info reply before calling open.
		RecordedRequest info = server.takeRequest();
		assertEquals("/pay/businessinfo", info.getPath());
		assertTrue(info.getBody().readUtf8().contains("userid=u9"));
		return screen;
	}

	/** The message of the dialog the screen shows once no request is loading. */
	private static String latestMessage() throws Exception {
		// A LoadingDialog counts as an AlertDialog too. Waiting for one that is not a loading
		// dialog skips the spinner shown during a request and lands on the message shown after it.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof LoadingDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void alipayRechargeReportsTheUnpaidResult() throws Exception {
		// The replies are consumed in request order: first business info, then the recharge reply
		// carrying the signed order fields.
		reply("{\"code\":0,\"data\":{}}");
		reply("{\"code\":0,\"data\":{\"_input_charset\":\"utf-8\",\"out_trade_no\":\"t1\",\"total_fee\":\"300\",\"sign\":\"s\"}}");
		RechargeActivity screen = open(false);
		SSLSocketFactory https = (SSLSocketFactory) screen.getAsyncHttpClient().getHttpClient()
				.getConnectionManager().getSchemeRegistry().getScheme("https").getSocketFactory();
		assertSame(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER, https.getHostnameVerifier());
		assertEquals(View.GONE, screen.findViewById(R.id.pay_wechat).getVisibility());
		((EditText) screen.findViewById(R.id.pay_amount)).setText("300");
		screen.findViewById(R.id.pay_submit).performClick();

		RecordedRequest recharge = server.takeRequest();
		assertEquals("/pay/recharge", recharge.getPath());
		assertEquals("PPU=abc", recharge.getHeader("cookie"));
		String form = recharge.getBody().readUtf8();
		// orderMoney carries the edited 300, not the order's 500.0. payType is 0 here, where
		// WeChat is hidden, and 1 after tapping WeChat in the WeChat test below.
		assertTrue(form, form.contains("orderMoney=300") && form.contains("transType=1") && form.contains("payType=0"));
		await(() -> !results.isEmpty());
		// The recharge reply itself has code 0, yet the callback gets -1 with the failure message,
		// and the same text appears in the dialog.
		assertEquals(-1, results.get(0).result);
		assertEquals("支付失败", results.get(0).message);
		assertEquals("支付失败", latestMessage());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("提示", shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void anEmptiedAmountIsToldAndNothingIsPaid() throws Exception {
		reply("{\"code\":0,\"data\":{}}");
		RechargeActivity screen = open(false);
		((EditText) screen.findViewById(R.id.pay_amount)).setText("");
		screen.findViewById(R.id.pay_submit).performClick();
		assertEquals("请输入充值金额", latestMessage());
		// Only the business-info request reached the server, so the empty amount was rejected
		// before any recharge request was sent.
		assertEquals(1, server.getRequestCount());
	}

	@Test
	public void serverErrorShowsMessageAndReportsFailure() throws Exception {
		reply("{\"code\":0,\"data\":{}}");
		// Four replies serve two opens: business info and a 500 status for the first, then
		// business info and a code 3 error for the second.
		server.enqueue(new MockResponse().setResponseCode(500));
		reply("{\"code\":0,\"data\":{}}");
		reply("{\"code\":3,\"msg\":\"订单已关闭\"}");
		open(false).findViewById(R.id.pay_submit).performClick();
		await(() -> results.size() == 1);
		assertEquals(-1, results.get(0).result);
		// A non-200 status shows a generic network message. A body with a code other than 0 shows
		// its msg verbatim, as checked below.
		assertEquals("网络异常，请稍后再试", latestMessage());
		// Drains the failed recharge request, so the takeRequest inside the next open reads that
		// screen's business-info request.
		server.takeRequest();

		open(false).findViewById(R.id.pay_submit).performClick();
		await(() -> results.size() == 2);
		assertEquals("订单已关闭", results.get(1).message);
		assertEquals("订单已关闭", latestMessage());
	}

	@Test
	public void wechatWithoutTheAppIsAnAlertNotAPayment() throws Exception {
		reply("{\"code\":0,\"data\":{}}");
		reply("{\"code\":0,\"data\":{\"appid\":\"wx1\",\"prepayid\":\"p1\"}}");
		RechargeActivity screen = open(true);
		screen.findViewById(R.id.pay_wechat).performClick();
		screen.findViewById(R.id.pay_submit).performClick();
		assertTrue(server.takeRequest().getBody().readUtf8().contains("payType=1"));
		// With no WeChat app installed in the test environment, the prepay reply ends in this
		// alert and nothing reaches the pay callback.
		assertEquals("未安装微信，或微信版本不支持支付", latestMessage());
		assertTrue(results.isEmpty());
	}

	@Test
	public void businessInfoNamingAnAgentShowsTheAgent() throws Exception {
		reply("{\"code\":0,\"data\":{\"proxyName\":\"北京代理\",\"linkMan\":\"王\",\"mobile\":\"138\",\"tel\":\"010\"}}");
		open(false);
		String message = latestMessage();
		assertTrue(message, message.contains("北京代理") && message.contains("138"));
		// The reply carries only these four agent fields, and the message must not print a literal
		// null for anything it leaves out.
		assertFalse(message.contains("null"));
	}
}
