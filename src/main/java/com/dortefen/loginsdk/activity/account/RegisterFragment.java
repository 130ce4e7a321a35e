package com.dortefen.loginsdk.activity.account;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.utils.LoginArgsValidator;

/**
 * 注册 form of the account screen (arguments: the Request's params): phone, SMS code and password; the
 * new user is signed in.
 */
public class RegisterFragment extends LoginFormFragment {

    @Override
    protected int layout() {
        return R.layout.loginsdk_register_form;
    }

    @Override
    protected void submit(UserCenter userCenter) {
        String phone = text(R.id.loginsdk_phone);
        String password = text(R.id.loginsdk_password);
        if (checkPhoneAndCode() && LoginArgsValidator.checkAccountLogin(getActivity(), phone, password)) {
            request(false, userCenter.register(phone, text(R.id.loginsdk_code), tokenCode, password, this));
        }
    }
}
