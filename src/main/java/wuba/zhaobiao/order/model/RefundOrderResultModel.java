/*
 * Fetches the result of a refund order over HTTP and shows it in a fragment's layout. The fragment
 * must call createView first, because every init method looks up its views in rootView. It must
 * then call all the init methods before getData's reply arrives, because fillData and onError
 * write straight into those fields. getData sends the order id, the inner callback passes the body
 * to hasData, and hasData parses it into a RefundResultBean that fillData copies into the text
 * views. A failed request shows the no-network layout instead, and statisticsStart and
 * statisticsPause report the page to YMMob.
 */
package wuba.zhaobiao.order.model;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.huangye.commonlib.utils.JsonUtils;
import com.lorvitec.R;
import com.lorvitec.bean.RefundResultBean;
import com.lorvitec.callback.DialogCallback;
import com.lzy.okhttputils.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import wuba.zhaobiao.Statistics.YMMob;
import wuba.zhaobiao.common.model.BaseModel;
import wuba.zhaobiao.order.fragment.RefundOrderResultFragment;

public class RefundOrderResultModel extends BaseModel {
    private View rootView;
    /**
     * 退款订单结果页Fragment
     */
    private RefundOrderResultFragment context;
    /**
     * 退款订单结果页面实体类
     */
    private RefundResultBean refundResultBean;
    /**
     * 退款订单结果
     */
    private TextView tv_refund_result_content;
    /**
     * 订单id
     */
    private TextView tv_order_id_content;
    /**
     * 退款原因
     */
    private TextView tv_refund_reason_content;
    /**
     * 退款描述
     */
    private TextView tv_refund_desc_content;
    /**
     * 退款证明
     */
    private TextView tv_refund_evidence_content;

    /**
     * 追加证明
     */
    private TextView tv_refund_addevidence_content;
    /**
     * 追加证明
     */
    private View rl_add_evidence;
    /*无网络*/
    private View layout_no_internet;

    /**
     * Keeps the fragment so that getData can pass its Activity to the network callback.
     */
    public RefundOrderResultModel(RefundOrderResultFragment context) {
        this.context = context;
    }

    /**
     * Passing false keeps the view out of the container; the container is used only for layout
     * params, and the fragment hands the view back through getView.
     */
    public void createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_refund_order_result, container, false);
    }

    public void initRefundOrderResult() {
        tv_refund_result_content = (TextView) rootView.findViewById(R.id.tv_refund_result_content);
    }

    public void initRefundOrderID() {
        tv_order_id_content = (TextView) rootView.findViewById(R.id.tv_order_id_content);
    }

    public void initRefundOrderReason() {
        tv_refund_reason_content = (TextView) rootView.findViewById(R.id.tv_refund_reason_content);
    }

    public void initRefundOrderDescription() {
        tv_refund_desc_content = (TextView) rootView.findViewById(R.id.tv_refund_desc_content);
    }

    public void initRefundOrderEvidence() {
        tv_refund_evidence_content = (TextView) rootView.findViewById(R.id.tv_refund_evidence_content);
    }

    public void initAddRefundOrderEvidence() {
        // This row is only switched to visible by fillData, and only when the reply has additional
        // evidence.
        rl_add_evidence = rootView.findViewById(R.id.rl_add_evidence);
        tv_refund_addevidence_content = (TextView) rootView.findViewById(R.id.tv_refund_addevidence_content);
    }

    public void initNoNetView() {
        layout_no_internet = rootView.findViewById(R.id.layout_no_internet);
    }

    public View getView() {
        return rootView;
    }

    /**
     * Sends the id as the query parameter "orderId" and passes true as needProgress; the reply
     * comes back through getRefundOrderReasonRespons.
     */
    public void getData(String orderID) {
        OkHttpUtils.get("https://bidding.example/app/cancelOrder")
                .params("orderId", orderID)
                .execute(new getRefundOrderReasonRespons(context.getActivity(), true));

    }

    private class getRefundOrderReasonRespons extends DialogCallback<String> {

        public getRefundOrderReasonRespons(Activity context, Boolean needProgress) {
            super(context, needProgress);

        }

        @Override
        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

            // A null body is ignored, so no field is filled and the no-network layout keeps its
            // current visibility.
            if (s != null) {
                hasData(s);
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            // Runs the base error handling first and then reveals the no-network layout, so
            // initNoNetView must already have run.
            layout_no_internet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理数据
     */
    private void hasData(String s) {
        // A failed parse gives null, which leaves the views as they were rather than blanking
        // them.
        refundResultBean = getDiffRefundOrderPage(s);
        if (refundResultBean != null) {
            fillData();
        }
    }

    /**
     * 解析返回数据，解析失败时返回null
     */
    private RefundResultBean getDiffRefundOrderPage(String s) {
        RefundResultBean bean = null;
        try {
            // Only the "data" member is mapped, so {"data":{...}} becomes the bean; any exception
            // from parsing is swallowed and null is returned.
            bean = JsonUtils.jsonToObject(JSON.parseObject(s).getString("data"), RefundResultBean.class);
        } catch (Exception e) {

        }
        return bean;
    }

    /**
     * 填充订单数据
     *
     */
    public void fillData() {
        // Hides the no-network layout in case an earlier failed request made it visible.
        layout_no_internet.setVisibility(View.GONE);
        tv_order_id_content.setText(refundResultBean.getOrderId());
        tv_refund_desc_content.setText(refundResultBean.getDetailDesc());
        tv_refund_evidence_content.setText(refundResultBean.getEvidence());
        tv_refund_reason_content.setText(refundResultBean.getCancelReason());
        tv_refund_result_content.setText(refundResultBean.getCancelResult());
        // The extra evidence row is shown only for a non-empty value and is never hidden here, so
        // once shown it stays visible on later fills.
        if (!TextUtils.isEmpty(refundResultBean.getAdditionevidence())) {
            rl_add_evidence.setVisibility(View.VISIBLE);
            tv_refund_addevidence_content.setText(refundResultBean.getAdditionevidence());
        }
    }


    /**
     * The page name must match the one in statisticsPause so that each resume and pause is
     * reported for the same page.
     */
    public void statisticsStart() {
        YMMob.getInstance().onResumeFragment("RefundOrderResultFragment");
    }

    public void statisticsPause() {
        YMMob.getInstance().onPauseFragment("RefundOrderResultFragment");
    }
}
