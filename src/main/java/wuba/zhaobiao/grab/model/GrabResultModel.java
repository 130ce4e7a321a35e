/*
 * Shared logic for pages that show one grab's result or a system message. The page must itself be
 * a network-state and push listener, since checkNet and registerListenrer hand it back to the
 * application and NetStateManager. Call order matters: initHeader and initMessageBar after
 * setContentView, registerMessageBar before registerListenrer or unregistPushAndNetListener (it
 * sets app), and setHeaderHeight after initHeader. Pushes arrive through the page's
 * onNotificationCome and go to showPush, and network changes go to closeMessageBar or
 * diaplayMessageBar.
 */
package wuba.zhaobiao.grab.model;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvitec.R;
import com.lorvitec.activity.PushInActivity;
import com.lorvitec.bean.push.PushBean;
import com.lorvitec.bean.push.PushToPassBean;
import com.lorvitec.enums.TitleBarType;
import com.lorvitec.inter.INotificationListener;
import com.lorvitec.netmodel.INetStateChangedListener;
import com.lorvitec.netmodel.NetStateManager;
import com.lorvitec.utils.NetUtils;
import com.lorvitec.utils.PushUtils;
import com.lorvitec.utils.StateUtils;
import com.lorvitec.utils.ToastUtils;
import com.lorvitec.utils.UserUtils;
import com.lorvitec.utils.Utils;
import com.lorvitec.view.TitleMessageBarLayout;

import wuba.zhaobiao.Statistics.YMMob;
import wuba.zhaobiao.common.activity.BaseActivity;
import wuba.zhaobiao.common.application.BiddingApplication;
import wuba.zhaobiao.common.model.BaseModel;
import wuba.zhaobiao.utils.LogoutDialogUtils;

/**
 * What the three grab result pages share: header, message bar, network and push handling, the
 * grab they were given (extra "passBean") and the go-on-grab button, which returns to grabbing.
 * The two system-message pages share the header, bar, network and push handling.
 */
