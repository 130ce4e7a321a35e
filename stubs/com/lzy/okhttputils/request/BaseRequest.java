package com.lzy.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for okhttputils' request (see OkHttpUtils): query parameters and headers, then one GET.
 * Where the system property server.override is set, the request goes to that base instead,
 * keeping path and query.
 */
public abstract class BaseRequest<R extends BaseRequest> {

    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public <T> void execute(final AbsCallback<T> callback) {
        callback.onBefore(this);
        HttpUrl.Builder target = HttpUrl.get(url).newBuilder();
        String override = System.getProperty("server.override");
        if (override != null && !override.isEmpty()) {
            HttpUrl base = HttpUrl.get(override);
            target.scheme(base.scheme()).host(base.host()).port(base.port());
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            target.addQueryParameter(param.getKey(), param.getValue());
        }
        Request.Builder builder = new Request.Builder().url(target.build());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // A header without a value (e.g. no signed-in user) is left out.
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        final Request request = builder.build();
        OkHttpUtils.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, call, request, null, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T t = null;
                Exception error = null;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    t = callback.parseNetworkResponse(response);
                } catch (Exception e) {
                    error = e;
                } finally {
                    response.close();
                }
                deliver(callback, call, request, response, t, error);
            }
        });
    }

    private static <T> void deliver(final AbsCallback<T> callback, final Call call, final Request request,
                                    final Response response, final T t, final Exception error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onResponse(false, t, request, response);
                } else {
                    callback.onError(false, call, response, error);
                }
                callback.onAfter(false, t, call, response, error);
            }
        });
    }
}
