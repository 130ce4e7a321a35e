package com.dortefen.loginsdk.activity.account;

import android.app.Activity;
import android.content.Intent;

import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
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

    /**
     * Binds the third-party account (its open id) to the signed-in account at the sign-in server. The
     * callback hears the answer; on success the session already holds the new bind state.
     */
    public void requestBind(String openId, String action) {
        UserCenter.getInstance(activity).bindThirdParty(openId, action, new UserCenter.UserCenterCallback() {
            @Override
            public void doRequestSuccess(PassportCommonBean bean) {
                callback.onServiceSuccess(bean);
            }

            @Override
            public void doRequestWrong(PassportCommonBean bean) {
                callback.onServiceFailure(bean.getMsg());
            }

            @Override
            public void doRequestWithException(Exception e) {
                callback.onServiceFailure("绑定失败");
            }
        });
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