public abstract class GrabResultModel<A extends BaseActivity<?> & INetStateChangedListener & INotificationListener> extends BaseModel
        implements TitleMessageBarLayout.OnTitleBarClickListener, View.OnClickListener {

    /**
     * The page being driven; its listener callbacks are what checkNet invokes.
     */
    protected final A context;
    /**
     * String resource id written into the header title.
     */
    private final int title;
    /**
     * Page name reported to YMMob on resume and pause.
     */
    private final String page;
    private View layout_head;
    private TitleMessageBarLayout tbl;
    /**
     * Stays null until registerMessageBar runs.
     */
    private BiddingApplication app;

    protected GrabResultModel(A context, int title, String page) {
        this.context = context;
        this.title = title;
        this.page = page;
    }

    public void setTopBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Content draws under a translucent status bar from KitKat on, which is why
            // setHeaderHeight pads the header.
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        context.getWindow().setBackgroundDrawable(null);
    }

    public void initHeader() {
        // Kept for setHeaderHeight, which pads it.
        layout_head = context.findViewById(R.id.layout_head);
        View back_layout = context.findViewById(R.id.back_layout);
        back_layout.setVisibility(View.VISIBLE);
        back_layout.setOnClickListener(this);
        ((TextView) context.findViewById(R.id.txt_head)).setText(title);
    }

    public void initMessageBar() {
        tbl = (TitleMessageBarLayout) context.findViewById(R.id.tbl);
        // Hidden until a network error or a push is shown.
        tbl.setVisibility(View.GONE);
        tbl.setTitleBarListener(this);
    }

    public void initData() {
        // The grab comes in as a Serializable extra; its bid id is formatted into grab_bid_id.
        PushToPassBean passBean = (PushToPassBean) context.getIntent().getSerializableExtra("passBean");
        ((TextView) context.findViewById(R.id.tv_bid)).setText(context.getString(R.string.grab_bid_id, passBean.getBidId()));
    }

    public void registerMessageBar() {
        app = BiddingApplication.getBiddingApplication();
        // The application counts registrations and adds its connectivity receiver only on the
        // first.
        app.registerNetStateListener();
        NetStateManager.getNetStateManagerInstance().add(context);
    }

    public void setHeaderHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // One dp in pixels, truncated: at density 3.0 this is 3, at 1.5 it is 1. Top padding
            // becomes status bar height plus that.
            int more = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
            layout_head.setPadding(0, Utils.getStatusBarHeight(context) + more, 0, 0);
        }
    }

    /**
     * Run on each resume so the bar matches the network state now, not only after a change
     * broadcast.
     */
    public void checkNet() {
        if (NetUtils.isNetworkConnected(context)) {
            context.NetConnected();
        } else {
            context.NetDisConnected();
        }
    }

    public void registerListenrer() {
        // Makes this page the single target the application forwards pushes to, replacing any
        // earlier page.
        app.setCurrentNotificationListener(context);
    }

    public void statisticsStart() {
        YMMob.getInstance().onResumeActivity(context, page);
    }

    public void statisticsPause() {
        YMMob.getInstance().onPauseActivity(context, page);
    }

    /**
     * Undoes registerMessageBar and registerListenrer. The push listener is cleared whichever page
     * set it, and the receiver goes only when the count reaches zero.
     */
    public void unregistPushAndNetListener() {
        app.removeINotificationListener();
        app.unRegisterNetStateListener();
        NetStateManager.getNetStateManagerInstance().remove(context);
    }

    public void closeMessageBar() {
        // Only a network-error bar is hidden, so a push shown in the bar stays when the network
        // returns.
        if (tbl.getType() == TitleBarType.NETWORK_ERROR) {
            tbl.setVisibility(View.GONE);
        }
    }

    public void diaplayMessageBar() {
        // Replaces whatever the bar showed, a push included.
        tbl.showNetError();
        tbl.setVisibility(View.VISIBLE);
    }

    /**
     * A grab success (100) opens its notice unless a sub-account's rbac is "1" or "5"; a forced
     * logout (105) shows its dialog; any other push is shown in the message bar.
     */
    public void showPush(PushBean pushBean) {
        // A null push only shows a toast.
        if (pushBean == null) {
            ToastUtils.showToast("实体bean为空");
            return;
        }
        int tag = pushBean.getTag();
        if (tag == 100) {
            String rbac = UserUtils.getRbac(context);
            // Needs state 1; then the notice opens unless the user is a sub-account (isSon "1")
            // whose rbac is "1" or "5". Example: isSon "1" and rbac "3" opens it; isSon "0" and
            // rbac "1" also opens it.
            if (StateUtils.getState(context) == 1 && (!"1".equals(UserUtils.getIsSon(context)) || !("1".equals(rbac) || "5".equals(rbac)))) {
                context.startActivity(new Intent(context, PushInActivity.class));
            }
        } else if (tag == 105) {
            new LogoutDialogUtils(context, "当前账号被强制退出").showSingleButtonDialog();
        } else {
            tbl.setPushBean(pushBean);
            tbl.setVisibility(View.VISIBLE);
            // Drops the grab successes that BiddingApplication queued for tag 100.
            PushUtils.pushList.clear();
        }
    }

    @Override
    public void onClick(View v) {
        // Subclasses such as GrabSuccessModel handle their own buttons and fall back here; ids not
        // listed do nothing.
        switch (v.getId()) {
            case R.id.back_layout:
                context.onBackPressed();
                break;
            case R.id.btn_go_on_grab:
                // Go-on-grab just finishes this page.
                context.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Clicking the bar's body does nothing on these pages.
     */
    @Override
    public void onTitleBarClicked(TitleBarType type) {
    }

    @Override
    public void onTitleBarClosedClicked() {
        // Closing hides the bar whatever it showed.
        tbl.setVisibility(View.GONE);
    }
}
