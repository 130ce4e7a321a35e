package com.dortefen.loginsdk.activity.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.utils.ToastUtils;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Third-party binding state (arguments: the intent extras and "source_activity"): whether WeChat, QQ
 * and the phone are bound to the session's account, and the WeChat bind.
 */
public class BindStateFragment extends Fragment implements BindStateActivity.BackHandler {
    /** BindStateActivity's request code of the WeChat bind */
    private static final int REQUEST_CODE_WECHAT_BIND = 101;
    private TextView weixinState;
    private TextView qqState;
    private TextView phoneState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loginsdk_bind_state, container, false);
        weixinState = (TextView) view.findViewById(R.id.loginsdk_weixin_state);
        qqState = (TextView) view.findViewById(R.id.loginsdk_qq_state);
        phoneState = (TextView) view.findViewById(R.id.loginsdk_phone_state);
        view.findViewById(R.id.loginsdk_bind_weixin).setOnClickListener(v -> bindWeixin());
        showState();
        return view;
    }

    /**
     * Shows the bind state that the session holds.
     */
    void showState() {
        UserCenter session = UserCenter.getInstance(getActivity());
        weixinState.setText("微信：" + state(session.isWeChatBound()));
        qqState.setText("QQ：" + state(session.isQQBound()));
        phoneState.setText("手机：" + state(session.isPhoneBound()));
    }

    private static String state(boolean bound) {
        return bound ? "已绑定" : "未绑定";
    }

    /**
     * Starts the WeChat authorisation in the WeChat app. The activity starts it, so that its
     * onActivityResult gets the request code unchanged and then reads what the authorisation left.
     */
    private void bindWeixin() {
        Activity activity = getActivity();
        if (!WXAPIFactory.createWXAPI(activity, null).isWXAppInstalled()) {
            ToastUtils.showToast(activity, "未安装微信，无法绑定");
            return;
        }
        activity.startActivityForResult(activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm"), REQUEST_CODE_WECHAT_BIND);
    }

    @Override
    public boolean consumeBackPressed() {
        return false;
    }
}
