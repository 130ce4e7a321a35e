package wuba.zhaobiao.common.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import wuba.zhaobiao.common.model.BaseModel;

/**
 * A page that delegates to its model, created in onCreate. resume_time and stop_time measure the
 * stay for statistics; stop_time is set in onStop.
 */
public abstract class BaseActivity<M extends BaseModel> extends FragmentActivity {

    protected M model;
    public long resume_time;
    public long stop_time;

    public abstract M createModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = createModel();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stop_time = System.currentTimeMillis();
    }
}
