/*
 * Inflates a message text and a close text into this layout and routes their taps to one listener.
 * showNetError and setPushBean set both the text and the type; a tap on the text reports that
 * type, a tap on close reports the close, and the strip never hides itself.
 */
package com.lorvitec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvitec.R;
import com.lorvitec.bean.push.PushBean;
import com.lorvitec.enums.TitleBarType;

/**
 * The strip under a page's header: the network-error notice or a push, with a close control.
 */
public class TitleMessageBarLayout extends LinearLayout implements View.OnClickListener {

    private final TextView message;
    private final TextView close;
    /**
     * Null until showNetError or setPushBean is first called, so a tap before then reports null.
     */
    private TitleBarType type;
    private OnTitleBarClickListener listener;

    public TitleMessageBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.grab_message_bar, this);
        message = (TextView) findViewById(R.id.tbl_message);
        close = (TextView) findViewById(R.id.tbl_close);
        message.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    public void setTitleBarListener(OnTitleBarClickListener listener) {
        this.listener = listener;
    }

    public TitleBarType getType() {
        return type;
    }

    public void showNetError() {
        type = TitleBarType.NETWORK_ERROR;
        message.setText(R.string.net_error);
    }

    public void setPushBean(PushBean pushBean) {
        type = TitleBarType.PUSH;
        message.setText(pushBean.getContent());
    }

    /**
     * The listener must be set before either view is tapped; any view but close counts as a tap on
     * the message.
     */
    @Override
    public void onClick(View v) {
        if (v == close) {
            listener.onTitleBarClosedClicked();
        } else {
            listener.onTitleBarClicked(type);
        }
    }

    public interface OnTitleBarClickListener {

        void onTitleBarClicked(TitleBarType type);

        void onTitleBarClosedClicked();
    }
}
