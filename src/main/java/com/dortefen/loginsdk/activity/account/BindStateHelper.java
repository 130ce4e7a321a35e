package com.dortefen.loginsdk.activity.account;

import android.app.Activity;
import android.content.Intent;

import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.service.ServiceCallback;

import okhttp3.Call;

/**
 * Third-party (SSO) login and bind requests of a screen, reported to its ServiceCallback. The
 * third-party apps are outside sign-in services: their token comes back in a result's data
 * ("access_token"), the WeChat code through ClientInfo; the sign-in server exchanges it for a session.
 * While paused, an answer waits for {@link #resume()}.
 */
public class BindStateHelper implements UserCenter.UserCenterCallback {
    private Activity activity;
    private final ServiceCallback callback;
    private Call call;
    private boolean paused;
    private Runnable waiting;

    public BindStateHelper(Activity activity, ServiceCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void login(String token, String action) {
        if (activity != null) {
            cancel();
            call = UserCenter.getInstance(activity).loginWithToken(token, action, null, null, null, null, this);
        }
    }

    /**
     * Binds the third-party account (its open id) to the signed-in account at the sign-in server. The
     * callback hears the answer; on success the session already holds the new bind state.
     */
    public void requestBind(String openId, String action) {
        if (activity != null) {
            cancel();
            call = UserCenter.getInstance(activity).bindThirdParty(openId, action, this);
        }
    }

    /**
     * Exchanges a token result at the server, except under 250, 304 and 306, whose result the screen
     * itself already takes as the sign-in.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 250 && requestCode != 304 && requestCode != 306
                && resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("access_token") != null) {
            login(data.getStringExtra("access_token"), "login");
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (waiting != null) {
            answer(waiting);
        }
    }

    private void answer(Runnable report) {
        waiting = paused ? report : null;
        if (!paused) {
            report.run();
        }
    }

    @Override
    public void doRequestSuccess(PassportCommonBean bean) {
        answer(() -> callback.onServiceSuccess(bean));
    }

    @Override
    public void doRequestWrong(PassportCommonBean bean) {
        answer(() -> callback.onServiceFailure(bean.getMsg()));
    }

    @Override
    public void doRequestWithException(Exception e) {
        answer(() -> callback.onServiceFailure("网络连接失败"));
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Drops an answer that waits.
     */
    public void release() {
        waiting = null;
    }

    /**
     * No request is sent for the activity any more.
     */
    public void detach(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }
}
