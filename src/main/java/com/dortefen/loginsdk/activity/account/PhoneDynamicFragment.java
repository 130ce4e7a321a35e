package com.dortefen.loginsdk.activity.account;

import android.support.v4.app.Fragment;

/**
 * 补全手机号: binds a phone by SMS code (arguments: the extras, "isbind", "source_activity" or "from_login", "to_bind_tel"). (Skeleton: filled with the phone screens.)
 */
public class PhoneDynamicFragment extends Fragment
        implements PhoneDynamicLoginActivity.BackInterceptor, UserAccountFragmentActivity.AccountBackPressHandler {

    @Override
    public boolean interceptBackPressed() {
        return false;
    }

    @Override
    public boolean consumeBackPress() {
        return false;
    }
}
