package com.dortefen.loginsdk.activity.account;

import android.support.v4.app.Fragment;

/**
 * Third-party binding state (arguments: the intent extras and "source_activity"). (Skeleton: filled with that screen.)
 */
public class BindStateFragment extends Fragment implements BindStateActivity.BackHandler {

    @Override
    public boolean consumeBackPressed() {
        return false;
    }
}
