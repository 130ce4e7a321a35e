package com.dortefen.loginsdk.login.anim;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A card flip of a screen's fragment container about its vertical axis.
 */
public class FlipAnimator {
    private static final long HALF_FLIP = 150;

    private final ViewGroup container;
    private Callback callback;

    /**
     * Told when the flip reaches the point where the container's content is swapped.
     */
    public interface Callback {
        /** @param side the first argument of flipTo: 0 register, -1 login */
        void onSwitch(int side);
    }

    public FlipAnimator(ViewGroup container, Activity activity) {
        this.container = container;
    }

    public void setFlipCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Turns the container from {@code from} to {@code to} degrees (edge-on), swaps the content there,
     * and turns the new content from {@code -to} back to {@code from}.
     */
    public void flipTo(final int side, final int from, final int to) {
        container.setRotationY(from);
        container.animate().rotationY(to).setDuration(HALF_FLIP).withEndAction(() -> {
            if (callback != null) {
                callback.onSwitch(side);
            }
            container.setRotationY(-to);
            container.animate().rotationY(from).setDuration(HALF_FLIP);
        });
    }
}
