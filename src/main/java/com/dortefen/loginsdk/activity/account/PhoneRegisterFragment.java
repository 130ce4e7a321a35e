package com.dortefen.loginsdk.activity.account;

import android.support.v4.app.Fragment;

/**
 * 手机注册 form of the phone screen (arguments: the Request's params). (Skeleton: filled with that screen.)
 */
public class PhoneRegisterFragment extends Fragment implements UserPhoneFragmentActivity.PhoneBackPressHandler {

    @Override
    public boolean consumeBackPress() {
        return false;
    }
}
