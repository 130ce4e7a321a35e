/*
 * Runs the account screen, which swaps a login fragment and a register fragment in one container
 * and carries a login attempt from start to end. onCreate parses the intent into a Request, starts
 * a UserCenter login session and shows the tab chosen by the tag extra. It also wires a
 * BindStateHelper for token logins and activity results, and a FlipAnimator for tab flips.
 * Fragments report progress through dispatchLoginEvent, and onDestroy cancels both timers, tears
 * down the helper and ends the session. Back presses go to the visible fragment first and leave
 * the screen only when it does not consume them.
 */
package com.dortefen.loginsdk.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.ActivityAnimator;
import com.dortefen.loginsdk.activity.LoginBaseActivity;
import com.dortefen.loginsdk.log.LoginLog;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.fragment.LoginFragment;
import com.dortefen.loginsdk.internal.LoginCallback;
import com.dortefen.loginsdk.internal.LoginHelper;
import com.dortefen.loginsdk.login.anim.FlipAnimator;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.service.ServiceCallback;
import com.dortefen.loginsdk.utils.storage.ClientInfo;
import com.dortefen.loginsdk.views.base.RequestLoadingView;

/**
 * 用户账户页Activity（登录、注册）
 */
public class UserAccountFragmentActivity extends LoginBaseActivity implements AccountLoginHandler.HierarchyPassThrough, LoginCallback {

    /** 选择页面的Tag key */
    public static final String TAG_EXTRA = "tag";

    /** 登录 Fragment 标记 **/
    public static final String LOGIN_TAG = "login";

    /** 注册 Fragment 标记 **/
    public static final String REGISTER_TAG = "register";

    /** 是否从发布页跳转标志 **/
    public static final String FROM_PUBLISH_EXTRA = "from_publish";

    /**
     * Created in onCreate with serviceListener, so it is non-null afterwards. pauseSsoLogin,
     * resumeSsoLogin and loginWithToken delegate to it, while handleBackPressed and onDestroy
     * cancel, release and detach it.
     */
    private BindStateHelper ssoController;

    /** 自定义翻转动画 */
    private FlipAnimator flipView;

    /** 登录请求 */
    Request request;
    /*Fragment*/
    /** {@link RegisterFragment} */
    RegisterFragment registerFragment;

    /** {@link LoginFragment} */
    LoginFragment loginFragment;

    /** 登录返回 */
    CountDownTimer codeTimer;
    /** 登录成功返回 */
    CountDownTimer successTimer;

    /** 日志标签 */
    public static final String LOG_TAG = UserAccountFragmentActivity.class.getSimpleName();

    /**
     * May be null. notifyCallback tells it when dispatchLoginEvent gets code 1 or 2.
     */
    private SwitchCallback switchCallback;

    /**
     * Built at field initialisation with this activity and handed to the BindStateHelper in
     * onCreate.
     */
    private ServiceCallback serviceListener = new ServiceListenerImpl(this);

    private String sourceActivity;

