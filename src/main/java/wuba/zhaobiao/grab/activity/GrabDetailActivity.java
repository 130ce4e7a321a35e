/*
 * Detail page for one grab offer, which hands almost all its work to its GrabDetailModel. onCreate
 * builds the header, message bar and detail, fee and grab views in that order, registers the
 * message bar and then requests the detail. onResume stamps resume_time and refreshes header
 * height, network state, push listener and statistics. The network and push callbacks go straight
 * to the model.
 */
package wuba.zhaobiao.grab.activity;

import android.os.Bundle;

import com.lorvitec.R;
import com.lorvitec.bean.push.PushBean;
import com.lorvitec.inter.INotificationListener;
import com.lorvitec.netmodel.INetStateChangedListener;

import wuba.zhaobiao.common.activity.BaseActivity;
import wuba.zhaobiao.grab.model.GrabDetailModel;

/**
 * The detail of one grab offer (extra "passBean"), with its fee and the grab button.
 */
public class GrabDetailActivity extends BaseActivity<GrabDetailModel> implements INotificationListener, INetStateChangedListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // BaseActivity's onCreate creates the model here, so every model call below has it.
        super.onCreate(savedInstanceState);
        // The layout must be set before the model's init calls.
        setContentView(R.layout.grab_detail);
        model.setTopBarColor();
        model.initHeader();
        model.initMessageBar();
        model.initDetailView();
        model.initFeeView();
        model.initGrabView();
        model.initWaitGrabView();
        model.registerMessageBar();
        // Requested last, once every view that shows the detail exists.
        model.getGrabDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start of the stay; stop_time is set by BaseActivity.onStop.
        resume_time = System.currentTimeMillis();
        model.setHeaderHeight();
        model.checkNet();
        model.registerListenrer();
        model.statisticsStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        model.statisticsPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // super.onStop has already set stop_time when this runs.
        model.statisticsDeadTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.unregistPushAndMessageBarListener();
    }

    @Override
    public GrabDetailModel createModel() {
        return new GrabDetailModel(this);
    }

    @Override
    public void NetConnected() {
        // Network back: the model hides the message bar.
        model.closeMessageBar();
    }

    @Override
    public void NetDisConnected() {
        model.diaplayMessageBar();
    }

    @Override
    public void onNotificationCome(PushBean pushBean) {
        // Each push the page receives is passed to the model to show.
        model.showPush(pushBean);
    }
}
