/*
 * Shows the first refund request form: order number, reason, description with a character limit, a
 * photo container and a submit button. RefundOrderFirstModel does the work, and the fragment calls
 * it in a fixed order: views, then the upload, success and failure dialogs, then the presenter.
 * The fragment also forwards event-bus events, passes data loading by orderId to the model, and
 * asks the model to release its resources when the fragment is destroyed.
 */
package wuba.zhaobiao.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvitec.eventbus.EventAction;

import wuba.zhaobiao.common.fragment.RefundOrderBaseFragment;
import wuba.zhaobiao.order.model.RefundOrderFirstModel;

public class RefundOrderFirstFragment extends RefundOrderBaseFragment<RefundOrderFirstModel> {
    @Override
    protected RefundOrderFirstModel createModel() {
        return new RefundOrderFirstModel(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initView(inflater, container);
        initDialog();
        initPresenter();
        return model.getView();
    }

    private void initDialog() {
        model.initUploadPictureDialog();
        model.initSubmitSuccessDialog();
        model.initSubmitFailureDialog();
    }

    private void initView(LayoutInflater inflater, ViewGroup container) {
        // createView goes first, and the field, photo and submit setup comes after it.
        model.createView(inflater, container);
        model.initOrderNumber();
        model.initRefundReason();
        model.initRefundDescription();
        model.initLimitNumber();
        model.initPhotoContainer();
        model.initPhotoPoint();
        model.initSubmitButton();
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

    @Override
    protected void getDatas() {
        // Loads data for the orderId given earlier through setOrderId.
        model.getData(orderId);
    }

    @Override
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void onEventMainThread(EventAction event) {
        // Each main-thread event-bus event goes to the model, which decides what to do with it.
        model.dealwithEventBus(event);
    }

    @Override
    public void fillDatas() {
        // The base class's fill step runs before the model's own fillData.
        super.fillDatas();
        model.fillData();
    }

    private void initPresenter() {
        model.initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resources are released after the base class's onDestroy, as the last step of the
        // fragment's life.
        model.releaseSources();
    }
}
