package com.dortefen.loginsdk.activity.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The phone verification step of the jump screen. (Skeleton: filled with that screen.)
 */
public class TelVerifyFragment extends Fragment {

    public static TelVerifyFragment newInstance(String mobile, String token, String extra1, String extra2, String extra3,
                                                boolean flag, String warnKey, String thirdLoginType, String userName) {
        TelVerifyFragment fragment = new TelVerifyFragment();
        Bundle args = new Bundle();
        args.putString("MOBILE", mobile);
        args.putString("TOKEN", token);
        args.putString("EXTRA1", extra1);
        args.putString("EXTRA2", extra2);
        args.putString("EXTRA3", extra3);
        args.putBoolean("FLAG", flag);
        args.putString("WARNKEY", warnKey);
        args.putString("THIRDLOGINTYPE", thirdLoginType);
        args.putString("USERNAME", userName);
        fragment.setArguments(args);
        return fragment;
    }
}
