/*
 * Drives the grab-order detail screen for the activity passed in. It finds the header, message
 * bar, detail container and the bottom call/SMS buttons by id, then fetches the order JSON for the
 * intent's orderId over HTTP. The "data" rows become views stacked in the container. Pushes passed
 * to showPush either open PushInActivity, show a forced-logout dialog, or appear in the message
 * bar. Refund events become RefundOrderActivity launches. The init methods must run before getData
 * or any click, and registerMessageBar before registerListenrer or
 * unregistPushAndMessageBarListener, because the fields they set are used without null checks.
 */
package wuba.zhaobiao.order.model;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huangye.commonlib.utils.JsonUtils;
import com.lorvitec.R;
import com.lorvitec.activity.PushInActivity;
import com.lorvitec.bean.DetailsLogBean;
import com.lorvitec.bean.popdetail.QDDetailBaseBean;
import com.lorvitec.bean.push.PushBean;
import com.lorvitec.callback.DialogCallback;
import com.lorvitec.enums.TitleBarType;
import com.lorvitec.eventbus.EventAction;
import com.lorvitec.eventbus.EventbusAgent;
import com.lorvitec.netmodel.NetStateManager;
import com.lorvitec.utils.ActivityUtils;
import com.lorvitec.utils.NetUtils;
import com.lorvitec.utils.PushUtils;
import com.lorvitec.utils.SPUtils;
import com.lorvitec.utils.StateUtils;
import com.lorvitec.utils.ToastUtils;
import com.lorvitec.utils.UserUtils;
import com.lorvitec.utils.Utils;
import com.lorvitec.view.CallAlertDialog;
import com.lorvitec.view.TitleMessageBarLayout;
import com.lorvitec.view.ZhaoBiaoDialog;
import com.lzy.okhttputils.OkHttpUtils;
import com.dortefen.loginsdk.external.LoginClient;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import wuba.zhaobiao.Statistics.HYMob;
import wuba.zhaobiao.Statistics.YMMob;
import wuba.zhaobiao.common.application.BiddingApplication;
import wuba.zhaobiao.common.model.BaseModel;
import wuba.zhaobiao.order.activity.GrabOrderDetailActivity;
import wuba.zhaobiao.order.activity.RefundOrderActivity;
import wuba.zhaobiao.order.utils.OrderDetailCachUtils;
import wuba.zhaobiao.utils.LogoutDialogUtils;

/**
 * Acts as the click listener for the back, telephone and SMS views and as the message bar's
 * listener, so onClick has to dispatch by view id.
 */
public class GrabOrderDetailModel<T> extends BaseModel implements TitleMessageBarLayout.OnTitleBarClickListener, View.OnClickListener {

    /**
     * The owning activity; every view lookup, intent, dialog and statistics call goes through it.
     */
    private GrabOrderDetailActivity context;
    private View layout_back_head;
    /**
     * 返回键
     **/
    private View back_layout;
    /**
     * 头部标题
     **/
    private TextView txt_head;

    /**
     * 网络监听通知栏
     **/
    private TitleMessageBarLayout tbl;
    /**
     * 电话与短信上部一层
     **/
    private LinearLayout rl_detail_bottom;

    /**
     * 当前Application
     **/
    private BiddingApplication app;

    /**
     * 电话标签
     **/
    private RelativeLayout order_detail_telephone;
    /**
     * 短信
     **/
    private RelativeLayout order_detail_message;


    //统计
    private String orderId;

    //存放订单具体信息的ll
    private LinearLayout ll;
    //返回的订单状态
    public static String orderState;
    //商家电话
    private String mobile;
    //客户电话
    public static String clientPhone;
    public static String time;
    //是否需要刷新
    private boolean flag = true;
    //拨打电话提示对话框
    private ZhaoBiaoDialog telephoneDialog;
    private CallAlertDialog alertDialog;
    /**
     * Holds the last refund type chosen in EventOfRefundPage.
     */
    private String type;

