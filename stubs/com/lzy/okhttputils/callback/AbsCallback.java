package com.lzy.okhttputils.callback;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.lzy.okhttputils.request.BaseRequest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for okhttputils' callback (see OkHttpUtils). The body becomes the subclass's type
 * argument T: a String as it is, any other type through fastjson.
 */
public abstract class AbsCallback<T> {

    public void onBefore(BaseRequest request) {
    }

    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response) throws Exception {
        String body = response.body().string();
        Type type = String.class;
        for (Class<?> c = getClass(); c != AbsCallback.class; c = c.getSuperclass()) {
            Type parent = c.getGenericSuperclass();
            if (parent instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) parent).getActualTypeArguments()[0];
                if (!(argument instanceof TypeVariable)) {
                    type = argument;
                    break;
                }
            }
        }
        return type == String.class ? (T) body : (T) JSON.parseObject(body, type);
    }

    public abstract void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response);

    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
    }

    public void onAfter(boolean isFromCache, @Nullable T t, Call call, @Nullable Response response, @Nullable Exception e) {
    }
}
