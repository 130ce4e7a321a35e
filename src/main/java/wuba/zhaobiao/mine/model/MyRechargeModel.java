/*
 * Runs a recharge screen that shows a payment web page in a WebView and passes recharge requests
 * from that page to the Pay58 SDK. The owning activity calls the public init methods to bind the
 * header, progress bar, offline view and WebView, then calls initRechargePage to load the page.
 * The WebView client checks each navigation. A link with the pay-center prefix is intercepted, its
 * last character is taken as the recharge type, and it is turned into an Order handed to Pay58.
 * When the SDK reports any result, the callback reloads the page. Back clicks and the back key
 * walk the web history before leaving the screen.
 */
package wuba.zhaobiao.mine.model;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvitec.R;
import com.lorvitec.utils.NetUtils;
import com.lorvitec.utils.UserUtils;
import com.lorvitec.utils.Utils;
import com.telnetor.sdk.api.Pay58;
import com.telnetor.sdk.api.Pay58ResultCallback;
import com.telnetor.sdk.common.PayResult;
import com.telnetor.sdk.order.Order;
import com.dortefen.loginsdk.external.LoginClient;

import wuba.zhaobiao.Statistics.YMMob;
import wuba.zhaobiao.bean.RechargeOrder;
import wuba.zhaobiao.common.model.BaseModel;
import wuba.zhaobiao.mine.activity.MyRechargeActivity;

public class MyRechargeModel extends BaseModel implements View.OnClickListener{
    private MyRechargeActivity context;
    private ProgressBar progress;
    private WebView webView_recharge;
    private View view_no_internet;
    private TextView txt_head;
    private View layout_back_head;
    private LinearLayout backLayout;
    /**
     * Set once by initUrl; loadRechargePage reads it for the first load and for every reload after
     * a payment.
     */
    private String url;
    /**
     * Reloads the recharge page for every PayResult, whatever its outcome, so the page can show
     * the state after the payment.
     */
    private Pay58ResultCallback callback = new Pay58ResultCallback() {

        @Override
        public void pay58ResultCallback(PayResult payResult) {
           loadRechargePage();
        }
    };
    public MyRechargeModel(MyRechargeActivity context){
        this.context = context;
    }
    /**
     * With a translucent status bar on KitKat and later, the content draws under the status bar;
     * setTopBarHeight pads the header to make room for it.
     */
    public void setTopBarColor(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        context.getWindow().setBackgroundDrawable(null);
    }

