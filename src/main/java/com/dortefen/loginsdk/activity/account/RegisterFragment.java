package com.dortefen.loginsdk.activity.account;

import android.support.v4.app.Fragment;

/**
 * 注册 form of the account screen (arguments: the Request's params). (Skeleton: filled with that screen.)
 */
public class RegisterFragment extends Fragment {
}
