/*
 * Wires the order detail screen to its model in lifecycle order. onCreate builds the header,
 * message bar, detail rows and bottom bar. Each onResume checks the network again, registers the
 * push listener and event bus, and fetches the data again, while onPause undoes the event
 * registration. Network changes show or hide an offline message bar, push notifications go to the
 * model, and event actions go to the model's refund handling. onDestroy releases events and views
 * and then removes the push and message bar listeners added in onCreate and onResume.
 */
package wuba.zhaobiao.order.activity;

import android.os.Bundle;

import com.lorvitec.R;
import com.lorvitec.bean.push.PushBean;
import com.lorvitec.eventbus.EventAction;
import com.lorvitec.inter.INotificationListener;
import com.lorvitec.netmodel.INetStateChangedListener;

import wuba.zhaobiao.common.activity.BaseActivity;
import wuba.zhaobiao.order.model.GrabOrderDetailModel;

/**
 * The detail of a won order (extra "orderId"): its rows, reloaded on every return, and the bar to
 * call or text the client. While in front it takes the refund row's events and opens the refund
 * page.
 */
public class GrabOrderDetailActivity extends BaseActivity<GrabOrderDetailModel> implements INotificationListener, INetStateChangedListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail);
        model.setTopBarColor();
        model.initHeader();
        model.initMessageBar();
        model.initOrderDetailView();
        model.initBottomView();
        model.initData();
        model.registerMessageBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records when this visit started; it is reset on every return to the screen.
        resume_time = System.currentTimeMillis();
        model.setHeaderHeight();
        model.checkNet();
        model.registerListenrer();
        model.registeEventBus();
        // The data is reloaded on each resume, so a refund done on another page shows when the
        // user comes back.
        model.getData();
        model.statisticsStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the event bus registration in onResume, so refund events only reach the model
        // while this screen is in front.
        model.PauseEvent();
        model.statisticsPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        model.statisticsDeadTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.destoryEventAndView();
        model.unregistPushAndMessageBarListener();
    }

    @Override
    public GrabOrderDetailModel createModel() {
        return new GrabOrderDetailModel(this);
    }

    @Override
    public void NetConnected() {
        // Hides the offline bar as soon as the connection returns.
        model.closeMessageBar();
    }

    @Override
    public void NetDisConnected() {
        model.diaplayMessageBar();
    }

    @Override
    public void onNotificationCome(PushBean pushBean) {
        model.showPush(pushBean);
    }

    /**
     * The event bus calls this for each EventAction posted while the screen is registered; the
     * model picks out the refund events.
     */
    public void onEventMainThread(EventAction event) {
        model.EventOfRefundPage(event);
    }
}
