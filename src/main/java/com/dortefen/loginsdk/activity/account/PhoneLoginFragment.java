package com.dortefen.loginsdk.activity.account;

import android.support.v4.app.Fragment;

/**
 * 手机动态码登录 form of the phone screen (arguments: the Request's params). (Skeleton: filled with that screen.)
 */
public class PhoneLoginFragment extends Fragment implements UserPhoneFragmentActivity.PhoneBackPressHandler {

    @Override
    public boolean consumeBackPress() {
        return false;
    }
}
