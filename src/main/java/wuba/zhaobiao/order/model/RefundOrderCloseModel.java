/*
 * Loads an order's refund open and close times and shows them. getData sends the order id in a
 * GET, the response handler parses the data member into a bean class chosen by RefundVMFactory,
 * and the two text views get the times. A failed request or an unparsable reply shows the
 * no-network layout instead. createView and the three init calls must run before the reply
 * arrives, since hasData and onError use their views without null checks.
 */
package wuba.zhaobiao.order.model;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huangye.commonlib.utils.JsonUtils;
import com.lorvitec.R;
import com.lorvitec.bean.tt.RefundBaseBean;
import com.lorvitec.bean.tt.RefundCloseTimeBean;
import com.lorvitec.callback.DialogCallback;
import com.lorvitec.factory.RefundVMFactory;
import com.lzy.okhttputils.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import wuba.zhaobiao.Statistics.YMMob;
import wuba.zhaobiao.common.model.BaseModel;
import wuba.zhaobiao.order.fragment.RefundOrderCloseFragment;

public class RefundOrderCloseModel extends BaseModel {
    private RefundOrderCloseFragment context;
    private TextView tv_refund_endTime;
    private TextView tv_refund_startTime;
    private View rootView;
    private View layout_no_internet;

    public RefundOrderCloseModel(RefundOrderCloseFragment context) {
        this.context = context;
    }
    public void createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_refund_order_close, container,false);
    }
    public void initRefundStartTime() {
        tv_refund_startTime = (TextView) rootView.findViewById(R.id.tv_refund_startTime);
    }
    public void initRefundEndTime() {
        tv_refund_endTime = (TextView) rootView.findViewById(R.id.tv_refund_endTime);
    }
    public void initNoNetView() {
        layout_no_internet = rootView.findViewById(R.id.layout_no_internet);
    }
    public View getView() {
        return rootView;
    }
    public  void getData(String orderId) {
        OkHttpUtils.
                get("https://api.example/app/cancelOrder").
                params("orderId", orderId).
                execute(new getRefundOrderReasonRespons(context.getActivity(), true));

    }
    /**
     * The no-network layout is hidden first, so a later good reply clears an earlier error.
     */
    private void hasData(String s) {
        layout_no_internet.setVisibility(View.GONE);
        RefundCloseTimeBean refundCloseTimeBean = getDiffRefundOrderPage(s);
        if (refundCloseTimeBean == null) {
            // A reply without the times is shown as a failed request.
            layout_no_internet.setVisibility(View.VISIBLE);
            return;
        }
        tv_refund_startTime.setText(refundCloseTimeBean.getOpenTime());
        tv_refund_endTime.setText(refundCloseTimeBean.getCloseTime());
    }
    /**
     * Asks RefundVMFactory for the bean class for 0 and casts the parsed object; any exception,
     * including a failed cast, yields null.
     */
    private RefundCloseTimeBean getDiffRefundOrderPage(String s) {
        RefundCloseTimeBean bean = null;
        Class<? extends RefundBaseBean> clazz = null;
        try {
            JSONObject result = JSON.parseObject(s);
            clazz = RefundVMFactory.getBeanClass(0);
            bean = (RefundCloseTimeBean) JsonUtils.jsonToObject(result.getString("data"), clazz);
        } catch (Exception e) {
        }
        return bean;
    }
    private class getRefundOrderReasonRespons extends DialogCallback<String> {
        public getRefundOrderReasonRespons(Activity context, Boolean needProgress) {
            super(context, needProgress);
        }

        @Override
        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
            // A null body is ignored and the views keep their state.
            if (s != null) {
                hasData(s);
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            // The base handler runs first, then the no-network layout is shown.
            super.onError(isFromCache, call, response, e);
            layout_no_internet.setVisibility(View.VISIBLE);
        }
    }
    public void statisticsStart() {
        YMMob.getInstance().onResumeFragment("RefundOrderCloseFragment");
    }
    public void statisticsPause() {
        YMMob.getInstance().onPauseFragment("RefundOrderCloseFragment");
    }
}
