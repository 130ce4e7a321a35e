/*
 * Checks the risk verification web screen opened by UserDangerWebviewActivity.start. It covers the
 * title and URL shown, the loading view following WebViewClient callbacks, and both ways the
 * screen closes. A UserCenter callback is added before each start, so whatever the screen passes
 * to doRequestWrong lands in heard.
 */
package com.dortefen.loginsdk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDangerWebviewActivityTest {
    private static final String URL = "https://passport.example/risk";
    /**
     * Set only by doRequestWrong; it stays null if the screen never reports a failure.
     */
    private PassportCommonBean heard;

    private UserDangerWebviewActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // The callback goes onto the app-wide UserCenter instance, and each start() adds one more.
        UserCenter.getInstance(app).addCallback(new UserCenter.UserCenterCallback() {
            public void doRequestSuccess(PassportCommonBean bean) { }
            public void doRequestWrong(PassportCommonBean bean) { heard = bean; }
            public void doRequestWithException(Exception e) { }
        });
        UserDangerWebviewActivity.start(app, "安全验证", URL);
        // start() launches from the application, so the activity is built from the intent the
        // shadow recorded.
        return Robolectric.buildActivity(UserDangerWebviewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsPageAndCloseReportsEmptyResult() {
        UserDangerWebviewActivity activity = start();
        assertEquals("安全验证", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(URL, shadowOf((WebView) activity.findViewById(R.id.login_webview)).getLastLoadedUrl());
        activity.findViewById(R.id.title_left_txt_btn).performClick();
        // Closing from the left title button reports a bean whose code is -1.
        assertEquals(-1, heard.getCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingStatesAndPageClosingItself() {
        UserDangerWebviewActivity activity = start();
        WebView web = activity.findViewById(R.id.login_webview);
        View loading = activity.findViewById(R.id.request_loading);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, URL, null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "down", URL);
        client.onPageFinished(web, URL);
        // A page that failed stays behind the loading view even after onPageFinished.
        assertEquals(View.VISIBLE, loading.getVisibility());
        client.onPageStarted(web, URL, null);
        client.onPageFinished(web, URL);
        // Only a new start followed by a finish without an error hides the loading view.
        assertEquals(View.GONE, loading.getVisibility());
        shadowOf(web).getWebChromeClient().onCloseWindow(web);
        // A page closing its own window finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
