/*
 * Drives a bid detail screen for the activity it is built with. The init calls bind views from
 * that activity, and getGrabDetail then requests the detail named by the intent's "passBean". The
 * reply fills the row list, the fee bar and the grab button; the button's look and whether it is
 * clickable depend on the bid state and the user's isSon/rbac values. A click sends a grab request
 * whose userState comes from the saved service state, and the reply's status picks a result page,
 * a dialog or a toast. The class also reacts to pushes, shows or hides the network message bar,
 * pads the header under a translucent status bar and reports analytics events.
 */
package wuba.zhaobiao.grab.model;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huangye.commonlib.utils.JsonUtils;
import com.lorvitec.R;
import com.lorvitec.activity.PushInActivity;
import com.lorvitec.bean.popdetail.BottomViewBean;
import com.lorvitec.bean.popdetail.LogBean;
import com.lorvitec.bean.popdetail.QDDetailBaseBean;
import com.lorvitec.bean.push.PushBean;
import com.lorvitec.bean.push.PushToPassBean;
import com.lorvitec.callback.DialogCallback;
import com.lorvitec.enums.TitleBarType;
import com.lorvitec.eventbus.EventAction;
import com.lorvitec.eventbus.EventType;
import com.lorvitec.eventbus.EventbusAgent;
import com.lorvitec.netmodel.NetStateManager;
import com.lorvitec.utils.BidUtils;
import com.lorvitec.utils.NetUtils;
import com.lorvitec.utils.PushUtils;
import com.lorvitec.utils.SPUtils;
import com.lorvitec.utils.StateUtils;
import com.lorvitec.utils.ToastUtils;
import com.lorvitec.utils.UserUtils;
import com.lorvitec.utils.Utils;
import com.lorvitec.view.TitleMessageBarLayout;
import com.lorvitec.view.ZhaoBiaoDialog;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import wuba.zhaobiao.Statistics.HYMob;
import wuba.zhaobiao.Statistics.MDUtils;
import wuba.zhaobiao.Statistics.YMMob;
import wuba.zhaobiao.common.application.BiddingApplication;
import wuba.zhaobiao.common.model.BaseModel;
import wuba.zhaobiao.grab.activity.GrabDetailActivity;
import wuba.zhaobiao.grab.activity.GrabFailureActivity;
import wuba.zhaobiao.grab.activity.GrabGoneActivity;
import wuba.zhaobiao.grab.activity.GrabSuccessActivity;
import wuba.zhaobiao.grab.utils.GrabDetailCachUtils;
import wuba.zhaobiao.respons.KnockStateRespons;
import wuba.zhaobiao.utils.LogoutDialogUtils;

/**
 * T is used only to type the list returned by GrabDetailCachUtils before it is cast to
 * QDDetailBaseBean beans.
 */
public class GrabDetailModel<T> extends BaseModel implements TitleMessageBarLayout.OnTitleBarClickListener, View.OnClickListener {
    private GrabDetailActivity context;
    private View layout_back_head;
    private View back_layout;
    private TextView txt_head;
    private TitleMessageBarLayout tbl;
    private LinearLayout linear;
    private TextView count_title;
    private TextView discountFee;
    private TextView fee;
    private Button done;
    private View rl_qd;
    /**
     * Built from the reply's log bean. The grab button's listener is attached only after this is
     * set, so a click never reaches it before that. It is also sent to the result pages and used
     * in click statistics.
     */
    private PushToPassBean popPass;
    private RelativeLayout order_detail_bottom;
    private BiddingApplication app;
    /**
     * Read from the intent extra "passBean". When it is null, no detail request is made.
     */
    private PushToPassBean receivePassBean;
    //抢单状态（0 抢单中，其他为已结束）
    private int bidState;
    /**
     * Kept as a field so the dialog's own OK listener can dismiss it.
     */
    private ZhaoBiaoDialog zbdialog;
    /**
     * Only the activity is stored here. The init methods must run before getGrabDetail, because
     * the response handlers use linear, the fee views, done and rl_qd without null checks.
     */
    public GrabDetailModel(GrabDetailActivity context) {
        this.context = context;
    }
    /**
     * createHeader runs first so that setHeaderHeight has a header view to pad.
     */
    public void initHeader() {
        createHeader();
        initBack();
        createTitle();
    }
    private void createHeader() {
        layout_back_head = context.findViewById(R.id.layout_head);
    }
    private void initBack() {
        createBack();
        setBackListener();
    }
    private void createBack() {
        back_layout = context.findViewById(R.id.back_layout);
        back_layout.setVisibility(View.VISIBLE);
    }
    private void setBackListener() {
        back_layout.setOnClickListener(this);
    }
    private void createTitle() {
        txt_head = (TextView) context.findViewById(R.id.txt_head);
        txt_head.setText(R.string.details);
    }
    public void initMessageBar() {
        createMessageBar();
    }

