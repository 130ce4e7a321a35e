package com.dortefen.loginsdk.activity.account;

/**
 * 手机注册 form of the phone screen (arguments: the Request's params), the same form as the account
 * screen's.
 */
public class PhoneRegisterFragment extends RegisterFragment implements UserPhoneFragmentActivity.PhoneBackPressHandler {
}
