package com.dortefen.loginsdk.activity.account;

import android.view.View;

/**
 * A tap on the forget-password sheet. (Skeleton: filled with the account screen.)
 */
public class ForgetPasswordBackgroundClickListener implements View.OnClickListener {
    private final ForgetPasswordDialog dialog;

    public ForgetPasswordBackgroundClickListener(ForgetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
    }
}
