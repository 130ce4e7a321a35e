/*
 * Builds a titleless dialog from a layout, fills the icon and title, and hides the message view
 * when the message is null, as AttentionDialog does; the OK button only forwards to the listener.
 */
package com.lorvitec.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvitec.R;

/**
 * An icon, a title, a message (none when null) and one OK button.
 */
public class ResultDialog extends Dialog implements View.OnClickListener {

    private RequestOkListener listener;

    public ResultDialog(Activity context, String title, int iconRes, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.order_result_dialog);
        ((ImageView) findViewById(R.id.order_dialog_icon)).setImageResource(iconRes);
        ((TextView) findViewById(R.id.order_dialog_title)).setText(title);
        TextView text = (TextView) findViewById(R.id.order_dialog_message);
        text.setText(message);
        // GONE rather than INVISIBLE, so a null message takes no space.
        text.setVisibility(message == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.order_dialog_ok).setOnClickListener(this);
    }

    /**
     * Must be set before OK is pressed; the dialog does not dismiss itself, so the listener
     * decides whether to close it.
     */
    public void setListener(RequestOkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onRequestOkClick();
    }

    public interface RequestOkListener {

        void onRequestOkClick();
    }
}
