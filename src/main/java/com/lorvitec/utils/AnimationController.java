package com.lorvitec.utils;

import android.view.View;

/**
 * The picture picker's panel: the toggle turns into a cross while the gallery and camera buttons
 * slide in, and back when the panel closes.
 */
public class AnimationController {

    public static void showRotateTranslateAnimation(View toggle, View gallery, View camera) {
        toggle.animate().rotation(45);
        for (View button : new View[]{gallery, camera}) {
            button.setTranslationY(toggle.getHeight());
            button.animate().translationY(0);
        }
    }

    public static void hideRotateTranslateAnimation(View panel, View toggle, View gallery, View camera) {
        toggle.animate().rotation(0);
        panel.setVisibility(View.GONE);
    }
}
