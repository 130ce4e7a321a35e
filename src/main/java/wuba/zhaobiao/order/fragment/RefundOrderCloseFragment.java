/*
 * Shows a closed refund order with its refund start and end times and an offline view, and all
 * view work is delegated to RefundOrderCloseModel. The fragment builds the view through the model
 * and returns it, passes resume and pause to the model's statistics, and loads data by the orderId
 * given through setOrderId.
 */
package wuba.zhaobiao.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import wuba.zhaobiao.common.fragment.RefundOrderBaseFragment;
import wuba.zhaobiao.order.model.RefundOrderCloseModel;

public class RefundOrderCloseFragment extends RefundOrderBaseFragment<RefundOrderCloseModel>{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initView(inflater, container);
        return model.getView();
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        // The view is created before the start time, end time and offline view are set up.
        model.createView(inflater, container);
        model.initRefundStartTime();
        model.initRefundEndTime();
        model.initNoNetView();
    }

    @Override
    public void onResume() {
        super.onResume();
        model.statisticsStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        model.statisticsPause();
    }

    @Override
    protected RefundOrderCloseModel createModel() {
        return new RefundOrderCloseModel(this);
    }

    @Override
    protected void getDatas() {
        // orderId is the inherited field set by setOrderId, so it has to be set before data is
        // fetched.
        model.getData(orderId);
    }

    @Override
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
