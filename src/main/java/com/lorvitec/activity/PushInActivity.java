package com.lorvitec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvitec.R;
import com.lorvitec.bean.push.PushBean;
import com.lorvitec.utils.PushUtils;

/**
 * The grab-success notice a tag-100 push opens: it shows the latest waiting push; OK clears them.
 */
public class PushInActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grab_push_in);
        if (!PushUtils.pushList.isEmpty()) {
            PushBean pushBean = PushUtils.pushList.get(PushUtils.pushList.size() - 1);
            ((TextView) findViewById(R.id.push_content)).setText(pushBean.getContent());
        }
        findViewById(R.id.push_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        PushUtils.pushList.clear();
        finish();
    }
}
