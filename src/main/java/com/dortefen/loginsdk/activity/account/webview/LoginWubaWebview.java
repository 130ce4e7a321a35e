/*
 * A WebView that loads a page with JavaScript enabled and mirrors the page's state on a
 * RequestLoadingView. The view shows loading when a page starts, wrong on an error, and normal
 * when the page finishes without one. A WebChromeClient passes the page's request to close its
 * window on to the WebCallback. That callback is read only at close time, so setWebCallback may be
 * called before or after load.
 */
package com.dortefen.loginsdk.activity.account.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dortefen.loginsdk.views.base.RequestLoadingView;

/**
 * The SDK's web page view: loads a page inside itself, shows its progress and errors on a
 * RequestLoadingView and tells a WebCallback when the page closes itself (window.close()).
 */
public class LoginWubaWebview extends WebView {

    public interface WebCallback {
        void onWebClose();
    }

    private WebCallback webCallback;

    public LoginWubaWebview(Context context) {
        super(context);
    }

    public LoginWubaWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call installs new clients, replacing those from any earlier call, and only then starts
     * the load. The given loading view is held by those clients for as long as they stay
     * installed.
     */
    public void load(String url, final RequestLoadingView loadingView) {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            // Set by an error and cleared when a page starts, so a finish that follows an error
            // leaves the error state showing.
            private boolean failed;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                failed = false;
                loadingView.stateToLoading("加载中...");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                failed = true;
                loadingView.stateToWrong("页面加载失败");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!failed) {
                    loadingView.stateToNormal();
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                // With no callback set, a close request from the page is ignored.
                if (webCallback != null) {
                    webCallback.onWebClose();
                }
            }
        });
        loadUrl(url);
    }

    public void setWebCallback(WebCallback callback) {
        webCallback = callback;
    }
}
