package com.lorvitec.view;

import android.app.Activity;

/**
 * A warning: an icon, a title and one OK button (RequestOkListener as in ResultDialog).
 */
public class AttentionDialog extends ResultDialog {

    public AttentionDialog(Activity context, String title, int iconRes) {
        super(context, title, iconRes, null);
    }
}
