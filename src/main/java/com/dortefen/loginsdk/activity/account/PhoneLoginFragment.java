/*
 * Phone-code login form. Submit checks the phone and the code, then sends them to loginWithPhone
 * with the tokenCode stored by the base class's send-code step.
 */
package com.dortefen.loginsdk.activity.account;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.model.UserCenter;

/**
 * 手机动态码登录 form of the phone screen (arguments: the Request's params).
 */
public class PhoneLoginFragment extends LoginFormFragment implements UserPhoneFragmentActivity.PhoneBackPressHandler {

    @Override
    protected int layout() {
        return R.layout.loginsdk_phone_login_form;
    }

    @Override
    protected void submit(UserCenter userCenter) {
        if (checkPhoneAndCode()) {
            // If no code was requested beforehand, tokenCode is still null when it is sent.
            request(false, userCenter.loginWithPhone(text(R.id.loginsdk_phone), text(R.id.loginsdk_code), tokenCode, this));
        }
    }
}
