package com.dortefen.loginsdk.activity.account;

import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.service.ServiceCallback;

/**
 * Drives BindStateActivity with the outcome of its third-party requests. (Skeleton: filled with the bind-state screen.)
 */
public class BindStateListener implements ServiceCallback {
    private final BindStateActivity activity;

    public BindStateListener(BindStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceSuccess(PassportCommonBean bean) {
    }

    @Override
    public void onServiceFailure(String msg) {
    }
}
