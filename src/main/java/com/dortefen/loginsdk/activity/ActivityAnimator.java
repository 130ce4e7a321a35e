package com.dortefen.loginsdk.activity;

import android.app.Activity;

import com.dortefen.loginsdk.R;

/**
 * The transitions of the SDK's screens.
 */
public class ActivityAnimator {

    public static void setPushAnimation(Activity activity, int enterAnim, int exitAnim) {
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * The closing transition; the caller finishes the activity right after.
     */
    public static void finishWithAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.loginsdk_push_right_in, R.anim.loginsdk_push_right_out);
    }
}