    /**
     * Only stores the activity; no view is looked up here, so the init methods must be called
     * before the fields are used.
     */
    public GrabOrderDetailModel(GrabOrderDetailActivity context) {
        this.context = context;
    }

    /**
     * 初始化头部
     */
    public void initHeader() {
        //创建头部
        createHeader();
        //初始化返回键
        initBack();
        //创建标题
        createTitle();
    }

    private void createHeader() {
        layout_back_head = context.findViewById(R.id.layout_head);
    }

    private void initBack() {
        createBack();
        setBackListener();
    }

    /**
     * 初始化头部返回,并点击后退出当前界面
     */
    private void createBack() {
        back_layout = context.findViewById(R.id.back_layout);
        back_layout.setVisibility(View.VISIBLE);
    }

    private void setBackListener() {
        // Clicks reach onClick, whose back_layout case calls onBackPressed on the activity.
        back_layout.setOnClickListener(this);
    }

    private void createTitle() {
        // 头部标题
        txt_head = (TextView) context.findViewById(R.id.txt_head);
        txt_head.setText(R.string.bidding_details);
    }

    /***消息栏区域初始化**/
    public void initMessageBar() {
        createMessageBar();
    }


    /**
     * The bar is null-checked because the lookup may find nothing; it starts hidden and reports
     * its click and close events back to this model.
     */
    private void createMessageBar() {
        tbl = (TitleMessageBarLayout) context.findViewById(R.id.tbl);
        if (tbl != null) {
            tbl.setVisibility(View.GONE);
            tbl.setTitleBarListener(this);
        }
    }

    /**
     * 检查手机网络状态
     **/
    public void checkNet() {
        // Only reports the result; the activity's NetConnected or NetDisConnected decides what to
        // do.
        if (NetUtils.isNetworkConnected(context)) {
            NetConnected();
        } else {
            NetDisConnected();
        }
    }

    /**
     * 手机网络连接时执行
     **/
    private void NetConnected() {
        context.NetConnected();
    }

    /**
     * 手机网络断开时执行
     **/
    private void NetDisConnected() {
        context.NetDisConnected();
    }

