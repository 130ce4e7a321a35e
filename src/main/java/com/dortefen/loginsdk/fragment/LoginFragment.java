package com.dortefen.loginsdk.fragment;

import android.support.v4.app.Fragment;

/**
 * 登录 form of the account screen (arguments: the Request's params). (Skeleton: filled with that screen.)
 */
public class LoginFragment extends Fragment {
}
