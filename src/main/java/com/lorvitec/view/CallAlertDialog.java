package com.lorvitec.view;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog about a call; the order detail page only closes one it may hold.
 */
public class CallAlertDialog extends Dialog {

    public CallAlertDialog(Context context) {
        super(context);
    }
}
