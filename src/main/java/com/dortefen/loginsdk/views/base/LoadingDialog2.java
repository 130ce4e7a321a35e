package com.dortefen.loginsdk.views.base;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;

/**
 * A dialog whose content slides in and out. (Skeleton: filled with the forget-password sheet.)
 */
public class LoadingDialog2 extends Dialog {

    public interface DialogCallback2 {
        /** @return true when the back key is consumed */
        boolean onBackKey();

        void onDismissed();
    }

    public LoadingDialog2(Context context, int theme) {
        super(context, theme);
    }

    public void setAnimations(Animation show, Animation hide) {
    }

    public void setCallback(DialogCallback2 callback) {
    }

    public void dismissWithAnimation() {
        dismiss();
    }
}
