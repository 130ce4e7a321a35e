package com.dortefen.loginsdk.external;

import android.os.Bundle;

/**
 * 请求: an operation and its params, handed to {@link LoginClient#launch(android.content.Context, Request)}.
 * It travels to the SDK screen in the starting Intent.
 */
public class Request {
    /** 账号登录 */
    public static final int LOGIN = 1;
    /** 账号注册 */
    public static final int REGISTER = 2;
    /** 绑定手机 */
    public static final int BIND_PHONE = 3;
    /** 解绑手机 */
    public static final int UNBIND_PHONE = 4;
    /** 获取用户信息 (no screen) */
    public static final int FETCH_USER_INFO = 5;
    /** 手机动态码登录 */
    public static final int PHONE_LOGIN = 15;
    /** 手机注册 */
    public static final int PHONE_REGISTER = 16;
    /** 商盾认证登录; params carry "com.dortefen:loginsdk:business_shield_params" */
    public static final int BUSINESS_SHIELD_LOGIN = 17;

    private int operate;
    private Bundle params;

    private Request() {
    }

    public int getOperate() {
        return operate;
    }

    public Bundle getParams() {
        return params;
    }

    /**
     * Drops the params once the request has been handed on (the Intent keeps its own reference).
     */
    public void release() {
        params = null;
    }

    @Override
    public String toString() {
        return "Request{operate=" + operate + ", params=" + params + "}";
    }

    public static class Builder {
        private final Request request = new Request();

        public Builder setOperate(int operate) {
            request.operate = operate;
            return this;
        }

        public Builder setParams(Bundle params) {
            request.params = params;
            return this;
        }

        public Request create() {
            return request;
        }
    }
}
