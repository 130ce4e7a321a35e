/*
 * Maps the flip's side to the account screen's tab: side 0 passes false to showFragment, and any
 * other side passes true.
 */
package com.dortefen.loginsdk.activity.account;

import com.dortefen.loginsdk.login.anim.FlipAnimator;

/**
 * Swaps the tab of UserAccountFragmentActivity when its flip turns.
 */
public class FlipCallback implements FlipAnimator.Callback {
    private final UserAccountFragmentActivity activity;

    public FlipCallback(UserAccountFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitch(int side) {
        activity.showFragment(side != 0);
    }
}
