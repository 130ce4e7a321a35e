package com.dortefen.loginsdk.activity.account;

import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.service.ServiceCallback;

/**
 * Drives UserAccountFragmentActivity with the outcome of its third-party requests. (Skeleton: filled with the account screen.)
 */
public class ServiceListenerImpl implements ServiceCallback {
    private final UserAccountFragmentActivity activity;

    public ServiceListenerImpl(UserAccountFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceSuccess(PassportCommonBean bean) {
    }

    @Override
    public void onServiceFailure(String msg) {
    }
}
