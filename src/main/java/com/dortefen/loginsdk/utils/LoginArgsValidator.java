package com.dortefen.loginsdk.utils;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Checks the input of a non-UI request before it is sent; a broken rule is told with a toast.
 * A phone number is 11 digits starting with 1, a code 4 to 6 digits, a password 6 to 16 characters.
 */
public class LoginArgsValidator {

    public static boolean checkPhone(Activity activity, String phone) {
        return check(activity, phone != null && phone.matches("1\\d{10}"), "手机号填写不符合规则");
    }

    public static boolean checkPhoneLogin(Activity activity, String phone, String code) {
        return checkPhone(activity, phone) && check(activity, code != null && code.matches("\\d{4,6}"), "验证码填写不符合规则");
    }

    public static boolean checkAccountLogin(Activity activity, String userName, String password) {
        return check(activity, !TextUtils.isEmpty(userName), "请输入用户名")
                && check(activity, password != null && password.length() >= 6 && password.length() <= 16, "密码填写不符合规则");
    }

    private static boolean check(Activity activity, boolean valid, String msg) {
        if (!valid) {
            ToastUtils.showToast(activity, msg);
        }
        return valid;
    }
}
