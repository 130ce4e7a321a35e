package com.dortefen.loginsdk.activity.account;

import android.app.Activity;
import android.widget.TextView;

import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.LoginHelper;
import com.dortefen.loginsdk.model.LoginInfoFactory;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;

/**
 * The sign-in server's answer to a step of JumpFunctionActivity: its yes ends the sign-in (the app's
 * callbacks hear the login result and the screen closes); a refusal or a failed request shows its
 * message on the step.
 */
class JumpStepCallback implements UserCenter.UserCenterCallback {
    private final Activity activity;
    final TextView message;

    JumpStepCallback(Activity activity, TextView message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void doRequestSuccess(PassportCommonBean bean) {
        LoginHelper.notifyResult(Request.LOGIN, true, bean.getMsg(), LoginInfoFactory.create(bean, null));
        activity.finish();
    }

    @Override
    public void doRequestWrong(PassportCommonBean bean) {
        message.setText(bean.getMsg());
    }

    @Override
    public void doRequestWithException(Exception e) {
        message.setText("网络异常，请重试");
    }
}