    /**
     * 网络监听
     **/
    public void closeMessageBar() {
        if (tbl != null) {
            // Hides the bar only while it shows the network error, so a push message displayed
            // there stays visible.
            if (tbl.getType() == TitleBarType.NETWORK_ERROR) {
                tbl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 网络监听
     **/
    public void diaplayMessageBar() {
        if (tbl != null) {
            // Switches the bar's content to the network error before showing it, replacing any
            // push message it held.
            tbl.showNetError();
            tbl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化订单详情区域
     */
    public void initOrderDetailView() {
        createOrderDetail();
    }

    private void createOrderDetail() {
        // Container for the detail rows; dealWithData uses it without a null check, so this must
        // run before a response arrives.
        ll = (LinearLayout) context.findViewById(R.id.ll);
    }

    /**
     * 初始化底部电话与短信区域
     **/
    public void initBottomView() {
        // The bottom layout is looked up first, then the telephone and SMS buttons get their
        // listeners.
        createBottomView();
        initTelephoneView();
        initMessageView();
    }

    /**
     * 创建上一层包含电话与短信的ll
     **/
    private void createBottomView() {
        rl_detail_bottom = (LinearLayout) context.findViewById(R.id.rl_detail_bottom);
    }

    /**
     * 初始化电话按钮
     **/
    private void initTelephoneView() {
        createTelephoneView();
        setTelephoneListener();
    }

    /**
     * 创建电话
     **/
    private void createTelephoneView() {
        order_detail_telephone = (RelativeLayout) context.findViewById(R.id.order_detail_telephone);
    }

    /**
     * 设置拨打电话按钮的监听事件
     **/
    private void setTelephoneListener() {
        order_detail_telephone.setOnClickListener(this);
    }

    /**
     * 初始化短信
     **/
    private void initMessageView() {
        createMessageView();
        setMessageListener();
    }

    /**
     * 创建短信标签
     **/
    private void createMessageView() {
        order_detail_message = (RelativeLayout) context.findViewById(R.id.order_detail_message);
    }


    private void setMessageListener() {
        order_detail_message.setOnClickListener(this);
    }

    /**
     * 获取商家最新电话
     **/
    public void initData() {
        initMerchantMobile();
    }

    /**
     * 初始化商家最新电话
     **/
    private void initMerchantMobile() {
        // When isSon equals "1" the phone comes from LoginClient; any other value, including empty
        // or null, reads the "userPhone" preference.
        String isSon = UserUtils.getIsSon(context);
        if (!TextUtils.isEmpty(isSon)) {
            if (TextUtils.equals("1", isSon)) {
                mobile = LoginClient.doGetUserPhoneOperate(context);
            } else {
                mobile = SPUtils.getVByK(context, "userPhone");
            }
        } else {
            mobile = SPUtils.getVByK(context, "userPhone");
        }
    }

    public void getData() {
        getDetailInfo();
    }

    /**
     * 初始化eventbus
     **/
    public void registeEventBus() {
        // The activity, not this model, is registered as the subscriber; PauseEvent unregisters
        // the same object.
        EventbusAgent.getInstance().register(context);
    }

    /**
     * 获取详细信息，并保存订单id
     **/
    private void getDetailInfo() {
        //从intent中获取此条信息的orderId
        orderId = context.getIntent().getStringExtra("orderId");
        //客户电话只取本订单的"phone"行
        clientPhone = "";
        //获取详细信息
        try {
            // With no orderId no request is sent and the detail area stays as it was, although
            // clientPhone has already been cleared and flag is still set.
            if (!TextUtils.isEmpty(orderId)) {
                SPUtils.setOrderId(context, orderId);
                getInfo(orderId);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Re-enables push handling in dealWhitData; goToMessagePage turns it off.
        flag = true;
    }

    //订单详情回调
    private class getOrderDetailInfoRespons extends DialogCallback<String> {

        public getOrderDetailInfoRespons(Activity context, Boolean showProgress) {
            super(context, showProgress);
        }

        @Override
        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
            // A null body is ignored, so neither the views nor the state are touched.
            if (s != null) {
                hasData(s);
            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            // After the base class has handled the error, the call and SMS bar is hidden, so no
            // action can be taken on an order whose details did not load.
            if (rl_detail_bottom != null) {
                rl_detail_bottom.setVisibility(View.GONE);
            }
        }
    }

    private void getInfo(String orderId) {
        // A GET request with orderId as a query parameter; the body string goes to the callback
        // above, which was created with progress shown.
        OkHttpUtils.get("https://api.example/app/order/orderdetail").params("orderId", orderId).execute(new getOrderDetailInfoRespons(context, true));
    }

    private void hasData(String s) {
        // The same body is parsed twice: its "data" field builds the views and its "other" field
        // the state log.
        dealWithData(s);
        dealWithOtherData(s);
    }

    //处理详情具体信息
    private void dealWithData(String s) {
        // The container is cleared first, so a repeated response replaces the rows instead of
        // appending to them; if parsing fails, the container is left empty.
        ll.removeAllViews();
        List<View> mViews = getData(s);
        if (mViews != null) {
            setViews(mViews);
        }
    }

    private void setViews(List<View> mViews) {
        for (int i = 0; i < mViews.size(); i++) {
            View v = mViews.get(i);
            if (v != null) {
                addView(i, v);
            }
        }
    }

    private void addView(int i, View v) {
        // Index 0 keeps its own layout params. Every later view gets full width, wrap height and a
        // 10dp top margin. Null entries are skipped but still count toward the index, so if entry
        // 0 is null, entry 1 still gets the margin.
        if (i == 0) {
            ll.addView(v);
        } else {
            setViewParams(v);
            ll.addView(v);
        }
    }

    private void setViewParams(View v) {
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // applyDimension returns pixels as a float and the cast truncates; for example, at density
        // 3 the margin is 30px.
        llp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        v.setLayoutParams(llp);
    }


    //处理详情具体信息
    private List<View> getData(String s) {
        return getDetailView(s);
    }

    //获取订单详情view
    private List<View> getDetailView(String s) {
        List<Map<String, String>> rows = null;
        List<View> mViews = null;
        try {
            // "data" holds a JSON list of maps. Any exception is swallowed and null is returned: a
            // body that parses to null, a missing field, or a failure inside the view conversion.
            // dealWithData then adds nothing.
            rows = JsonUtils.jsonToNewListMap(JSON.parseObject(s).getString("data"));
            mViews = transferToListView(rows);
        } catch (Exception e) {
        }
        return mViews;
    }

    private List<View> transferToListView(List<Map<String, String>> rows) {
        // Rows are mapped to QDDetailBaseBean entities first, and those entities are then turned
        // into views by the same helper.
        OrderDetailCachUtils<QDDetailBaseBean> detailCachUtils = new OrderDetailCachUtils<>(context);
        List<QDDetailBaseBean> mEntities = detailCachUtils.transferListMapToListBean(rows);
        return detailCachUtils.transferListBeanToListView(mEntities);
    }


    private void dealWithOtherData(String s) {
        dealWithStateData(transferToBean(s));
    }

    private String transferToBean(String s) {
        // Returns the "other" field, null when the body parses to null, and "" when parsing
        // throws.
        String str = "";
        try {
            JSONObject jsonObject = JSON.parseObject(s);
            if (jsonObject == null) {
                str = null;
            } else {
                str = jsonObject.getString("other");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private void dealWithStateData(String str) {
        getDetailStateInfo(str);
    }

    private DetailsLogBean getDetailStateInfo(String str) {
        DetailsLogBean mBean = null;
        try {
            // Parses the string again and reads "log" into a DetailsLogBean; a null or unparsable
            // string makes it return null.
            mBean = JsonUtils.jsonToObject(JSON.parseObject(str).getString("log"), DetailsLogBean.class);
        } catch (Exception e) {
        }
        return mBean;
    }


    /**
     * 接收到推送信息后执行的方法
     **/
    public void showPush(PushBean mPush) {
        // A null push only shows a toast.
        if (mPush != null) {
            hasData(mPush);
        } else {
            nullInfo();
        }
    }


    private void hasData(PushBean mPush) {
        int type = mPush.getTag();
        // Tag 100 is acted on only when StateUtils.getState returns 1. With tag 100 and any other
        // state, every branch is skipped: nothing is shown and pushList is not cleared. Tag 105
        // shows the logout dialog. Any other tag goes into the message bar and clears pushList.
        if (type == 100 && StateUtils.getState(context) == 1) {
            dealWhitData();
        } else if (type == 105) {
            orderLogout();
        } else if (type != 100 && type != 105) {
            if (tbl != null) {
                tbl.setPushBean(mPush);
                tbl.setVisibility(View.VISIBLE);
            }
            PushUtils.pushList.clear();
        }
    }


    private void dealWhitData() {

        // While flag is false (after the SMS composer was opened), the push is dropped by clearing
        // pushList, with no navigation.
        if (!flag) {
            PushUtils.pushList.clear();
        } else {
            // An isSon of "1" needs a permission check in rightInfo; every other value goes
            // straight to PushInActivity.
            String isSon = UserUtils.getIsSon(context);
            if (!TextUtils.isEmpty(isSon)) {
                if (TextUtils.equals("1", isSon)) {
                    rightInfo();
                } else {
                    successGrab();
                }
            } else {
                successGrab();
            }
        }
    }

    private void rightInfo() {
        String sonRbac = UserUtils.getRbac(context);
        if (!TextUtils.isEmpty(sonRbac)) {
            // An rbac of "1" or "5" leads to no navigation; an empty value or any other value
            // opens PushInActivity.
            if (!TextUtils.equals("1", sonRbac) && !TextUtils.equals("5", sonRbac)) {
                successGrab();
            }
        } else {
            successGrab();
        }

    }

    private void successGrab() {
        goingPushin();
    }

    /**
     * 跳转至抢单成功主页
     **/
    private void goingPushin() {
        // PushInActivity is started on top of this screen; the current activity is not finished.
        Intent mIntent = new Intent(context, PushInActivity.class);
        context.startActivity(mIntent);
    }

    /**
     * 退出登陆
     **/
    private void orderLogout() {
        try {
            //退出登陆
            LogoutDialogUtils mDialog = new LogoutDialogUtils(context, "当前账号被强制退出");
            mDialog.showSingleButtonDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 未获取到推送实体bean，执行的方法
     **/
    private void nullInfo() {
        ToastUtils.showToast("实体bean为空");
    }


    /**
     * 注册网络监听
     **/
    public void registerMessageBar() {
        // app is set only here, and registerListenrer and unregistPushAndMessageBarListener use it
        // without a null check.
        app = BiddingApplication.getBiddingApplication();
        app.registerNetStateListener();
        // The activity is added to NetStateManager's listeners; unregistPushAndMessageBarListener
        // removes the same activity.
        NetStateManager.getNetStateManagerInstance().add(context);
    }


    /**
     * 注册推送与点击时的监听
     **/
    public void registerListenrer() {
        app.setCurrentNotificationListener(context);
    }


    /**
     * 地位状态栏高度
     */
    public void setHeaderHeight() {
        // On KitKat and later the content is drawn under a translucent status bar, so the header's
        // top padding is the status bar height plus 1dp. For example, 72px + 3px = 75px at density
        // 3. Below KitKat the header is left as is, and without initHeader the padding step is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //透明状态栏
            //获取状态栏高度
            int statusBarHeight = Utils.getStatusBarHeight(context);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
            //状态栏高度加上设置的padding
            if (layout_back_head != null)
                layout_back_head.setPadding(0, statusBarHeight + padding, 0, 0);
        }
    }


    /**
     * 设置TopBar颜色
     */
    public void setTopBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); //透明状态栏
        }
        // The window background is cleared on every API level, not only where the translucent flag
        // applies.
        context.getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onClick(View v) {
        // The SMS case opens the composer and then logs; the telephone case shows a confirmation
        // dialog and then logs.
        switch (v.getId()) {
            case R.id.order_detail_message:
                goToMessagePage();
                goToMessageStatistics();
                break;
            case R.id.order_detail_telephone:
                initTelephoneDialog();
                telephoneStatistics();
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

    //首先跳转到短信界面
    private void goToMessagePage() {
        //短信不拦截旧数据
        flag = false;
        // flag was set to false just before this, so a grab-success push arriving while the user
        // is in the SMS app does not navigate away. An empty clientPhone yields the bare URI
        // "smsto:".
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse("smsto:" + clientPhone));
        context.startActivity(sendIntent);
    }

    private void goToMessageStatistics() {
        // String.valueOf turns a null orderId into the text "null" rather than throwing.
        HYMob.getDataListByCall(context, "415", String.valueOf(orderId), "1");
        YMMob.getInstance().onMobEventWithOrderType(context, "order_message", "GrabOrder");
    }

    private void initTelephoneDialog() {
        // A new dialog is built on every click. The dismiss listener clears the field, so
        // destoryEventAndView finds null after any dismissal. Confirming the dialog dials
        // clientPhone.
        telephoneDialog = new ZhaoBiaoDialog(context, "确定要拨打电话?");
        telephoneDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                telephoneDialog = null;
            }

        });
        telephoneDialog.setOnDialogClickListener(new ZhaoBiaoDialog.onDialogClickListener() {
            @Override
            public void onDialogOkClick() {
                ActivityUtils.goToDialActivity(context, clientPhone);
                telephoneDialog.dismiss();
                telephoneDialog = null;
            }

            @Override
            public void onDialogCancelClick() {
                telephoneDialog.dismiss();
                telephoneDialog = null;
            }
        });
        telephoneDialog.show();
    }


    private void telephoneStatistics() {
        HYMob.getDataListByCall(context, "322", String.valueOf(orderId), "1");
        YMMob.getInstance().onMobEventWithOrderType(context, "order_detail_phone", "GrabOrder");
    }

    //退单页面跳转
    public void EventOfRefundPage(EventAction mEventAction) {
        // Each of the four refund events maps to its own refund_type and opens the refund page
        // with the orderId read in getDetailInfo, which is null if getData never ran; any other
        // event is ignored.
        switch (mEventAction.type) {
            //给用户的超时退单
            case EVENT_TUIDAN_NOT_TIME:
                type = "time_close";
                goToRefundPage(type, orderId);
                break;
            //给用户第一次退单
            case EVENT__FIRST_SUBMIT_TUIDAN:
                type = "first_refund";
                goToRefundPage(type, orderId);
                break;
            //追加退单
            case EVENT_ADD_TUIDAN:
                type = "add_refund";
                goToRefundPage(type, orderId);
                break;
            //退单结果页面
            case EVENT_TUIDAN_RESULT:
                type = "refund_result";
                goToRefundPage(type, orderId);
                break;
            default:
                break;
        }
    }


    private void goToRefundPage(String type, String orderId) {
        Intent intent = new Intent(context, RefundOrderActivity.class);
        // RefundOrderActivity receives two extras, "refund_type" and "orderId".
        intent.putExtra("refund_type", type);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /** 消息栏点击事件 **/
    @Override
    public void onTitleBarClicked(TitleBarType type) {

    }

    /** 消息栏关闭事件 **/
    @Override
    public void onTitleBarClosedClicked() {
        // Closing only hides the bar; the push it held stays set on it.
        if (tbl != null) {
            tbl.setVisibility(View.GONE);
        }
    }

    /**
     * 注销消息监听与网络监听
     **/
    public void unregistPushAndMessageBarListener() {
        // Undoes registerListenrer and registerMessageBar, so it needs registerMessageBar to have
        // set app first.
        app.removeINotificationListener();
        app.unRegisterNetStateListener();
        NetStateManager.getNetStateManagerInstance().remove(context);
    }

    /**
     * 统计停留时间
     **/
    public void statisticsDeadTime() {
        // Dwell time is the activity's stop_time minus its resume_time, in whatever units the
        // activity records them.
        HYMob.getBaseDataListForPage(context, "369", context.stop_time - context.resume_time);
    }

    /**
     * 注销EventBus
     **/
    public void PauseEvent() {
        EventbusAgent.getInstance().unregister(context);
    }

    public void destoryEventAndView() {
        // Dialogs are dismissed only while the activity is not finishing; each field is nulled
        // after its dialog is dismissed.
        if (!context.isFinishing() && alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (!context.isFinishing() && telephoneDialog != null && telephoneDialog.isShowing()) {
            telephoneDialog.dismiss();
            telephoneDialog = null;
        }
    }

    public void statisticsStart() {
        // Page start and pause are reported under the fixed name "GrabOrderDetailActivity" and
        // must be called in pairs.
        YMMob.getInstance().onResumeActivity(context, "GrabOrderDetailActivity");
    }

    public void statisticsPause() {
        YMMob.getInstance().onPauseActivity(context, "GrabOrderDetailActivity");
    }

}