    /**
     * The bar starts hidden and stays so until a network error or a push shows it. The null check
     * lets a layout without it still work.
     */
    private void createMessageBar() {
        tbl = (TitleMessageBarLayout) context.findViewById(R.id.tbl);
        if (tbl != null) {
            tbl.setVisibility(View.GONE);
            tbl.setTitleBarListener(this);
        }
    }

    /**
     * Neither branch changes the views here; the activity's own connected and disconnected
     * callbacks decide what to show.
     */
    public void checkNet() {
        boolean isNetConnected = NetUtils.isNetworkConnected(context);
        if (isNetConnected) {
            NetConnected();
        } else {
            NetDisConnected();
        }
    }

    private void NetConnected() {
        context.NetConnected();
    }
    /**
     * The bar is hidden only while it shows a network error, so a push message on it stays visible
     * when the network returns.
     */
    public void closeMessageBar() {
        if (tbl != null && tbl.getType() == TitleBarType.NETWORK_ERROR) {
            tbl.setVisibility(View.GONE);
        }
    }

    private void NetDisConnected() {
        context.NetDisConnected();
    }

    public void diaplayMessageBar() {
        if (tbl != null) {
            tbl.showNetError();
            tbl.setVisibility(View.VISIBLE);
        }
    }

    public void initDetailView() {
        createDetailView();
    }

    private void createDetailView() {
        linear = (LinearLayout) context.findViewById(R.id.llll);
    }

    public void initFeeView() {
        createFeeView();
    }

    private void createFeeView() {
        count_title = (TextView) context.findViewById(R.id.count_title);
        discountFee = (TextView) context.findViewById(R.id.discountFee);
        fee = (TextView) context.findViewById(R.id.fee);
    }

    public void initGrabView() {
        createGrabView();
    }

    private void createGrabView() {
        order_detail_bottom = (RelativeLayout) context.findViewById(R.id.order_detail_bottom);
        done = (Button) context.findViewById(R.id.done);
    }

    public void initWaitGrabView() {
        createWaitGrabView();
    }

    private void createWaitGrabView() {
        rl_qd = context.findViewById(R.id.rl_qd);
    }

    /**
     * The intent must be read first, because getDetailInfo skips the request when no pass bean was
     * sent.
     */
    public void getGrabDetail() {
        getData();
        getDetailInfo();
    }

    private void getData() {
       receivePassBean = (PushToPassBean) context.getIntent().getSerializableExtra("passBean");
    }

    private void getDetailInfo() {
        if (receivePassBean != null) {
            getInfo();
        }
    }
   /*请求方式：GET
    参数：bidId、pushId、pushTurn*/
    private void getInfo () {
        long bidId = receivePassBean.getBidId();
        long pushId = receivePassBean.getPushId();
        int pushTurn = receivePassBean.getPushTurn();
        // Ids are sent as decimal strings; for example bidId 12, pushId 7 and pushTurn 3 become
        // "12", "7" and "3".
        GetRequest getDetailInfo = OkHttpUtils.get("https://bid.example/api/getBidDetail").params("bidId", bidId + "").params("pushId", pushId + "").params("pushTurn", pushTurn + "");
        getDetailInfo.execute(new getDetailInfoRespons(context, true));
    }
    /**
     * 获取详细信息的回调类
     */
    private class getDetailInfoRespons extends DialogCallback<String> {

        public getDetailInfoRespons(Activity context, Boolean needProgress) {
            super(context, needProgress);
        }

        /**
         * A null body is ignored, leaving the screen as it was before the request.
         */
        @Override
        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
            //s是请求的标准数据
            if (s != null) {
                hasData(s);
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            // After the base callback's own error handling, the bottom bar is hidden so no grab
            // can be tried without detail data.
            super.onError(isFromCache, call, response, e);
            if (order_detail_bottom != null) {
                order_detail_bottom.setVisibility(View.GONE);
            }
        }
    }
    /**
     * The same reply string is parsed twice: once for its "data" rows and once for its "other"
     * part, which holds the fee and the state.
     */
    private void hasData(String s) {
        dealWithData(s);
        dealwithOtherData(s);
    }

