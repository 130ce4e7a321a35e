package com.dortefen.loginsdk.views.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * A dialog whose content slides in when shown and out before it closes. The back key goes to the
 * callback first; the callback hears when the dialog has closed.
 */
public class LoadingDialog2 extends Dialog {
    private Animation showAnimation;
    private Animation hideAnimation;
    private DialogCallback2 callback;

    public interface DialogCallback2 {
        /** @return true when the back key is consumed */
        boolean onBackKey();

        void onDismissed();
    }

    public LoadingDialog2(Context context, int theme) {
        super(context, theme);
        setOnDismissListener(dialog -> {
            if (callback != null) {
                callback.onDismissed();
            }
        });
    }

    public void setAnimations(Animation show, Animation hide) {
        showAnimation = show;
        hideAnimation = hide;
    }

    public void setCallback(DialogCallback2 callback) {
        this.callback = callback;
    }

    private View content() {
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    public void show() {
        super.show();
        if (showAnimation != null) {
            content().startAnimation(showAnimation);
        }
    }

    @Override
    public void onBackPressed() {
        if (callback == null || !callback.onBackKey()) {
            super.onBackPressed();
        }
    }

    /**
     * Slides the content out, then closes.
     */
    public void dismissWithAnimation() {
        if (hideAnimation == null) {
            dismiss();
            return;
        }
        content().startAnimation(hideAnimation);
        content().postDelayed(this::dismiss, hideAnimation.getDuration());
    }
}
