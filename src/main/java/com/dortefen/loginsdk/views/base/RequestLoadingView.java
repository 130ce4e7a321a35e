package com.dortefen.loginsdk.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The state of a request over a screen: a message, a progress wheel while loading, and a button
 * (shown on an error, when a listener is set).
 */
public class RequestLoadingView extends LinearLayout {
    private final TextView message;
    private final Button button;
    private final ProgressBar progress;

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
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        addView(progress);
        addView(message);
        addView(button);
    }

    public void setOnButClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void stateToSuccess(String msg) {
        show(msg, false, false);
    }

    public void stateToLoading(String msg) {
        show(msg, true, false);
    }

    public void stateToWrong(String msg) {
        show(msg, false, button.hasOnClickListeners());
    }

    /**
     * Hides the view: the request is over and the screen shows its content.
     */
    public void stateToNormal() {
        setVisibility(GONE);
    }

    private void show(String msg, boolean loading, boolean withButton) {
        message.setText(msg);
        progress.setVisibility(loading ? VISIBLE : GONE);
        button.setVisibility(withButton ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }
}
