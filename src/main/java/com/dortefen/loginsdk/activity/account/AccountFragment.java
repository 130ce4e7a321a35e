package com.dortefen.loginsdk.activity.account;

import android.support.v4.app.Fragment;

/**
 * 商盾认证登录 (argument "type": the business-shield params). (Skeleton: filled with that screen.)
 */
public class AccountFragment extends Fragment {
}
