package com.lzy.okhttputils;

import com.lzy.okhttputils.request.GetRequest;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the okhttputils library (not served here): GET requests over okhttp 3.14.9 with the
 * callbacks delivered on the main thread. Only the members the app calls.
 */
public class OkHttpUtils {

    public static final OkHttpClient client = new OkHttpClient();

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}
