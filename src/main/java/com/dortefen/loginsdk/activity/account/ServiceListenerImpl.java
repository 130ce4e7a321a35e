package com.dortefen.loginsdk.activity.account;

import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.service.ServiceCallback;
import com.dortefen.loginsdk.utils.ToastUtils;

/**
 * Ends a third-party login of UserAccountFragmentActivity like a form login: the bind-phone check on
 * success, the server's message as a failure.
 */
public class ServiceListenerImpl implements ServiceCallback {
    private final UserAccountFragmentActivity activity;

    public ServiceListenerImpl(UserAccountFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceSuccess(PassportCommonBean bean) {
        activity.showBindTelIfNeeded();
    }

    @Override
    public void onServiceFailure(String msg) {
        ToastUtils.showToast(activity, msg);
        activity.dispatchLoginEvent(1, msg);
    }
}
