package com.dortefen.loginsdk.login.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.utils.storage.ClientInfo;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The SDK's calls to the sign-in server, https://passport.example (the system property
 * server.override, e.g. http://127.0.0.1:8080, replaces scheme, host and port).
 * <p>
 * Request: POST of form fields to one of the paths below; the session ticket travels as field "ppu".
 * Reply: one flat JSON object, {"code":0,"msg":"...", ...the fields of the bean}, read with fastjson
 * into the bean class that the caller names (PassportCommonBean, or UserInfoBean when the reply
 * carries a user: ppu, userId, userName, nickname, mobile, faceUrl, wxBound, qqBound, phoneBound).
 * code 0 is success; any other code is the server's refusal and msg tells why. An HTTP error status
 * or a body that is not such JSON is an IOException.
 * {@link #enqueue} answers on the main thread; a cancelled call answers nothing.
 */
public class NetworkHelper {
    public static final String HOST = "https://passport.example";
    public static final String LOGIN_PASSWORD = "/app/login/password";
    public static final String SEND_PHONE_CODE = "/app/login/phonecode";
    public static final String LOGIN_PHONE = "/app/login/phone";
    public static final String USER_INFO = "/app/user/info";
    public static final String CHECK_PPU = "/app/user/checkppu";
    public static final String LOGOUT = "/app/user/logout";
    public static final String SAVE_FACE_NICKNAME = "/app/user/face";
    public static final String BIND_THIRD = "/app/user/bindthird";
    public static final String LOGIN_SHIELD = "/app/login/shield";
    public static final String SAFE_GUARD = "/app/login/safeguard";
    public static final String TEL_VERIFY = "/app/login/telverify";
    public static final String THIRD_BIND_ACCOUNT = "/app/login/thirdbind";
    public static final String LOGIN_TOKEN = "/app/login/token";
    public static final String REGISTER = "/app/register";
    public static final String BIND_PHONE = "/app/user/bindphone";
    public static final String UNBIND_PHONE = "/app/user/unbindphone";

    private static NetworkHelper instance;

    private final OkHttpClient client = new OkHttpClient();

    /**
     * The answer to one enqueued request: the bean, or the error that kept it from coming.
     */
    public interface Reply {
        void onReply(PassportCommonBean bean, IOException error);
    }

    public static synchronized NetworkHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkHelper();
        }
        return instance;
    }

    /**
     * The uid of the signed-in user, "" when nobody is signed in.
     */
    public String getUid() {
        return ClientInfo.get(ClientInfo.USER_ID);
    }

    /**
     * Form fields from name, value pairs; a null value is sent empty.
     */
    public static Map<String, String> params(String... pairs) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return params;
    }

    private Call newCall(String path, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> field : params.entrySet()) {
            form.add(field.getKey(), field.getValue());
        }
        String base = System.getProperty("server.override");
        return client.newCall(new Request.Builder().url((base == null ? HOST : base) + path).post(form.build()).build());
    }

    private static <T extends PassportCommonBean> T parse(Response response, Class<T> type) throws IOException {
        try (Response r = response) {
            if (!r.isSuccessful()) {
                throw new IOException("HTTP " + r.code());
            }
            T bean = JSON.parseObject(r.body().string(), type);
            if (bean == null) {
                throw new IOException("empty reply");
            }
            return bean;
        } catch (RuntimeException e) {
            throw new IOException("unreadable reply", e);
        }
    }

    /**
     * Sends the request and waits for its answer (not on the main thread).
     */
    public <T extends PassportCommonBean> T execute(String path, Map<String, String> params, Class<T> type) throws IOException {
        return parse(newCall(path, params).execute(), type);
    }

    /**
     * Sends the request; the reply comes on the main thread. Cancel the returned call to drop it.
     */
    public Call enqueue(String path, Map<String, String> params, final Class<? extends PassportCommonBean> type, final Reply reply) {
        Call call = newCall(path, params);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    answer(call, parse(response, type), null);
                } catch (IOException e) {
                    answer(call, null, e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                answer(call, null, e);
            }

            private void answer(final Call call, final PassportCommonBean bean, final IOException error) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (!call.isCanceled()) {
                        reply.onReply(bean, error);
                    }
                });
            }
        });
        return call;
    }
}
