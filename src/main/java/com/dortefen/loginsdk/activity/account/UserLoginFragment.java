package com.dortefen.loginsdk.activity.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A login step of the jump screen. (Skeleton: filled with that screen.)
 */
public class UserLoginFragment extends Fragment {

    public static UserLoginFragment newInstance(String token, String userId, String warnKey, String mobileCode, String userName) {
        UserLoginFragment fragment = new UserLoginFragment();
        Bundle args = new Bundle();
        args.putString("TOKEN", token);
        args.putString("USERID", userId);
        args.putString("WARNKEY", warnKey);
        args.putString("MOBILECODE", mobileCode);
        args.putString("USERNAME", userName);
        fragment.setArguments(args);
        return fragment;
    }
}
