/*
 * Runs the phone login and registration screen in one fragment container. On first creation it
 * adds a PhoneLoginFragment when the request's operation is PHONE_LOGIN and a
 * PhoneRegisterFragment otherwise. After a rebuild, the system restores the fragments. Fragments
 * report progress through dispatchLoginEvent and can ask for a flip animation (flipToTab) or a
 * fragment swap (switchFragment). The login timer started on code 0 is cancelled in onDestroy.
 */
package com.dortefen.loginsdk.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.LoginBaseActivity;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.LoginHelper;
import com.dortefen.loginsdk.login.anim.FlipAnimator;
import com.dortefen.loginsdk.views.base.RequestLoadingView;

/**
 * 手机动态版的 Activity
 */
public class UserPhoneFragmentActivity extends LoginBaseActivity implements com.dortefen.loginsdk.internal.LoginCallback {

    /** 登录 Fragment 标记 **/
    public static final String LOGIN_TAG = "login";

    /** 注册 Fragment 标记 **/
    public static final String REGISTER_TAG = "register";

    /** 58登录 Fragment 标记 **/
    public static final String LOGIN_58_TAG = "login_58";

    private PhoneRegisterFragment registerFragment;

    /**
     * Parsed from the intent in onCreate. Its params become the arguments of every fragment this
     * activity creates.
     */
    Request request;

    /** 登录返回 */
    CountDownTimer countDownTimer;

    /** 自定义翻转动画 */
    private FlipAnimator flipView;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginsdk_account_fragment_group);
        request = LoginHelper.parseRequest(getIntent());
        /*
         * 仅在首次创建时添加 Fragment，恢复状态时由系统重建
         */
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            // Any operation other than PHONE_LOGIN, known or not, opens the register fragment.
            if (request.getOperate() == Request.PHONE_LOGIN) {
                PhoneLoginFragment fragment = new PhoneLoginFragment();
                fragment.setArguments(request.getParams());
                ft.add(R.id.container, fragment);
            } else {
                PhoneRegisterFragment fragment = new PhoneRegisterFragment();
                fragment.setArguments(request.getParams());
                ft.add(R.id.container, fragment);
            }

            // A plain commit is used; in onCreate the state has not been saved yet.
            ft.commit();
        }

        // 初始化自定义FlipView
        flipView = new FlipAnimator((ViewGroup) findViewById(R.id.container), this);
        flipView.setFlipCallback(new PhoneFlipCallback(this));
    }

    @Override
    public void onBackPressed() {

        if (request != null) {
            // Sent before the fragment is asked, so "登录失败" is reported on every back press, even
            // when the fragment consumes it and the screen stays open.
            LoginHelper.onLoginResult("登录失败", request);
        }
        if (!handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void dispatchLoginEvent(int code, String msg, RequestLoadingView ... requestLoadingViews) {
        switch (code) {
            case 0:
                // Unlike the other codes, this starts a timer without loading views. It is kept so
                // onDestroy can cancel it.
                countDownTimer = LoginHelper.startLoginTimer(this, LoginHelper.createLoginBean(this, msg, request), request);
                break;
            case 1:
                LoginHelper.onLoginResult(msg, request);
                break;
            case 2:
                // Code 2 reports the end and closes the screen. Code 1 only reports msg, and any
                // other code is ignored.
                LoginHelper.onLoginFinished(msg, request);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 回调接口，把Activity的按键回调事件转发给相应Fragment
     */
    interface PhoneBackPressHandler {
        public boolean consumeBackPress();
    }

    /**
     * 处理按键事件
     * @return
     */
    public boolean handleBackPressed() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.container);
        // An empty container counts as not consumed; otherwise the fragment is cast to
        // PhoneBackPressHandler and decides.
        return f == null ? false : ((PhoneBackPressHandler)f).consumeBackPress();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 根据Tab执行翻转
     * @param tag
     */
    public void flipToTab(String tag) {
        // 先隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }

        if (REGISTER_TAG.equals(tag)) {// 解决注册翻转
            flipView.flipTo(0, 0, -90);
        } else if (LOGIN_TAG.equals(tag)) {// 解决登陆翻转
            flipView.flipTo(-1, 0, 90);
        } else if (LOGIN_58_TAG.equals(tag)) {// 解决登陆翻转
            flipView.flipTo(-1, 0, 90);
        }
    }

    /**
     * 根据Tab替换Fragment
     * @param tag
     */
    final void switchFragment(String tag) {
        // Each call builds a new fragment with the request params and replaces the current one.
        // LOGIN_58_TAG and any unknown tag commit an empty transaction, leaving the container as
        // it is.
        Fragment currentFragment;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (REGISTER_TAG.equals(tag)) {
            currentFragment = new PhoneRegisterFragment();
            currentFragment.setArguments(request.getParams());
            ft.replace(R.id.container, currentFragment);
        } else if (LOGIN_TAG.equals(tag)) {
            currentFragment = new PhoneLoginFragment();
            currentFragment.setArguments(request.getParams());
            ft.replace(R.id.container, currentFragment);
        }
        // commitAllowingStateLoss lets the swap run even after the activity has saved its state.
        ft.commitAllowingStateLoss();
    }
}