    private void dealWithData(String s) {
        // Old rows are removed first, so a repeated load replaces the list rather than adding to
        // it.
        linear.removeAllViews();
        //2.1 拿到数据
        List<android.view.View> viewList = getData(s);
        //2.2设置viewlist
        for (android.view.View view : viewList) {
            //1.1添加view
            linear.addView(view);
        }
    }

    private List<View> getData(String s) {
        return getDetailView(s);
    }

    private List<android.view.View> getDetailView(String s) {
        // A reply whose "data" cannot be read shows no rows.
        List<View> listView = new ArrayList<>();
        // listView is reassigned only after the conversion returns, so any failure leaves it
        // empty, never partly filled.
        try {
            String data = JSON.parseObject(s).getString("data");//string类型
            List<Map<String, String>> listMap = JsonUtils.jsonToNewListMap(data);
            listView = transferToListView(listMap);
        } catch (Exception e) {
        }
        return listView;
    }

    private List<android.view.View> transferToListView(List<Map<String, String>> listMap) {
        // The helper first turns each map into a bean and then each bean into a view; the cast
        // relies on those beans being QDDetailBaseBean.
        GrabDetailCachUtils grab = new GrabDetailCachUtils<>(context);
        List<T> listBean = grab.transferListMapToListBean(listMap);
        return grab.transferListBeanToListView((List<QDDetailBaseBean>) listBean);
    }
    private void dealwithOtherData(String s) {
        // Both the fee and the state are read from the "other" object, under "bottom_view_area"
        // and "log".
        String other = transferToBean(s);
        dealWithFeeData(other);
        dealWithStateData(other);
    }

    private void dealWithFeeData(String other) {
        BottomViewBean bottomViewBean = getFeeView(other);
        if (bottomViewBean == null) {
            // No fee in the reply: the bottom bar is hidden, as when the request fails.
            order_detail_bottom.setVisibility(View.GONE);
            return;
        }
        //底部bottom
        count_title.setText("抢单费用");
        // Equal strings show one price: previlage "50" with origin "50" gives "￥50", and the
        // struck line is hidden. Previlage "30" with origin "50" gives "￥30" beside a
        // struck-through "50".
        if (TextUtils.equals(bottomViewBean.getPrevilage(), bottomViewBean.getOriginFee())) {
            //原费
            setOriginalFee(bottomViewBean);
        } else {
            setFeeData(bottomViewBean);
        }
    }

    private void setFeeData(BottomViewBean bottomViewBean) {
        fee.setText(bottomViewBean.getOriginFee());
        //加入删除线（划去原价）
        fee.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        discountFee.setText("￥" + bottomViewBean.getPrevilage());
    }
    private void setOriginalFee(BottomViewBean bottomViewBean) {
        discountFee.setText("￥" + bottomViewBean.getPrevilage());
        fee.setVisibility(View.GONE);
    }
    private void dealWithStateData(String other) {
        LogBean logBean = getDetailStateInfo(other);
        if (logBean == null) {
            // No state in the reply: nothing can be grabbed, so the bottom bar is hidden.
            order_detail_bottom.setVisibility(View.GONE);
            return;
        }
        // Stored before the branch so that a click, the statistics and the result pages all use
        // the bean from the latest reply.
        popPass = logBean.toPopPassBean();
        bidState = logBean.getBidState();
        // Any non-zero state shows the finished button.
        if (bidState == 0) {
            //抢单中
            grabBiddinding();
        } else {
            //已被抢
            setKnockData();
        }
    }

    /**
     * No click listener is attached here, so this path gives the button no grab action.
     */
    private void setKnockData() {
        //抢够数量
        done.setBackgroundColor(Color.parseColor("#AFAFAF"));
        done.setText(R.string.bidding_finish);
    }

