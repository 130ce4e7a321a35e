package com.dortefen.loginsdk.activity.account;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.account.webview.LoginWubaWebview;

/**
 * Events of the risk-login page: when the page closes itself, the screen closes as through its
 * close button.
 */
public class DangerWebCallback implements LoginWubaWebview.WebCallback {
    private final UserDangerWebviewActivity activity;

    public DangerWebCallback(UserDangerWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWebClose() {
        activity.findViewById(R.id.title_left_txt_btn).performClick();
    }
}