    /**
     * 初始化头部
     */
    public void initHeader(){
        createHeader();
        initBack();
        createTitle();
    }
    private void createHeader(){
        layout_back_head = context.findViewById(R.id.layout_head);
    }
    /**
     * 初始化返回键
     */
    private void initBack(){
        createBack();
        setBackListener();
    }
    private void createBack(){
        backLayout = (LinearLayout) context.findViewById(R.id.back_layout);
        backLayout.setVisibility(View.VISIBLE);
    }
    private void setBackListener(){
        backLayout.setOnClickListener(this);
    }
    /**
     * 设置标题
     */
    private void createTitle(){
        txt_head = (TextView)context.findViewById(R.id.txt_head);
        txt_head.setText(com.telnetor.sdk.R.string.recharge);
    }
    /**
     * 初始化加载进度框
     */
    public void initProgressBar(){
        createProgressBar();
    }
    private void createProgressBar(){
        progress = (ProgressBar)context.findViewById(R.id.pb);
    }
    /**
     * 初始化无网络状态视图
     */
    public void initNoInternetStatus(){
        createNoInternetStatus();
    }
    private void createNoInternetStatus(){
        view_no_internet = context.findViewById(R.id.view_no_internet);
    }
    /**
     * 初始化网页容器
     */
    public void initWebViewContainer(){
        // The WebView must be bound here before initRechargePage, loadRechargePage, back or
        // onKeyDown use it.
        createWebView();
        setWebViewProperty();
        removeJSInterface();
    }
    private void createWebView(){
        webView_recharge = (WebView) context.findViewById(R.id.webview);
    }
    private void setWebViewProperty(){
        //打开JS
        webView_recharge.getSettings().setJavaScriptEnabled(true);
        webView_recharge.getSettings().setUseWideViewPort(true);
        webView_recharge.getSettings().setDefaultTextEncodingName("UTF-8");
        // Both clients route navigation and progress events into the inner classes below, which
        // use this model's fields.
        webView_recharge.setWebViewClient(new BaseWebClient());
        webView_recharge.setWebChromeClient(new WebChromeBaseClient());
    }
    private void removeJSInterface(){
        // Only on API 11 through 16, that is Honeycomb up to but not including Jelly Bean MR1, the
        // three named interfaces are removed. Any Throwable is printed and ignored, so setup goes
        // on.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
            try {
                webView_recharge.removeJavascriptInterface("searchBoxJavaBridge_");
                webView_recharge.removeJavascriptInterface("accessibility");
                webView_recharge.removeJavascriptInterface("accessibilityTraversal");
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }
    }
    /**
     * 初始化充值页面
     */
    public void initRechargePage(){
        // The URL has to be set before the first load, because loadRechargePage reads the field.
        initUrl();
        loadRechargePage();
    }
    private void initUrl(){
        url = "https://paycenter.example/wapaccount?payfrom=22&platfrom=app";
    }
    private void loadRechargePage(){
        // When offline, the no-internet view is shown but the URL is still loaded. This method
        // only sets that view to visible and never hides it.
        if(!NetUtils.isNetworkConnected(context))
            view_no_internet.setVisibility(View.VISIBLE);
        webView_recharge.loadUrl(url);
    }
    private class BaseWebClient extends WebViewClient{

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean handled = true;
            // Returning false lets the WebView load the URL itself when there is no activity to
            // start intents from.
            if (context == null) {
                return false;
            }
            // Mail, map, phone and SMS links open in another app through an ACTION_VIEW intent.
            // handled stays true, so the WebView does not navigate.
            if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")
                    || url.startsWith("smsto:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app on the phone takes this link
                }
            }else if(url.startsWith("http://paycenter.capital/?jump=true&payfrom=22&transType=")){
                // the last character of the URL is the recharge type
                int urlLength = url.length();
                // For example, a URL ending in "transType=1" gives "1". Only the final character
                // is kept, so a type with two digits would be cut short.
                String rechargeType = url.substring(urlLength-1,urlLength);
                invokePay(rechargeType);
            }else {
                // Any other URL goes to the default WebViewClient behaviour, which lets the
                // WebView load it.
                handled = super.shouldOverrideUrlLoading(view, url);
            }
            return handled;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

        }
    }
    private class WebChromeBaseClient extends WebChromeClient{

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            progress.setProgress(newProgress);
            // At 100 the bar is hidden. Any lower value shows it again, so every new load brings
            // the bar back.
            if(newProgress == 100){
                progress.setVisibility(View.GONE);
            }else{
                if(progress.getVisibility() != View.VISIBLE){
                    progress.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }

        @Override
        public void onReceivedIcon(WebView webView, Bitmap bitmap) {
            super.onReceivedIcon(webView, bitmap);
        }
    }
    /**
     * The top padding is the status bar height plus 1dp converted to pixels for this screen's
     * density. For example, a 24 px status bar at density 2.0 gives 24 + 2 = 26 px.
     */
    public void setTopBarHeight(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int height = Utils.getStatusBarHeight(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                    context.getResources().getDisplayMetrics());
            if(layout_back_head != null)layout_back_head.setPadding(0, height + padding, 0, 0);
        }
    }
    /**
     * Must be the last call on this model, because back, onKeyDown and loadRechargePage
     * dereference the field it sets to null.
     */
    public void destoryWebView(){
        webView_recharge.removeAllViews();
        webView_recharge.destroy();
        webView_recharge = null;
    }
    /**
     * rechargeType is one character cut from the URL. parseInt throws on a non-digit. Values 0, 1
     * and 2 pick their own description, and any other number keeps the default, which matches case
     * 2.
     */
    private void invokePay(String rechargeType) {
        String productDesc = "58推广余额充值";
        switch (Integer.parseInt(rechargeType)){
            case 0:
                productDesc = "58交易宝充值";
                break;
            case 1:
                productDesc = "58余额充值";
                break;
            case 2:
                productDesc = "58推广余额充值";
                break;
        }
        // These settings go on the Pay58 singleton before each recharge call, so they hold for
        // every recharge started here.
        Pay58.getInstance().setPayEnable("wechat",false);
        Pay58.getInstance().setPayEnable("webpay",false);
        Pay58.getInstance().setRechargeEditable(true);
        //调用充值接口
        Pay58.getInstance().pay58Recharge(context, generateOrder(null , productDesc, productDesc , 500.0f, rechargeType), callback);
    }
    private Order generateOrder(String merid, String productName, String productDesc, float orderMoney, String rechargeType) {
        // The cookie value is the login SDK's PPU value with "PPU=" put in front.
        String cookie = "PPU=" + LoginClient.doGetPPUOperate(context); //获取cookie
        String buyAccountId = UserUtils.getUserId(); //获取用户userId
        RechargeOrder rechargeOrder = new RechargeOrder();
        rechargeOrder.setOrderContent(merid, productName, productDesc, orderMoney);
        rechargeOrder.setCookie(cookie);
        rechargeOrder.setBuyAccountId(buyAccountId);
        rechargeOrder.setRechargeType(rechargeType);
        return generateOrder(rechargeOrder);
    }
    /**
     * Copies the bean into string parameters. The amount goes through string concatenation, so
     * 500.0f becomes "500.0". payfrom, platfrom and notifyUrl come from whatever RechargeOrder
     * holds, because the builder above sets none of them.
     */
    private Order generateOrder(RechargeOrder rechargeOrder) {
        Order order = new Order();
        order.setParameter("productName", rechargeOrder.getProductName());
        order.setParameter("productDesc", rechargeOrder.getProductDesc());
        order.setParameter("orderMoney", ""+rechargeOrder.getOrderMoney());
        order.setParameter("buyAccountId", rechargeOrder.getBuyAccountId());
        order.setParameter("payfrom", rechargeOrder.getPayFrom());
        order.setParameter("platfrom", rechargeOrder.getPlatfrom());
        order.setParameter("notifyUrl", rechargeOrder.getNotifyUrl());
        order.setParameter("rechargeType", rechargeOrder.getRechargeType());
        order.setParameter("cookie", rechargeOrder.getCookie());

        return order;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_layout:
                back();
                break;
            default:
                break;
        }
    }
    /**
     * Steps back in the web history when there is any; only on the first page does the click leave
     * through the activity's onBackPressed.
     */
    private void back(){
        if(webView_recharge.canGoBack()){
            webView_recharge.goBack();
        }else{
            context.onBackPressed();
        }
    }

    /**
     * Returns true only when the back key was used for web history, so the caller can tell whether
     * the key was consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView_recharge.canGoBack()) {
            webView_recharge.goBack();
            handled = true;
        }
        return handled;
    }

    /**
     * Reports resume and pause to YMMob under the fixed page name "MyRechargeActivity", so these
     * calls should be paired with the activity's onResume and onPause.
     */
    public void statisticsStart() {
        YMMob.getInstance().onResumeActivity(context, "MyRechargeActivity");
    }

    public void statisticsPause() {
        YMMob.getInstance().onPauseActivity(context, "MyRechargeActivity");
    }
}
