package com.dortefen.loginsdk.activity.account;

import android.os.Bundle;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;

/**
 * 绑定/解绑手机 (arguments "isbind", "PUBLISH_ACTION", "0" the device id, "from_login"; or those of
 * {@link #newInstance}): binds a phone with an SMS code, or unbinds it when "isbind" is "unbind" and
 * the user is signed in. As a step of {@link JumpFunctionActivity} its yes ends the sign-in as the
 * other steps' does.
 */
public class PhoneBindFragment extends LoginFormFragment {

    public static PhoneBindFragment newInstance(String token, String isbind, String thirdLoginType) {
        PhoneBindFragment fragment = new PhoneBindFragment();
        Bundle args = new Bundle();
        args.putString("TOKEN", token);
        args.putString("isbind", isbind);
        args.putString("THIRDLOGINTYPE", thirdLoginType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.loginsdk_phone_code_form;
    }

    @Override
    protected void submit(UserCenter userCenter) {
        if (checkPhoneAndCode()) {
            boolean bind = !"unbind".equals(getArguments().getString("isbind")) || !userCenter.isLogin();
            request(false, userCenter.bindPhone(bind, text(R.id.loginsdk_phone), text(R.id.loginsdk_code), tokenCode,
                    getArguments().getString("TOKEN"), this));
        }
    }

    @Override
    protected void succeed(PassportCommonBean bean) {
        if (getActivity() instanceof JumpFunctionActivity) {
            new JumpStepCallback(getActivity(), null).doRequestSuccess(bean);
        } else {
            super.succeed(bean);
        }
    }
}
