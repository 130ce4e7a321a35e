package com.dortefen.loginsdk.login.anim;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A card flip of a screen's fragment container. (Skeleton: filled with the account screen.)
 */
public class FlipAnimator {

    /**
     * Told when the flip reaches the point where the container's content is swapped.
     */
    public interface Callback {
        /** @param side the first argument of flipTo: 0 register, -1 login */
        void onSwitch(int side);
    }

    public FlipAnimator(ViewGroup container, Activity activity) {
    }

    public void setFlipCallback(Callback callback) {
    }

    public void flipTo(int side, int offset, int degrees) {
    }
}
