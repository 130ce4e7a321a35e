package com.dortefen.loginsdk.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The state of a request over a screen: a message, and a button (hidden until it is needed).
 */
public class RequestLoadingView extends LinearLayout {
    private final TextView message;
    private final Button button;

    public RequestLoadingView(Context context) {
        this(context, null);
    }

    public RequestLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        message = new TextView(context);
        button = new Button(context);
        button.setText("重试");
        button.setVisibility(GONE);
        addView(message);
        addView(button);
    }

    public void setOnButClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void stateToSuccess(String msg) {
        message.setText(msg);
        button.setVisibility(GONE);
        setVisibility(VISIBLE);
    }
}
