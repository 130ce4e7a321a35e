package com.dortefen.loginsdk.activity.account;

import android.app.Activity;
import android.content.Intent;

import com.dortefen.loginsdk.service.ServiceCallback;

/**
 * Third-party (SSO) login and bind requests of a screen, reported to its ServiceCallback.
 * (Skeleton: the login path comes with the account screen, the bind path with the bind-state screen.)
 */
public class BindStateHelper {
    private final Activity activity;
    private final ServiceCallback callback;

    public BindStateHelper(Activity activity, ServiceCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void login(String token, String action) {
    }

    public void requestBind(String openId, String action) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void cancel() {
    }

    public void release() {
    }

    public void detach(Activity activity) {
    }
}
