/*
 * Opens a web page whose URL and title come from intent extras, shown under a title bar with a
 * close button and a loading view. Tapping close finishes the screen and hands UserCenter an empty
 * PassportCommonBean as the passport result. The static start method builds the launch intent, and
 * the web view reports back through a DangerWebCallback bound to this activity.
 */
package com.dortefen.loginsdk.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.ActivityAnimator;
import com.dortefen.loginsdk.activity.LoginBaseActivity;
import com.dortefen.loginsdk.activity.account.webview.LoginWubaWebview;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.views.base.RequestLoadingView;

public class UserDangerWebviewActivity extends LoginBaseActivity implements View.OnClickListener {

    private String title;

    private String url;

    private LoginWubaWebview webview;

    private Button closeButton;

    private RequestLoadingView loadingView;

    /**
     * Created at field initialisation with this activity and attached to the web view in
     * initViews.
     */
    private LoginWubaWebview.WebCallback webCallback = new DangerWebCallback(this);

    public static final String URL_EXTRA = "URL";

    public static final String TITLE_EXTRA = "TITLE";

    public static void start(Context context, String title, String url){
        Intent it = new Intent();
        it.putExtra(TITLE_EXTRA, title);
        it.putExtra(URL_EXTRA, url);
        it.setClass(context, UserDangerWebviewActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK when context is not an Activity, so start works
        // from any context.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginsdk_account_dangerlogin_webview);
        // readArguments must run first, because initViews loads url and shows title.
        readArguments();
        initViews();
    }

    private void initViews(){
        closeButton = (Button) findViewById(R.id.title_left_txt_btn);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);

        loadingView = (RequestLoadingView) findViewById(R.id.request_loading);
        // The loading view's button gets no click listener.
        loadingView.setOnButClickListener(null);

        webview = (LoginWubaWebview) findViewById(R.id.login_webview);
        // The loading view goes to load along with the URL.
        webview.load(url,loadingView);
        webview.setWebCallback(webCallback);

        TextView tvTitle = ((TextView) findViewById(R.id.title));
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }


    private void readArguments(){
        Intent it = getIntent();
        url = it.getStringExtra(URL_EXTRA);
        title = it.getStringExtra(TITLE_EXTRA);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_txt_btn) {
            // UserCenter hears about the result only after the finishing animation is set, and
            // before finish.
            ActivityAnimator.finishWithAnimation(this);
            UserCenter.getInstance(this).notifyPassportResult(new PassportCommonBean());
            finish();
        }
    }

}
