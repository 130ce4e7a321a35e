package com.dortefen.loginsdk.activity.account;

import android.view.View;

/**
 * Takes the taps on the forget-password sheet's content, so that they don't reach the background,
 * which would close it.
 */
public class ForgetPasswordContentClickListener implements View.OnClickListener {
    private final ForgetPasswordDialog dialog;

    public ForgetPasswordContentClickListener(ForgetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
    }
}
