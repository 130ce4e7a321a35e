/*
 * Page model for an activity detail page shown in a WebView. It reuses GrabResultModel's header,
 * message bar, network and push handling, and adds a progress bar that follows loading. The page
 * must call initProgressBar and initWebViewContainer before initActiveDetailPage, and forward
 * resume, pause and destroy to the WebView.
 */
package wuba.zhaobiao.message.model;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lorvitec.R;

import wuba.zhaobiao.grab.model.GrabResultModel;
import wuba.zhaobiao.message.activity.SystemActiveDetailActivity;

/**
 * 活动详情H5页model: loads the page it is given (extra "url") in its WebView, with a progress bar.
 */
public class SystemActiveDetailModel extends GrabResultModel<SystemActiveDetailActivity> {

    /**
     * Must be found before loading starts, since the progress callback uses it.
     */
    private ProgressBar progress;
    private WebView webView;

    public SystemActiveDetailModel(SystemActiveDetailActivity context) {
        super(context, R.string.message_active_detail, "SystemActiveDetailActivity");
    }

    public void initProgressBar() {
        progress = (ProgressBar) context.findViewById(R.id.pb);
    }

    public void initWebViewContainer() {
        webView = (WebView) context.findViewById(R.id.webview);
        // Lets the loaded page run its scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open inside this WebView rather than leaving the app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                // Visible while loading; at 100 it hides, and at 40 it shows 40.
                progress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void initActiveDetailPage() {
        // The address comes from the "url" extra.
        webView.loadUrl(context.getIntent().getStringExtra("url"));
    }

    public void setTopBarHeight() {
        // Pads the header under the status bar, as the grab pages do.
        setHeaderHeight();
    }

    public void webViewResume() {
        webView.onResume();
    }

    public void webViewPause() {
        webView.onPause();
    }

    public void destoryWebView() {
        // Last call on this WebView; nothing may use it afterwards.
        webView.destroy();
    }
}
