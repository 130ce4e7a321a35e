/*
 * Base activity that owns one async HTTP client per instance, created in the constructor and given
 * an SSL socket factory in onCreate, and uses it to send cookie-bearing POSTs and to cancel the
 * requests tied to this activity. Request handles passed in are kept in a list that callers read
 * back. Several dialog kinds are managed the same way: each show method keeps at most one dialog
 * of its kind on screen, and each dismiss method clears its field so the next show builds a fresh
 * one. Helpers turn response headers, bodies and throwables into text.
 */
package com.telnetor.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.telnetor.sdk.api.Pay58ResultCallback;
import com.telnetor.sdk.dialog.AgentsPayDialog;
import com.telnetor.sdk.dialog.LoadingDialog;
import com.telnetor.sdk.dialog.SimpleDialog;
import com.telnetor.sdk.order.AgentsInfo;
import com.telnetor.sdk.utils.HttpInterface;
import com.telnetor.sdk.utils.PayInterface;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLException;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * 父类Activity，构建异步网络请求
 */
public abstract class ParentActivity extends Activity implements Pay58ResultCallback,
		HttpInterface, PayInterface {
	public static final int PAY_TYPE_ALIPAY = 0;
	public static final int PAY_TYPE_WECHAT = 1;
	public static final int PAY_TYPE_WEBPAY = 2;
	public static final int ACTION_TO_WEBPAY = 16;

	public static ParentActivity getTopActivity() {
		return mTopActivity;
	}

	public static ParentActivity mTopActivity = null;

	/**
	 * Filled only by addRequestHandle; getRequestHandles returns this same list, not a copy, so
	 * callers see and change it directly.
	 */
	private final List pendingRequests = new LinkedList();
	private AsyncHttpClient httpClient = null;
	AgentsPayDialog agentsPayDialog = null;
	private SimpleDialog paySuccessDialog = null;
	private SimpleDialog alertDialog = null;
	private LoadingDialog loadingDialog = null;
	private SimpleDialog simpleDialog = null;
	SimpleDialog payFailDialog = null;

	public ParentActivity() {
		super();
		// Built here so the client already exists when onCreate calls initSSLSocket and when any
		// post or cancel method runs.
		httpClient = new ActivityHttpClient(this);;
	}

	protected static final int CLICK_OUT_TIME = 6000;
	protected static final int CLICK_FALSE = 17;
	protected String mTag = null;

	@Override
	public void addRequestHandle(RequestHandle handle) {
		// Null handles are skipped, so the list holds only real requests.
		if (handle != null) {
			pendingRequests.add(handle);
		}
	}

	protected void dismissAlertDialog() {
		if (alertDialog != null) {
			alertDialog.dismiss();
			// Clearing the field lets the next showAlertDialog build a new dialog instead of
			// reusing this one.
			alertDialog = null;
		}
	}

	protected void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	protected void dismissPaySuccessDialog() {
		if (paySuccessDialog != null) {
			paySuccessDialog.dismiss();
			paySuccessDialog = null;
		}
	}

	protected void dismissSimpleDialog() {
		if (simpleDialog != null) {
			simpleDialog.dismiss();
			simpleDialog = null;
		}
	}

	@Override
	public AsyncHttpClient getAsyncHttpClient() {
		return httpClient;
	}

	@Override
	public AsyncHttpRequest getHttpRequest(DefaultHttpClient client,
			HttpContext httpContext, HttpUriRequest uriRequest, String contentType,
			ResponseHandlerInterface responseHandler, Context context) {
		return null;
	}

	@Override
	public List getRequestHandles() {
		return pendingRequests;
	}

	/**
	 * Writes each header as "name : value" plus a newline using the US locale, e.g. Content-Type
	 * text/html and Content-Length 12 give "Content-Type : text/html\nContent-Length : 12\n". A
	 * null array gives null, an empty array the empty string.
	 */
	protected String getResponseHeaders(Header[] headers) {
		if (headers != null) {
			StringBuilder builder = new StringBuilder();
			int count = headers.length;
			int j = 0;
			while (j < count) {
				Header header = headers[j];
				builder.append(String.format(Locale.US, "%s : %s\n", new Object[]{header.getName(),
						header.getValue()}));
				j += 1;
			}
			return builder.toString();
		}
		return null;
	}

	protected String getResponseMessage(byte[] response) {
		// Decodes with the platform default charset; a null body stays null.
		return response != null ? new String(response) : null;
	}

	/**
	 * If building the factory throws any of the caught exceptions, the setter is never reached and
	 * the client keeps the factory it already had.
	 */
	public void initSSLSocket() {
		try {
			// No key store of its own: the platform's trusted certificates, and host names checked.
			SSLSocketFactory sslSocketFactory = new SSLSocketFactory((KeyStore) null);
			sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			httpClient.setSSLSocketFactory(sslSocketFactory);
		} catch (KeyStoreException | NoSuchAlgorithmException | KeyManagementException
				| UnrecoverableKeyException e) {
		}
	}

	@Override
	public boolean isCancelAllowed() {
		return false;
	}

	// 取消异步线程
	@Override
	public void onCancelRequest() {
		// Cancels the requests this client started with this activity as context; true lets ones
		// already running be interrupted.
		httpClient.cancelRequests(this, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after the superclass setup, before subclass code that follows super.onCreate, so
		// their requests use this factory.
		initSSLSocket();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onHttpPost(Context context, String url, String cookie,
			RequestParams params, ResponseHandlerInterface responseHandler) {
		// The cookie is set on the shared client rather than on this request, so it also goes with
		// later requests from this client.
		httpClient.addHeader("cookie", cookie);
		httpClient.post(context, url, params, responseHandler);
	}

	@Override
	public void onHttpPost(String url, String cookie, RequestParams params,
			ResponseHandlerInterface responseHandler) {
		httpClient.addHeader("cookie", cookie);
		httpClient.post(url, params, responseHandler);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void setAsyncHttpClient(AsyncHttpClient client) {
		// Every later post, cancel and SSL setup uses the new client, so onCancelRequest no longer
		// reaches requests started on the old one.
		httpClient = client;
	}

	protected void showAgentsPayDialog(Context context, String title, String message,
			AgentsInfo agentsInfo) {
		// Pattern shared by every show method: if the previous dialog is still showing the call
		// returns and nothing changes; if it exists but is hidden it is dismissed and dropped,
		// then a new one is built from the current arguments.
		if (agentsPayDialog != null) {
			if (!agentsPayDialog.isShowing()) {
				agentsPayDialog.dismiss();
				agentsPayDialog = null;
			} else {
				return;
			}
		}
		// agentsInfo must not be null; its proxy name, contact, mobile and landline fill the
		// dialog fields.
		agentsPayDialog = new AgentsPayDialog.Builder(context).setTitle(title).setMessage(message)
				.setAgentsName(agentsInfo.getProxyName()).setContacts(agentsInfo.getLinkMan())
				.setCellPhone(agentsInfo.getMobile()).setLandlines(agentsInfo.getTel())
				.setCancelable(true).setOnCancelListener(new AgentsCancelListener(this))
				.setOnClickListener(new AgentsClickListener(this)).create();
		agentsPayDialog.show();
	}

	protected void showAlertDialog(Context context, int resourceId) {
		if (alertDialog != null) {
			if (!alertDialog.isShowing()) {
				alertDialog.dismiss();
				alertDialog = null;
			} else {
				return;
			}
		}
		alertDialog = new SimpleDialog.Builder(context).setMessage(resourceId)
				.setCancelButton(R.string.ok).setOnClickListener(new AlertClickListener(this))
				.setOnCancelListener(new AlertCancelListener(this)).create();
		alertDialog.show();
	}

	protected void showLoadingDialog(Context context, String message) {
		if (loadingDialog != null) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			} else {
				return;
			}
		}
		loadingDialog = new LoadingDialog.Builder(context).setMessage(message).create();
		loadingDialog.show();
	}

	protected void showPayFailDialog(Context context, String message) {
		if (payFailDialog != null) {
			if (!payFailDialog.isShowing()) {
				payFailDialog.dismiss();
				payFailDialog = null;
			} else {
				return;
			}
		}
		// Unlike the other SimpleDialog builders, this one sets a title, read from the app_tip
		// string resource.
		payFailDialog = new SimpleDialog.Builder(context).setMessage(message)
				.setTitle(getResources().getString(R.string.app_tip)).setCancelButton(R.string.ok)
				.setOnClickListener(new PayFailClickListener(this))
				.setOnCancelListener(new PayFailCancelListener(this)).create();
		payFailDialog.show();
	}

	protected void showPaySuccessDialog(Context context, int messageResId) {
		if (paySuccessDialog != null) {
			if (!paySuccessDialog.isShowing()) {
				paySuccessDialog.dismiss();
				paySuccessDialog = null;
			} else {
				return;
			}
		}

		paySuccessDialog = new SimpleDialog.Builder(context).setMessage(messageResId)
				.setCancelButton(R.string.ok).setOnClickListener(new PaySuccessClickListener(this))
				.setOnCancelListener(new PaySuccessCancelListener(this)).create();
		paySuccessDialog.show();
	}

	protected void showSimpleDialog(Context context, String message) {
		if (simpleDialog != null) {
			if (!simpleDialog.isShowing()) {
				simpleDialog.dismiss();
				simpleDialog = null;
			} else {
				return;
			}
		}
		// No cancel button is set here, unlike the alert, pay-fail and pay-success dialogs, which
		// all get an OK button.
		simpleDialog = new SimpleDialog.Builder(context).setMessage(message)
				.setOnClickListener(new SimpleClickListener(this))
				.setOnCancelListener(new SimpleCancelListener(this)).create();
		simpleDialog.show();
	}

	protected String throwableToString(Throwable throwable) {
		// Returns the full stack trace text, including any cause chain, exactly as printStackTrace
		// would print it; null gives null.
		if (throwable == null) {
			return null;
		} else {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			throwable.printStackTrace(pw);
			return sw.toString();
		}
	}

	static {
		// Allow retry attempts when a request fails with an SSLException.
		AsyncHttpClient.allowRetryExceptionClass(SSLException.class);
	}
}
