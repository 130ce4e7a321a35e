/*
 * Implements every LoginCallback method by only logging its own name, so a subclass can override
 * just the results it needs. Instances are registered like any other callback.
 */
package com.dortefen.loginsdk.external;

import android.support.annotation.Nullable;

import com.dortefen.loginsdk.log.LoginLog;
import com.dortefen.loginsdk.model.LoginSDKBean;

/**
 * Each override ignores its arguments, so results a subclass does not override show up only in the
 * log.
 */
public class SimpleLoginCallback implements LoginCallback {
    @Override
    public void onLogin58Finished(boolean isSuccess, String msg, @Nullable LoginSDKBean loginSDKBean) {
        // The log line names the callback but leaves out the success flag, the message and the
        // returned bean.
        LoginLog.log("onLogin58Finished");
    }

    @Override
    public void onLogoutFinished(boolean isSuccess, String msg) {
        LoginLog.log("onLogoutFinished");
    }

    @Override
    public void onCheckPPUFinished(boolean isSuccess, String msg, @Nullable LoginSDKBean loginSDKBean) {
        LoginLog.log("onCheckPPUFinished");
    }

    @Override
    public void onBindPhoneFinished(boolean isSuccess, String msg) {
        LoginLog.log("onBindPhoneFinished");
    }

    @Override
    public void onUnBindPhoneFinished(boolean isSuccess, String msg) {
        LoginLog.log("onUnBindPhoneFinished");
    }

    @Override
    public void onFetchUserInfoFinished(boolean isSuccess, String msg, @Nullable LoginSDKBean loginSDKBean) {
        LoginLog.log("onFetchUserInfoFinished");
    }

    @Override
    public void onResetPasswordFinished(boolean isSuccess, String msg) {
        LoginLog.log("onResetPasswordFinished");
    }

    @Override
    public void onSocialAccountBound(boolean isSuccess, String msg) {
        LoginLog.log("onSocialAccountBound");
    }

    @Override
    public void onQQAuthCallback(boolean isSuccess, String msg) {
        LoginLog.log("onQQAuthCallback");
    }

    @Override
    public void onSMSCodeSendFinished(boolean isSuccess, String msg, int code, String tokenCode) {
        LoginLog.log("onSMSCodeSendFinished");
    }
}
