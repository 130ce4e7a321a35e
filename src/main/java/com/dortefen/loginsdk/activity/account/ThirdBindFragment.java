package com.dortefen.loginsdk.activity.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Binds or registers an account after a third-party login. (Skeleton: filled with the jump screen.)
 */
public class ThirdBindFragment extends Fragment {

    public static ThirdBindFragment newInstance(String token) {
        ThirdBindFragment fragment = new ThirdBindFragment();
        Bundle args = new Bundle();
        args.putString("TOKEN", token);
        fragment.setArguments(args);
        return fragment;
    }
}
