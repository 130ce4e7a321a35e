package com.dortefen.loginsdk.activity.account;

import com.dortefen.loginsdk.login.anim.FlipAnimator;

/**
 * Swaps the tab of UserAccountFragmentActivity when its flip turns. (Skeleton: filled with the account screen.)
 */
public class FlipCallback implements FlipAnimator.Callback {
    private final UserAccountFragmentActivity activity;

    public FlipCallback(UserAccountFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitch(int side) {
    }
}
