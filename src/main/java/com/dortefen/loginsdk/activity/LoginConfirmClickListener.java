package com.dortefen.loginsdk.activity;

import android.app.Dialog;
import android.view.View;

/**
 * The positive button of the offline notice: log in again. (Skeleton: filled with the notice screen.)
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
    }
}
