/*
 * Shows upload progress as a single padded text line; the dialog cannot be cancelled, so the
 * caller must dismiss it.
 */
package com.lorvitec.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.lorvitec.R;

/**
 * The progress of an upload, e.g. "正在上传 50%".
 */
public class UploadPicDialog extends Dialog {

    private final TextView progress;

    public UploadPicDialog(Activity context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress = new TextView(context);
        // Padding is 48 raw pixels on each side, not density-scaled.
        progress.setPadding(48, 48, 48, 48);
        setContentView(progress);
        setCancelable(false);
    }

    public void setUploadProgress(String precent) {
        progress.setText(getContext().getString(R.string.order_uploading, precent));
    }
}
