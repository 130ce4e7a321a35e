/*
 * Declares what a page that sends asynchronous HTTP posts through the loopj AsyncHttpClient must
 * provide: a replaceable client, a way to build requests, a list of handles for the requests it
 * started, and cancellation.
 */
package com.telnetor.sdk.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * 发起异步网络请求并可取消它们的Activity
 */
public interface HttpInterface {

	/**
	 * Each handle added here is meant to appear in getRequestHandles, which onCancelRequest can
	 * then work through.
	 */
	void addRequestHandle(RequestHandle handle);

	AsyncHttpClient getAsyncHttpClient();

	AsyncHttpRequest getHttpRequest(DefaultHttpClient client, HttpContext httpContext,
			HttpUriRequest uriRequest, String contentType,
			ResponseHandlerInterface responseHandler, Context context);

	List getRequestHandles();

	boolean isCancelAllowed();

	void onCancelRequest();

	/**
	 * One overload takes an explicit Context; the other leaves the choice to the implementing
	 * page.
	 */
	void onHttpPost(Context context, String url, String cookie, RequestParams params,
			ResponseHandlerInterface responseHandler);

	void onHttpPost(String url, String cookie, RequestParams params,
			ResponseHandlerInterface responseHandler);

	void setAsyncHttpClient(AsyncHttpClient client);
}