    /**
     * 改变登录流程状态
     * @param code
     * @param msg
     */
    @Override
    public void dispatchLoginEvent(int code, String msg, RequestLoadingView ... requestLoadingViews) {
        // Code 0 starts a login timer from msg and request, passes the loading views through and
        // keeps it in codeTimer so onDestroy can cancel it. Code 1 notifies and reports msg as the
        // result while staying on screen. Code 2 notifies, reports the end and closes the
        // activity. Other codes are ignored.
        switch (code) {
            case 0:
                codeTimer = LoginHelper.startLoginTimer(this, LoginHelper.createLoginBean(this, msg, request), request, requestLoadingViews);
                break;
            case 1:
                notifyCallback();
                LoginHelper.onLoginResult(msg, request);
                break;
            case 2:
                notifyCallback();
                LoginHelper.onLoginFinished(msg, request);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate, which is where saved fragments would be restored.
        // After a rebuild, loginFragment and registerFragment are null, so showFragment adds a
        // fresh fragment.
        if (savedInstanceState != null) {
            // 防止再次出现 fragment 重复添加
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginsdk_account_fragment_group);

        // The parsed request is shared by dispatchLoginEvent, onActivityResult,
        // showBindTelIfNeeded and onBackPressed.
        request = LoginHelper.parseRequest(getIntent());

        // The session is ended again when a back press leaves the screen and in onDestroy.
        UserCenter.getInstance(this).startLoginSession();

        sourceActivity = getIntent().getStringExtra("source_activity");
        ActivityAnimator.setPushAnimation(this, R.anim.loginsdk_push_left_in, R.anim.loginsdk_push_left_out);

        // The register tab opens only when the tag extra equals REGISTER_TAG, ignoring case. A
        // missing or other tag opens the login tab.
        showFragment(!REGISTER_TAG.equalsIgnoreCase(getIntent().getStringExtra(TAG_EXTRA)));

        ssoController = new BindStateHelper(this, serviceListener);

        // 初始化自定义FlipView
        flipView = new FlipAnimator((ViewGroup) findViewById(R.id.container), this);
        flipView.setFlipCallback(new FlipCallback(this));
    }

    /**
     * 根据Tab替换Fragment
     * @param isLoginTab
     */
    void showFragment(boolean isLoginTab) {
        // Each tab's fragment is cached in its field, so going back to a tab reuses the same
        // instance. Its arguments, taken from the request params, are set only when it is first
        // created.
        Fragment currentFragment = isLoginTab ? loginFragment : registerFragment;

        if (currentFragment == null) {
            if (isLoginTab) {
                currentFragment = loginFragment = new LoginFragment();
            } else {
                currentFragment = registerFragment = new RegisterFragment();
            }
            currentFragment.setArguments(LoginHelper.parseRequest(getIntent()).getParams());
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // replace removes whatever fragment the container holds, including one added by
        // showBindTelIfNeeded.
        ft.replace(R.id.container, currentFragment);
        // commitAllowingStateLoss does not throw when the state is already saved. The swap runs
        // later, not within this call.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, so the keyboard stays hidden when the user returns to the
        // screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void flipToTab(String tag) {
        // 先隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }

        // Register and login flip with opposite angle signs. Any other tag leaves the view
        // unflipped, though the keyboard has already been hidden.
        if (REGISTER_TAG.equals(tag)) {// 处理注册翻转
            flipView.flipTo(0, 0, -90);
        } else if (LOGIN_TAG.equals(tag)) {// 处理登陆翻转
            flipView.flipTo(-1, 0, 90);
        }
    }

    /**
     * 回调接口，把Activity的按键回调事件转发给相应Fragment
     */
    interface AccountBackPressHandler {
        public boolean consumeBackPress();
    }

    /**
     * 处理按键事件
     * @return
     */
    private boolean handleBackPressed() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);
        // A press counts as consumed only when the container holds a fragment that implements
        // AccountBackPressHandler and returns true from consumeBackPress.
        boolean consumed = f != null && f instanceof UserAccountFragmentActivity.AccountBackPressHandler
                ? ((UserAccountFragmentActivity.AccountBackPressHandler) f).consumeBackPress() : false;

        // The SSO login is torn down only when the press leaves the screen. ssoController stays
        // non-null, so onDestroy repeats it.
        if (!consumed && ssoController != null) {
            ssoController.cancel();
            ssoController.release();
            ssoController.detach(this);
        }
        return consumed;
    }

    @Override
    public void onBackPressed() {
        // On an unconsumed press the default back handling runs, then the request is told the
        // login was cancelled and the session ends.
        if (!handleBackPressed()) {
            super.onBackPressed();
            LoginHelper.onLoginFinished("登录取消", request);

            UserCenter.getInstance(this).endLoginSession();
        }
    }

    public void pauseSsoLogin() {
        ssoController.pause();
    }

    public void resumeSsoLogin() {
        ssoController.resume();
    }

    public void loginWithToken(final String authToken) {
        // Passes "login" as the second argument, as the Weixin branch of onActivityResult does.
        ssoController.login(authToken, "login");
    }

