package com.dortefen.loginsdk.activity.account.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.dortefen.loginsdk.views.base.RequestLoadingView;

/**
 * The SDK's web page view. (Skeleton: filled with the risk-login page.)
 */
public class LoginWubaWebview extends WebView {

    public interface WebCallback {
    }

    public LoginWubaWebview(Context context) {
        super(context);
    }

    public LoginWubaWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(String url, RequestLoadingView loadingView) {
    }

    public void setWebCallback(WebCallback callback) {
    }
}
