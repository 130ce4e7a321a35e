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
        Bundle args = SafeGuardFragment.newInstance(mobile, token, extra1, extra2, flag, warnKey, thirdLoginType, userName)
                .getArguments();
        args.putString("EXTRA3", extra3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    String confirmPath() {
        return NetworkHelper.TEL_VERIFY;
    }
}
