/*
 * Builds a titleless two-button dialog from a layout; setPositiveText, setNagativeText and
 * setCancelButtonGone adjust it before showing, and both buttons only forward their tap to the
 * listener without closing the dialog.
 */
package com.lorvitec.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lorvitec.R;

/**
 * A message with an OK and a cancel button; the buttons' texts can be changed and cancel hidden.
 */
public class ZhaoBiaoDialog extends Dialog implements View.OnClickListener {

    private final Button ok;
    private final Button cancel;
    private onDialogClickListener listener;

    public ZhaoBiaoDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.grab_dialog);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        ok = (Button) findViewById(R.id.dialog_ok);
        cancel = (Button) findViewById(R.id.dialog_cancel);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    public void setPositiveText(String text) {
        ok.setText(text);
    }

    public void setNagativeText(String text) {
        cancel.setText(text);
    }

    /**
     * Hides the button without removing its listener, so the dialog then offers OK only.
     */
    public void setCancelButtonGone() {
        cancel.setVisibility(View.GONE);
    }

    public void setOnDialogClickListener(onDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Needs the listener set first; every view but OK that reaches here is treated as cancel.
     */
    @Override
    public void onClick(View v) {
        if (v == ok) {
            listener.onDialogOkClick();
        } else {
            listener.onDialogCancelClick();
        }
    }

    public interface onDialogClickListener {

        void onDialogOkClick();

        void onDialogCancelClick();
    }
}
