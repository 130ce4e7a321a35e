package com.dortefen.loginsdk.activity.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 绑定/解绑手机 (arguments "isbind", "PUBLISH_ACTION", "0" the device id, "from_login"; or those of
 * {@link #newInstance}). (Skeleton: filled with the bind-phone screen.)
 */
public class PhoneBindFragment extends Fragment {

    public static PhoneBindFragment newInstance(String token, String isbind, String thirdLoginType) {
        PhoneBindFragment fragment = new PhoneBindFragment();
        Bundle args = new Bundle();
        args.putString("TOKEN", token);
        args.putString("isbind", isbind);
        args.putString("THIRDLOGINTYPE", thirdLoginType);
        fragment.setArguments(args);
        return fragment;
    }
}
