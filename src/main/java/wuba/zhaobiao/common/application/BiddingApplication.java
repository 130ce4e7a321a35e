package wuba.zhaobiao.common.application;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dortefen.loginsdk.external.LoginSdk;
import com.lorvitec.bean.push.PushBean;
import com.lorvitec.inter.INotificationListener;
import com.lorvitec.netmodel.NetStateManager;
import com.lorvitec.utils.NetUtils;
import com.lorvitec.utils.PushUtils;
import com.lorvitec.utils.UnreadUtils;
import com.lorvitec.vm.PushStorage;

/**
 * The application: starts the login SDK, feeds NetStateManager from a connectivity receiver while
 * any page has registered for it, and hands each incoming push to the page in front.
 */
public class BiddingApplication extends Application implements INotificationListener {

    private static BiddingApplication instance;
    private INotificationListener notificationListener;
    private int netStateRegistrations;
    private final BroadcastReceiver netStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetStateManager.getNetStateManagerInstance().notifyNetState(NetUtils.isNetworkConnected(context));
        }
    };

    public static BiddingApplication getBiddingApplication() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LoginSdk.register(this, new LoginSdk.LoginConfig().setProductId("bid"));
    }

    /**
     * Pages register in onCreate and unregister in onDestroy, so the receiver stays while one is left.
     */
    public void registerNetStateListener() {
        if (netStateRegistrations++ == 0) {
            registerReceiver(netStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void unRegisterNetStateListener() {
        if (netStateRegistrations > 0 && --netStateRegistrations == 0) {
            unregisterReceiver(netStateReceiver);
        }
    }

    public void setCurrentNotificationListener(INotificationListener listener) {
        notificationListener = listener;
    }

    public void removeINotificationListener() {
        notificationListener = null;
    }

    /**
     * An incoming push: it is stored and counted unread for its reminder list; a grab success
     * (tag 100) waits in PushUtils.pushList for its notice.
     */
    @Override
    public void onNotificationCome(PushBean pushBean) {
        new PushStorage(this).insert(pushBean);
        UnreadUtils.addUnread(this, pushBean.getTag());
        if (pushBean.getTag() == 100) {
            PushUtils.pushList.add(pushBean);
        }
        if (notificationListener != null) {
            notificationListener.onNotificationCome(pushBean);
        }
    }
}
