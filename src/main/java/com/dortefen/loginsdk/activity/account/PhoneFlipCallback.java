/*
 * Maps the flip's side to the phone screen's fragment: side 0 shows the register tag, and any
 * other side shows the login tag.
 */
package com.dortefen.loginsdk.activity.account;

import com.dortefen.loginsdk.login.anim.FlipAnimator;

/**
 * Swaps the tab of UserPhoneFragmentActivity when its flip turns.
 */
public class PhoneFlipCallback implements FlipAnimator.Callback {
    private final UserPhoneFragmentActivity activity;

    public PhoneFlipCallback(UserPhoneFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitch(int side) {
        activity.switchFragment(side == 0 ? UserPhoneFragmentActivity.REGISTER_TAG : UserPhoneFragmentActivity.LOGIN_TAG);
    }
}