    public void setSwitchCallback(SwitchCallback callback) {
        this.switchCallback = callback;
    }

    /**
     * 登录流程结束时的回调
     */
    interface SwitchCallback {
        void onDismissed();
    }

    final void notifyCallback() {
        if (switchCallback != null) {
            switchCallback.onDismissed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoginLog.log("UserAccountFragmentActivity", "resultcode" + resultCode);
        // The helper sees every result, whatever the request or result code, before the success
        // cases below.
        if (ssoController != null) {
            LoginLog.log("mSSOLoginController--UserAccountFragmentActivity",
                    "resultcode" + resultCode);
            ssoController.onActivityResult(requestCode, resultCode, data);
        }

        // Only RESULT_OK results are handled. Codes 250, 304 and 306 all count as a finished
        // login: the original intent is returned as the result and the success timer starts. Code
        // 258 goes on only if ClientInfo marks a Weixin login with a non-empty stored code.
        if (resultCode == RESULT_OK) { // 请求成功
            switch (requestCode) {
                case 250:
                case 304:
                case 306:
                    LoginSDKBean bean = LoginHelper.createLoginBean(this, "登录成功", request);
                    setResult(RESULT_OK, getIntent());
                    successTimer = LoginHelper.startLoginTimer(this, bean, request);
                    break;
                case 258:
                    String code = ClientInfo.getWeixinCode();
                    if (ClientInfo.isWeixinLogin() && !TextUtils.isEmpty(code)) {
                        LoginLog.log("devtag", "LoginNewFragment:Weixin_code received");
                        if (ssoController != null)
                            ssoController.login(code, "login");
                        // The handled flag is reset only after a code has been passed on; an empty
                        // code leaves it untouched.
                        ClientInfo.setWeixinHandled(false);
                    }
                    break;
            }
        }
    }

    /**
     * 检测是否需要补全手机号
     */
    @Override
    public void showBindTelIfNeeded() {
        Intent intent = getIntent();
        if (intent != null) {
            boolean fromPublish = intent.getBooleanExtra(FROM_PUBLISH_EXTRA, false);
            boolean isBindMobileRequired = intent.getBooleanExtra("is_first_third_login", false);
            // The phone step appears only when is_first_third_login is true, from_publish is false
            // and ClientInfo requires a bound phone. For example, a first third-party login from
            // the publish page skips it and falls through to the success timer.
            if (isBindMobileRequired && !fromPublish) {
                if (ClientInfo.isTelBindRequired()) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    PhoneDynamicFragment btFragment = new PhoneDynamicFragment();
                    Bundle b = intent.getExtras();
                    if (b == null) {
                        b = new Bundle();
                    }
                    // These flags are added on top of the caller's extras, so the phone fragment
                    // sees both.
                    b.putBoolean("to_bind_tel", true);
                    b.putString("from_login", LOG_TAG);
                    b.putString("isbind", "bind");
                    btFragment.setArguments(b);
                    ft.setCustomAnimations(R.anim.loginsdk_push_left_in, R.anim.loginsdk_push_left_out,
                            R.anim.loginsdk_push_right_in,
                            R.anim.loginsdk_push_right_out);
                    ft.replace(R.id.container, btFragment);
                    // On the back stack, a back press pops to the previous fragment with the
                    // reverse push animations.
                    ft.addToBackStack(null);
                    ft.commitAllowingStateLoss();

                    // Returning here means no success timer starts at this point.
                    return;
                }
            }
        }

        LoginSDKBean bean = LoginHelper.createLoginBean(this, "登录成功", request);
        successTimer = LoginHelper.startLoginTimer(this, bean, request);
    }

    @Override
    protected void onDestroy() {
        // Timers are cancelled here so they cannot fire for a destroyed activity.
        super.onDestroy();
        LoginLog.log(LOG_TAG, "onDestroy");
        if (ssoController != null) {
            ssoController.cancel();
            ssoController.release();
            ssoController.detach(this);
        }
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        if (successTimer != null) {
            successTimer.cancel();
        }

        UserCenter.getInstance(this).endLoginSession();
    }

}