    /**
     * Only an isSon of exactly "1" leads to the rbac check. Any other value, including empty, is
     * given authority at once.
     */
    private void grabBiddinding() {
        //isSon 为 1 时按 rbac 判断权限
        String isSon = UserUtils.getIsSon(context);
        if (!TextUtils.isEmpty(isSon) && TextUtils.equals("1", isSon)) {
            configCanState();
        } else {
            //有权限
            hasAuthority();
        }
    }
    private void configCanState() {
        //可抢状态 判断（rbac  1、5 无权限）
        String rbac = UserUtils.getRbac(context);
        // rbac "1" or "5" blocks grabbing; for example, rbac "3" or an empty rbac goes to
        // hasAuthority.
        if ((!TextUtils.isEmpty(rbac) && TextUtils.equals("1", rbac)) || TextUtils.equals("5", rbac)) {
            hasNoAuthority();
        } else {
            //有权限
            hasAuthority();
        }
    }
    private void hasNoAuthority() {
        done.setBackgroundColor(Color.parseColor("#AFAFAF"));
        done.setText(R.string.grab_list);
        done.setClickable(false);
    }

    /**
     * The click goes to onClick, which matches R.id.done and calls grabBindding.
     */
    private void hasAuthority() {
        done.setBackgroundColor(context.getResources().getColor(R.color.button_red));
        done.setText(R.string.grab_list);
        done.setClickable(true);
        done.setOnClickListener(this);
    }
    /**
     * Saved service state "1" sends userState "0" and "2" sends userState "1". Any other state
     * sends no request at all.
     */
    private void knockDiding(PushToPassBean pushPassBean, String bidSource) {
        /*请求方式：GET
        参数：bidId、pushId、pushTurn、token、userState(1休息 0工作)、bidSource
        status：3 抢成功  1:已被抢 跳转到被抢页面  2:余额不足 弹窗提示
        4:已抢过  5:跳转到 失败页面*/
        long bidId = pushPassBean.getBidId();
        long pushId = pushPassBean.getPushId();
        int pushTurn = pushPassBean.getPushTurn();
        String serviceState = SPUtils.getServiceState(context);
        switch (serviceState) {
            //判断状态是工作还是休息
            case "1":
                knockBiddingForService(bidSource, bidId, pushId, pushTurn);
                break;
            case "2":
                knockBiddingForRest(bidSource, bidId, pushId, pushTurn);
                break;
            default:
                break;
        }
        // The push id is recorded even when the switch sent nothing.
        BidUtils.bidLists.add(pushId + "");
    }

    private void knockBiddingForRest(String bidSource, long bidId, long pushId, int pushTurn) {
        // The token is the current time in milliseconds, so each request gets a new value.
        OkHttpUtils.get("https://bid.example/app/order/bidding")
                .params("bidId", bidId + "")
                .params("pushId", pushId + "")
                .params("pushTurn", pushTurn + "")
                .params("token", new Date().getTime() + "")
                .params("userState", "1").
                params("bidSource", bidSource).
                execute(new KnockBiddingRespons(context, true));
    }

    private void knockBiddingForService(String bidSource, long bidId, long pushId, int pushTurn) {
        // Same request as the resting case except for userState, which is "0" here.
        OkHttpUtils.get("https://bid.example/app/order/bidding")
                .params("bidId", bidId + "")
                .params("pushId", pushId + "")
                .params("pushTurn", pushTurn + "")
                .params("token", new Date().getTime() + "")
                .params("userState", "0")
                .params("bidSource", bidSource).
                execute(new KnockBiddingRespons(context, true));
    }
    /**
     * 抢单回调
     */
    private class KnockBiddingRespons extends DialogCallback<KnockStateRespons> {
        public KnockBiddingRespons(Activity context, Boolean needProgress) {
            super(context, needProgress);
        }

