/*
 * Shows an account and password form whose submit checks the input with LoginArgsValidator and
 * then sends it, together with the "type" argument, through UserCenter.loginWithShield, with this
 * fragment as the callback. Every answer goes to the host activity, which is cast to
 * LoginCallback, so a host that does not implement it fails at the first event. Only a success
 * hands the loading view to the host. A refusal or a failed request also writes its text into the
 * message view.
 */
package com.dortefen.loginsdk.activity.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.internal.LoginCallback;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.utils.LoginArgsValidator;
import com.dortefen.loginsdk.views.base.RequestLoadingView;

/**
 * 商盾认证登录 (argument "type": the business-shield params): the account form, sent with the params
 * to the sign-in server. The host hears dispatchLoginEvent: 0 signed in, 1 refused, 2 cancelled.
 */
public class AccountFragment extends Fragment implements UserCenter.UserCenterCallback {
    private EditText userName;
    private EditText password;
    private TextView message;
    private RequestLoadingView loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loginsdk_business_shield, container, false);
        userName = (EditText) view.findViewById(R.id.loginsdk_user_name);
        password = (EditText) view.findViewById(R.id.loginsdk_password);
        message = (TextView) view.findViewById(R.id.message);
        loadingView = (RequestLoadingView) view.findViewById(R.id.request_loading);
        // Submitting sends a request only when the validator accepts the input; otherwise nothing
        // is sent and no event reaches the host.
        view.findViewById(R.id.loginsdk_submit).setOnClickListener(v -> login());
        // Cancel reports code 2 without touching any request already under way.
        view.findViewById(R.id.loginsdk_cancel).setOnClickListener(v -> host().dispatchLoginEvent(2, "取消商盾登录"));
        return view;
    }

    private LoginCallback host() {
        return (LoginCallback) getActivity();
    }

    private void login() {
        String user = userName.getText().toString();
        String pwd = password.getText().toString();
        if (LoginArgsValidator.checkAccountLogin(getActivity(), user, pwd)) {
            // The "type" argument must have been set on the fragment, because getArguments() is
            // read here without a check.
            UserCenter.getInstance(getActivity()).loginWithShield(user, pwd, getArguments().getString("type"), this);
        }
    }

    @Override
    public void doRequestSuccess(PassportCommonBean bean) {
        // Success is the only event that also passes the loading view to the host.
        host().dispatchLoginEvent(0, bean.getMsg(), loadingView);
    }

    @Override
    public void doRequestWrong(PassportCommonBean bean) {
        message.setText(bean.getMsg());
        host().dispatchLoginEvent(1, bean.getMsg());
    }

    @Override
    public void doRequestWithException(Exception e) {
        // Any exception, whatever its kind, ends as the same fixed text in the view and in the
        // failure event; the exception itself is not shown.
        message.setText("网络异常，请重试");
        host().dispatchLoginEvent(1, "网络异常，请重试");
    }
}
