package wuba.zhaobiao.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lorvitec.eventbus.EventAction;
import com.lorvitec.eventbus.EventbusAgent;

import wuba.zhaobiao.common.model.BaseModel;

/**
 * A refund page: its model is made in onCreate, its data are fetched once its view exists, and it
 * gets the event bus's EventActions from onCreate to onDestroy (also while the gallery or the
 * picture viewer is on top). The camera's result (request 10) refills the pictures.
 */
public abstract class RefundOrderBaseFragment<M extends BaseModel> extends Fragment {

    protected M model;
    protected String orderId;

    protected abstract M createModel();

    protected abstract void getDatas();

    public abstract void setOrderId(String orderId);

    public void fillDatas() {
    }

    public void onEventMainThread(EventAction event) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = createModel();
        EventbusAgent.getInstance().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDatas();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            fillDatas();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventbusAgent.getInstance().unregister(this);
    }
}
