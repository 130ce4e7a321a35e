package com.dortefen.loginsdk.activity.account;

import android.support.v4.app.Fragment;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.internal.LoginHelper;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.service.ServiceCallback;
import com.dortefen.loginsdk.utils.ToastUtils;

/**
 * Drives BindStateActivity with the outcome of its third-party bind: the screen shows the new state
 * or tells the server's message, and the app's callbacks hear onSocialAccountBound.
 */
public class BindStateListener implements ServiceCallback {
    private final BindStateActivity activity;

    public BindStateListener(BindStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceSuccess(final PassportCommonBean bean) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof BindStateFragment) {
            ((BindStateFragment) fragment).showState();
        }
        ToastUtils.showToast(activity, bean.getMsg());
        LoginHelper.deliver(callback -> callback.onSocialAccountBound(true, bean.getMsg()));
    }

    @Override
    public void onServiceFailure(final String msg) {
        ToastUtils.showToast(activity, msg);
        LoginHelper.deliver(callback -> callback.onSocialAccountBound(false, msg));
    }
}
