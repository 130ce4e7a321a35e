package com.dortefen.loginsdk.external;

import android.support.annotation.Nullable;

import com.dortefen.loginsdk.model.LoginSDKBean;

/**
 * 登录结果回调
 */
public interface LoginCallback {

    /**
     * 登录结果回调
     *
     * @param isSuccess     是否成功
     * @param msg           消息
     * @param loginSDKBean  登录返回的其他信息，见{@link LoginSDKBean}
     */
    void onLogin58Finished(boolean isSuccess, String msg, @Nullable LoginSDKBean loginSDKBean);

    /**
     * 登出结果回调
     *
     * @param isSuccess 是否成功
     * @param msg       消息
     */
    void onLogoutFinished(boolean isSuccess, String msg);

    /**
     * ppu更新结果回调
     *
     * @param isSuccess     是否成功
     * @param msg           消息
     * @param loginSDKBean  登录返回的其他信息，见{@link LoginSDKBean}
     */
    void onCheckPPUFinished(boolean isSuccess, String msg, @Nullable LoginSDKBean loginSDKBean);

    /**
     * 绑定手机回调
     *
     * @param isSuccess 是否成功
     * @param msg       消息
     */
    void onBindPhoneFinished(boolean isSuccess, String msg);

    /**
     * 解绑手机回调
     *
     * @param isSuccess 是否成功
     * @param msg       消息
     */
    void onUnBindPhoneFinished(boolean isSuccess, String msg);

    /**
     * 获取用户信息回调
     *
     * @param isSuccess     是否成功
     * @param msg           消息
     * @param loginSDKBean  登录返回的其他信息，见{@link LoginSDKBean}
     */
    void onFetchUserInfoFinished(boolean isSuccess, String msg, @Nullable LoginSDKBean loginSDKBean);

    /**
     * 重置密码回调
     *
     * @param isSuccess 是否成功
     * @param msg       消息
     */
    void onResetPasswordFinished(boolean isSuccess, String msg);

    /**
     * 第三方绑定回调
     *
     * @param isSuccess 是否成功
     * @param msg       消息
     */
    void onSocialAccountBound(boolean isSuccess, String msg);

    /**
     * QQ鉴权回调
     *
     * @param isSuccess 是否成功
     * @param msg       消息
     */
    void onQQAuthCallback(boolean isSuccess, String msg);

    /**
     * 发送短信验证码回调
     *
     * @param isSuccess 是否成功
     * @param msg       消息
     * @param code      返回的code
     * @param tokenCode 验证码token
     */
    void onSMSCodeSendFinished(boolean isSuccess, String msg, int code, String tokenCode);
}