        @Override
        public void onResponse(boolean isFromCache, KnockStateRespons knockStateRespons, Request request, @Nullable Response response) {
            if (knockStateRespons != null) {
                String orderId = knockStateRespons.getData().getOrderId();
                String status = knockStateRespons.getData().getStatus();
                // The reply acts only when both status and orderId are non-empty; any other reply
                // leaves the screen as it is.
                if (!TextUtils.isEmpty(status) && !TextUtils.isEmpty(orderId)) {
                    rl_qd.setVisibility(View.GONE);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    //传递抢单信息
                    bundle.putSerializable("passBean", popPass);
                    intent.putExtras(bundle);
                    goToDiffTypePage(orderId, status, intent);
                    // The tab reset event is posted after routing for every status, including
                    // those that only show a toast or a dialog.
                    EventAction eventAction = new EventAction(EventType.EVENT_TAB_RESET_SUCCESS);
                    EventbusAgent.getInstance().post(eventAction);
                }
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            if (order_detail_bottom != null) {
                order_detail_bottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Gives "" when parsing throws, null when the parse gives no object, and otherwise the "other"
     * value, which is null if that key is absent.
     */
    private String transferToBean(String s) {
        String other = "";
        try {
            JSONObject jsonObject = JSON.parseObject(s);
            if (jsonObject == null) {
                other = null;
            } else {
                other = jsonObject.getString("other");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return other;
    }

    /**
     * Any failure to read or convert the area gives null, which the caller treats as "no fee" and
     * answers by hiding the bar.
     */
    private BottomViewBean getFeeView(String s) {
        BottomViewBean bean = null;
        try {
            String bottomView = JSON.parseObject(s).getString("bottom_view_area");//string类型
            bean = JsonUtils.jsonToObject(bottomView, BottomViewBean.class);
        } catch (Exception e) {

        }

        return bean;
    }
    /**
     * As with the fee, any failure gives null, and the caller hides the bottom bar.
     */
    private LogBean getDetailStateInfo(String s) {
        LogBean bean = null;
        try {
            String log = JSON.parseObject(s).getString("log");
            bean = JsonUtils.jsonToObject(log, LogBean.class);
        } catch (Exception e) {

        }
        return bean;
    }
    public void showPush(PushBean pushBean) {
        if (pushBean != null) {
            hasData(pushBean);
        } else {
            nullInfo();
        }
    }
    /**
     * Tag 100 counts only when StateUtils reports state 1; tag 105 always forces the logout
     * dialog. Any other tag is shown on the message bar and clears the pending push list.
     */
    private void hasData(PushBean pushBean) {
        int type = pushBean.getTag();
        if (type == 100 && StateUtils.getState(context) == 1) {
            dealWhitData();
        } else if (type == 105) {
            orderLogout();
        } else if (type == 100 || type == 105) {
        } else {
            if (tbl != null) {
                tbl.setPushBean(pushBean);
                tbl.setVisibility(View.VISIBLE);
            }
            //抢单状态取消
            PushUtils.pushList.clear();
        }
    }

    /**
     * bidState keeps its last value from the detail reply and is 0 before any reply. In state 0
     * the push list is cleared; in state 1 permissions decide whether to open PushInActivity;
     * other states do nothing.
     */
    private void dealWhitData() {
        if (bidState == 0) {
            //抢单状态取消
            PushUtils.pushList.clear();
        } else if (bidState == 1) {
            //isSon 为 1 时按 rbac 判断权限
            String isSon = UserUtils.getIsSon(context);
            if (!TextUtils.isEmpty(isSon) && TextUtils.equals("1", isSon)) {
                rightInfo();
            } else {
                successGrab();
            }
        }
    }
    private void rightInfo() {
        //可抢状态 判断（rbac  1、5 无权限）
        String rbac = UserUtils.getRbac(context);
        // This is the negation of the rule in configCanState, so users with rbac "1" or "5" get no
        // success screen.
        if (!((!TextUtils.isEmpty(rbac) && TextUtils.equals("1", rbac)) || TextUtils.equals("5", rbac))) {
            successGrab();
        }
    }

    private void successGrab() {
        //抢单成功弹框
        goingPushin();
    }
    private void goingPushin() {
        Intent intent = new Intent(context, PushInActivity.class);
        context.startActivity(intent);
    }
    /**
     * Any exception from building or showing the dialog is printed, not thrown.
     */
    private void orderLogout() {
        try {
            LogoutDialogUtils logoutDialogUtils = new LogoutDialogUtils(context, "当前账号被强制退出");
            logoutDialogUtils.showSingleButtonDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void nullInfo() {
        ToastUtils.showToast("实体bean为空");
    }
    //实时监控网络状态，接收网络变化的监听
    public void registerMessageBar() {
        // registerListenrer and unregistPushAndMessageBarListener both use app, so this must run
        // before either of them.
        app = BiddingApplication.getBiddingApplication();
        app.registerNetStateListener();
        NetStateManager.getNetStateManagerInstance().add(context);
    }
    //保存当前的上下文，用于通知栏信息的监听
    public void registerListenrer() {
        app.setCurrentNotificationListener(context);
    }
    //头部setHeaderHeight
    public void setHeaderHeight() {
        // The header is padded by the status bar height plus 1dp. For example, a 48px status bar
        // at density 2 gives 48 + 2 = 50px of top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = Utils.getStatusBarHeight(context);
            int more = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
            if (layout_back_head != null) {
                layout_back_head.setPadding(0, statusBarHeight + more, 0, 0);
            }
        }
    }
    //设置状态栏颜色为全透明
    public void setTopBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The window background is removed on every API level, not only when the translucent flag
        // is set.
        context.getWindow().setBackgroundDrawable(null);
    }
    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.done:
                grabBindding();
                break;
            case R.id.back_layout:
                back();
                break;
            default:
                break;
        }
    }
    private void back() {
        context.onBackPressed();
    }
    /**
     * The waiting view is shown before the request, and bidSource "2" marks the request as coming
     * from this detail page.
     */
    private void grabBindding() {
        rl_qd.setVisibility(View.VISIBLE);
        knockDiding(popPass, "2");
        knockBinddingStatistics();
    }

    private void knockBinddingStatistics() {
        HYMob.getDataListForQiangdan(context, "306", String.valueOf(popPass.getBidId()), "2");
        MDUtils.bidDetailsPageMD(context,bidState+"",popPass.getCateId()+"",popPass.getBidId()+"","3");
        YMMob.getInstance().onMobEvent(context, "qiangdan_detail_button");
    }

    @Override
    public void onTitleBarClicked(TitleBarType type) {

    }
    @Override
    public void onTitleBarClosedClicked() {
        if (tbl != null) {
            tbl.setVisibility(View.GONE);
        }
    }
    public void unregistPushAndMessageBarListener() {
        app.removeINotificationListener();
        app.unRegisterNetStateListener();
        NetStateManager.getNetStateManagerInstance().remove(context);
    }
    //页面停留时长统计
    public void statisticsDeadTime() {
        // The dwell time is the activity's stop_time minus its resume_time, so both must be set
        // before this runs.
        HYMob.getBaseDataListForPage(context, "367", context.stop_time - context.resume_time);
    }
    /**
     * Status "4" only shows a toast and keeps the page open. Any status outside "1" to "5" shows a
     * general error toast.
     */
    private void goToDiffTypePage(String orderId, String status, Intent intent) {
        if (TextUtils.equals(status, "3")) {
            goToGrabSuccess(orderId, intent);
        } else if (TextUtils.equals(status, "1")) {
            goToGrabGone(intent);
        } else if (TextUtils.equals(status, "2")) {
            showDialog();
        } else if (TextUtils.equals(status, "4")) {
            ToastUtils.showToast(context.getString(R.string.bidding_already_bid));
        } else if (TextUtils.equals(status, "5")) {
            goToGrabFailure(intent);
        } else {
            ToastUtils.showToast(context.getString(R.string.bidding_exception));
        }
    }
    /**
     * The toast is shown first, then the failure page opens with the pass bean.
     */
    private void goToGrabFailure(Intent intent) {
        ToastUtils.showToast("抢单并没有成功");
        intent.setClass(context, GrabFailureActivity.class);
        context.startActivity(intent);
    }
    private void goToGrabGone(Intent intent) {
        intent.setClass(context, GrabGoneActivity.class);
        context.startActivity(intent);
    }
    /**
     * Only the success page also receives the orderId extra.
     */
    private void goToGrabSuccess(String orderId, Intent intent) {
        intent.putExtra("orderId", orderId);
        intent.setClass(context, GrabSuccessActivity.class);
        context.startActivity(intent);
    }
    /**
     * The cancel button is hidden, so OK is the only way the user closes the balance warning.
     */
    private void showDialog() {

        zbdialog = new ZhaoBiaoDialog(context, context.getString(R.string.not_enough_balance));
        zbdialog.setCancelButtonGone();
        zbdialog.setOnDialogClickListener(new ZhaoBiaoDialog.onDialogClickListener() {
            @Override
            public void onDialogOkClick() {
                zbdialog.dismiss();
            }

            @Override
            public void onDialogCancelClick() {

            }
        });
        zbdialog.show();

    }
    /**
     * The page name given here must match the one used on pause so the two events pair up.
     */
    public void statisticsStart() {
        YMMob.getInstance().onResumeActivity(context, "GrabDetailActivity");
    }

    public void statisticsPause() {
        YMMob.getInstance().onPauseActivity(context, "GrabDetailActivity");
    }
}
