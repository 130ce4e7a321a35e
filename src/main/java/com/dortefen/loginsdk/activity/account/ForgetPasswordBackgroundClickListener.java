/*
 * A tap on the background dismisses the forget-password sheet with its animation, through the
 * dialog's inner dialog field.
 */
package com.dortefen.loginsdk.activity.account;

import android.view.View;

/**
 * A tap beside the forget-password sheet closes it.
 */
public class ForgetPasswordBackgroundClickListener implements View.OnClickListener {
    private final ForgetPasswordDialog dialog;

    public ForgetPasswordBackgroundClickListener(ForgetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismissWithAnimation();
    }
}
