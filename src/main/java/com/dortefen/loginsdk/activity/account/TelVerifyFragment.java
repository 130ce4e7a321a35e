package com.dortefen.loginsdk.activity.account;

import android.os.Bundle;

import com.dortefen.loginsdk.login.network.NetworkHelper;

/**
 * The phone verification step of the jump screen: like the safety guard, the pending sign-in goes on
 * once the phone is confirmed with an SMS code, at the server's own path for this step.
 */
public class TelVerifyFragment extends SafeGuardFragment {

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

    @Override
    String confirmPath() {
        return NetworkHelper.TEL_VERIFY;
    }
}
