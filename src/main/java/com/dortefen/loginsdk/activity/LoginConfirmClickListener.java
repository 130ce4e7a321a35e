package com.dortefen.loginsdk.activity;

import android.app.Dialog;
import android.view.View;

import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.Request;

/**
 * The positive button of the offline notice: opens the account login screen; dismissing the
 * dialog finishes the notice.
 */
public class LoginConfirmClickListener implements View.OnClickListener {
    private final OfflineAlertActivity activity;
    private final Dialog dialog;

    public LoginConfirmClickListener(OfflineAlertActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        LoginClient.launch(activity, Request.LOGIN);
        dialog.dismiss();
    }
}
