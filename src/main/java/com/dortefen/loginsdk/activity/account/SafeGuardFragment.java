package com.dortefen.loginsdk.activity.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The account safety-guard step of the jump screen. (Skeleton: filled with that screen.)
 */
public class SafeGuardFragment extends Fragment {

    public static SafeGuardFragment newInstance(String mobile, String token, String extra1, String extra2, boolean flag,
                                                String warnKey, String thirdLoginType, String userName) {
        SafeGuardFragment fragment = new SafeGuardFragment();
        Bundle args = new Bundle();
        args.putString("MOBILE", mobile);
        args.putString("TOKEN", token);
        args.putString("EXTRA1", extra1);
        args.putString("EXTRA2", extra2);
        args.putBoolean("FLAG", flag);
        args.putString("WARNKEY", warnKey);
        args.putString("THIRDLOGINTYPE", thirdLoginType);
        args.putString("USERNAME", userName);
        fragment.setArguments(args);
        return fragment;
    }
}
