package com.dortefen.loginsdk.activity.account;

import com.dortefen.loginsdk.activity.account.webview.LoginWubaWebview;

/**
 * Events of the risk-login page. (Skeleton: filled with that page.)
 */
public class DangerWebCallback implements LoginWubaWebview.WebCallback {
    private final UserDangerWebviewActivity activity;

    public DangerWebCallback(UserDangerWebviewActivity activity) {
        this.activity = activity;
    }
}
