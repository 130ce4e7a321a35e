package com.telnetor.sdk;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;

import java.net.URI;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * The activity's HTTP client: each request is built by the activity's getHttpRequest, or by the
 * library when that returns null. Where the system property server.override is set, the request
 * goes to that base instead, keeping path and query.
 */
public class ActivityHttpClient extends AsyncHttpClient {
	private final ParentActivity owner;

	public ActivityHttpClient(ParentActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client,
			HttpContext httpContext, HttpUriRequest uriRequest, String contentType,
			ResponseHandlerInterface responseHandler, Context context) {
		String base = System.getProperty("server.override");
		if (base != null && uriRequest instanceof HttpRequestBase) {
			URI uri = uriRequest.getURI();
			((HttpRequestBase) uriRequest).setURI(URI.create(base + uri.getRawPath()
					+ (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery())));
		}
		AsyncHttpRequest request = owner.getHttpRequest(client, httpContext, uriRequest,
				contentType, responseHandler, context);
		return request != null ? request : super.newAsyncHttpRequest(client, httpContext,
				uriRequest, contentType, responseHandler, context);
	}
}
