package com.dortefen.loginsdk.activity.account;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.model.UserCenter;

/**
 * 补全手机号 or 手机验证码登录 (arguments: the extras, "isbind", "source_activity" or "from_login",
 * "to_bind_tel"): with "to_bind_tel" it binds a phone to the account just signed in, else it signs in
 * with the phone.
 */
public class PhoneDynamicFragment extends LoginFormFragment
        implements PhoneDynamicLoginActivity.BackInterceptor, UserAccountFragmentActivity.AccountBackPressHandler {

    @Override
    protected int layout() {
        return R.layout.loginsdk_phone_code_form;
    }

    @Override
    protected void submit(UserCenter userCenter) {
        if (checkPhoneAndCode()) {
            String phone = text(R.id.loginsdk_phone);
            String code = text(R.id.loginsdk_code);
            request(false, getArguments().getBoolean("to_bind_tel")
                    ? userCenter.bindPhone(true, phone, code, tokenCode, null, this)
                    : userCenter.loginWithPhone(phone, code, tokenCode, this));
        }
    }

    @Override
    public boolean interceptBackPressed() {
        return consumeBackPress();
    }
}
