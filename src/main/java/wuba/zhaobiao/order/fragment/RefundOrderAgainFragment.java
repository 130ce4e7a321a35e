/*
 * Shows a refund order that can be appealed again, with fields for evidence and more evidence,
 * photo picking and submission. The fragment owns no state of its own: RefundOrderAgainModel
 * builds and fills the view, and the fragment forwards lifecycle, data loading and event-bus
 * events to it. onCreateView builds the view first, then the upload-picture dialog, then the
 * presenter, and returns the view the model built.
 */
package wuba.zhaobiao.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvitec.eventbus.EventAction;

import wuba.zhaobiao.common.fragment.RefundOrderBaseFragment;
import wuba.zhaobiao.order.model.RefundOrderAgainModel;

public class RefundOrderAgainFragment extends RefundOrderBaseFragment<RefundOrderAgainModel> {
    @Override
    protected RefundOrderAgainModel createModel() {
        return new RefundOrderAgainModel(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initView(inflater, container);
        initDialog();
        initPresenter();
        return model.getView();
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        // createView runs before the other init calls, which work on the view it builds.
        model.createView(inflater, container);
        model.initRefundOrderResult();
        model.initRefundOrderID();
        model.initRefundOrderReason();
        model.initRefundOrderDescription();
        model.initRefundOrderEvidence();
        model.initSupplementaryEvidence();
        model.initSubmitRefundOrder();
        model.initPhotoSelect();
        model.initNoNetView();
        model.waitSubmitView();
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

    private void initDialog() {
        model.initUploadPictureDialog();
    }

    private void initPresenter() {
        model.initPresenter();
    }

    @Override
    protected void getDatas() {
        // Fetches by the orderId stored through setOrderId, so that must be set before the base
        // class asks for data.
        model.getData(orderId);
    }

    @Override
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void fillDatas() {
        // The base class's fillDatas runs before the model fills the views.
        super.fillDatas();
        model.fillData();
    }

    @Override
    public void onEventMainThread(EventAction event) {
        // Every event-bus event delivered on the main thread is handed unfiltered to the model.
        model.dealWithEventBus(event);
    }
}
