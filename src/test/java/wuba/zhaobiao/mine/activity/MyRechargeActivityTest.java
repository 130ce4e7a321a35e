/*
 * Robolectric tests of MyRechargeActivity, a WebView screen, with requests answered by the
 * MockWebServer from the LocalServer rule. open() stores a user id and a login PPU before building
 * the screen, and the recharge requests later carry both. The first test follows a recharge link
 * into the SDK's RechargeActivity. It checks the two requests that screen sends and the reload
 * back to PAGE. The second test covers the no-network view, how each link scheme is routed, and
 * back-key versus header-back behaviour.
 */
package wuba.zhaobiao.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lorvitec.test.LocalServer;
import com.dortefen.loginsdk.external.LoginClient;
import com.lorvitec.R;
import com.telnetor.sdk.RechargeActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyRechargeActivityTest {
	/**
	 * The URL the screen loads at start and loads again after a recharge succeeds.
	 */
	private static final String PAGE = "https://paycenter.example/wapaccount?payfrom=22&platfrom=app";
	@Rule
	public final LocalServer local = new LocalServer();
	/**
	 * Responses are served in the order they are enqueued, one per request.
	 */
	private final MockWebServer server = local.server;
	private final Application app = RuntimeEnvironment.getApplication();

	/** Opens the screen for a signed-in business user u7 whose login PPU is ppu1. */
	private MyRechargeActivity open() {
		// apply() updates the in-memory preferences at once, so the screen built next already sees
		// userId u7.
		app.getSharedPreferences("bidding", Context.MODE_PRIVATE).edit().putString("userId", "u7").apply();
		LoginClient.savePPU(app, "ppu1");
		return Robolectric.buildActivity(MyRechargeActivity.class).setup().get();
	}

	@Test
	public void rechargeLinkPaysThroughTheSdkAndReloadsThePage() throws Exception {
		// The first reply answers the request sent when the pay screen opens, whose body carries
		// userid=u7. The second answers the submit.
		server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{}}"));
		server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"out_trade_no\":\"t1\",\"sign\":\"s\"}}"));
		MyRechargeActivity screen = open();
		WebView page = screen.findViewById(R.id.webview);
		assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
		assertEquals("充值", ((TextView) screen.findViewById(R.id.txt_head)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.view_no_internet).getVisibility());

		// A paycenter link with jump=true is intercepted (returns true), and the screen starts the
		// pay activity instead of loading it.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
				"http://paycenter.capital/?jump=true&payfrom=22&transType=0"));
		// Loads another page first, so the wait at the end can only pass when the screen reloads
		// PAGE itself.
		page.loadUrl("about:blank");
		// Builds the SDK screen from the very intent the recharge screen started, with whatever
		// extras it put there.
		RechargeActivity pay = Robolectric.buildActivity(RechargeActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("58交易宝充值", ((TextView) pay.findViewById(R.id.pay_product)).getText().toString());
		// Amount is editable, and the WeChat and web payment options are hidden.
		assertTrue(pay.findViewById(R.id.pay_amount).isEnabled());
		assertEquals(View.GONE, pay.findViewById(R.id.pay_wechat).getVisibility());
		assertEquals(View.GONE, pay.findViewById(R.id.pay_webpay).getVisibility());
		assertTrue(server.takeRequest().getBody().readUtf8().contains("userid=u7"));

		pay.findViewById(R.id.pay_submit).performClick();
		RecordedRequest recharge = server.takeRequest();
		// The PPU saved by open() is sent as the cookie.
		assertEquals("PPU=ppu1", recharge.getHeader("cookie"));
		String form = recharge.getBody().readUtf8();
		// The form carries amount 500.0, transType 0 from the link, and the user id as
		// buyAccountId. Each field is checked separately, so their order does not matter.
		for (String field : new String[] {"orderMoney=500.0", "transType=0", "buyAccountId=u7", "payfrom=22", "platfrom=app"}) {
			assertTrue(form, form.contains(field));
		}
		LocalServer.await(() -> PAGE.equals(shadowOf(page).getLastLoadedUrl()));
	}

	@Test
	public void linksOpenIntentsOrStayInThePageAndBackGoesBackInThePage() {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network: the no-internet view must be visible once the screen opens.
		shadowOf(manager).setActiveNetworkInfo(null);
		MyRechargeActivity screen = open();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.view_no_internet).getVisibility());

		WebView page = screen.findViewById(R.id.webview);
		WebViewClient client = shadowOf(page).getWebViewClient();
		// Each non-http scheme is handed to an ACTION_VIEW intent carrying the link unchanged, and
		// the WebView is told not to load it.
		for (String link : new String[] {"mailto:a@b.example", "tel:10086", "geo:0,0", "smsto:10086"}) {
			assertTrue(client.shouldOverrideUrlLoading(page, link));
			Intent intent = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(link, intent.getDataString());
		}
		// An http link stays inside the page: false is returned and no activity starts.
		assertFalse(client.shouldOverrideUrlLoading(page, "http://paycenter.example/wapaccount/list"));
		assertNull(shadowOf(screen).getNextStartedActivity());

		// Two history entries make goBack possible. The back key then goes back once, returns true
		// and does not finish the screen.
		shadowOf(page).pushEntryToHistory(PAGE);
		shadowOf(page).pushEntryToHistory("http://paycenter.example/wapaccount/list");
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(page).getGoBackInvocations());
		assertFalse(screen.isFinishing());
		// The header back button finishes the screen even though the page still has history.
		screen.findViewById(R.id.back_layout).performClick();
		assertTrue(screen.isFinishing());
	}
}
