package com.dortefen.loginsdk.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.dortefen.loginsdk.activity.account.AuthLoginActivity;
import com.dortefen.loginsdk.activity.account.PhoneBindOrUnbindActivity;
import com.dortefen.loginsdk.activity.account.UserAccountFragmentActivity;
import com.dortefen.loginsdk.activity.account.UserPhoneFragmentActivity;
import com.dortefen.loginsdk.external.LoginCallback;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.model.LoginInfoFactory;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.views.base.RequestLoadingView;

import java.lang.ref.WeakReference;

/**
 * Routes a {@link Request} to its screen and reports results to the callbacks registered with
 * {@link LoginClient}.
 */
public class LoginHelper {
    private static final String EXTRA_OPERATE = "com.dortefen:loginsdk:operate";
    private static final String EXTRA_PARAMS = "com.dortefen:loginsdk:params";
    /** How long a screen shows the success before it closes */
    private static final long SUCCESS_DELAY = 1000;

    /**
     * Opens the screen of the request's operate, with the request in the Intent and its params also
     * as the screen's own extras.
     *
     * @return false for an operate that no screen serves
     */
    public static boolean handleRequest(Context context, Request request) {
        if (request == null) {
            return false;
        }
        Intent intent = new Intent();
        if (request.getParams() != null) {
            intent.putExtras(request.getParams());
        }
        switch (request.getOperate()) {
            case Request.LOGIN:
            case Request.REGISTER:
                intent.setClass(context, UserAccountFragmentActivity.class).putExtra(UserAccountFragmentActivity.TAG_EXTRA,
                        request.getOperate() == Request.REGISTER ? UserAccountFragmentActivity.REGISTER_TAG : UserAccountFragmentActivity.LOGIN_TAG);
                break;
            case Request.PHONE_LOGIN:
            case Request.PHONE_REGISTER:
                intent.setClass(context, UserPhoneFragmentActivity.class);
                break;
            case Request.BIND_PHONE:
            case Request.UNBIND_PHONE:
                intent.setClass(context, PhoneBindOrUnbindActivity.class).putExtra("BIND",
                        request.getOperate() == Request.BIND_PHONE ? "bind" : "unbind");
                break;
            case Request.BUSINESS_SHIELD_LOGIN:
                intent.setClass(context, AuthLoginActivity.class);
                break;
            default:
                return false;
        }
        intent.putExtra(EXTRA_OPERATE, request.getOperate()).putExtra(EXTRA_PARAMS, request.getParams());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * The request a screen was opened with (an empty one, operate 0, when the Intent has none).
     */
    public static Request parseRequest(Intent intent) {
        Request.Builder builder = new Request.Builder();
        if (intent != null) {
            builder.setOperate(intent.getIntExtra(EXTRA_OPERATE, 0)).setParams(intent.getBundleExtra(EXTRA_PARAMS));
        }
        return builder.create();
    }

    /**
     * The success result: the message and the signed-in user of the session.
     */
    public static LoginSDKBean createLoginBean(Activity activity, String msg, Request request) {
        PassportCommonBean result = new PassportCommonBean();
        result.setMsg(msg);
        return LoginInfoFactory.create(result, UserCenter.getInstance(activity));
    }

    /**
     * Shows the success on the views; when the timer ends the callbacks hear it and the screen closes.
     * Keep the timer to cancel it in onDestroy.
     */
    public static CountDownTimer startLoginTimer(final Activity activity, final LoginSDKBean bean, final Request request, RequestLoadingView... views) {
        if (views != null) {
            for (RequestLoadingView view : views) {
                if (view != null) {
                    view.stateToSuccess(bean.getMsg());
                }
            }
        }
        return new CountDownTimer(SUCCESS_DELAY, SUCCESS_DELAY) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                notifyResult(request.getOperate(), true, bean.getMsg(), bean);
                activity.finish();
            }
        }.start();
    }

    /**
     * Reports a failure of the request; the screen stays open.
     */
    public static void onLoginResult(String msg, Request request) {
        notifyResult(request == null ? 0 : request.getOperate(), false, msg, null);
    }

    /**
     * Reports that the request ended without success (cancelled or finished); the screen closes.
     */
    public static void onLoginFinished(String msg, Request request) {
        onLoginResult(msg, request);
    }

    public static void notifyResult(int operate, boolean isSuccess, String msg) {
        notifyResult(operate, isSuccess, msg, null);
    }

    /**
     * Reports a result to the app: 3 onBindPhoneFinished, 4 onUnBindPhoneFinished,
     * 5 onFetchUserInfoFinished, any other operate onLogin58Finished.
     */
    public static void notifyResult(final int operate, final boolean isSuccess, final String msg, final LoginSDKBean bean) {
        deliver(callback -> {
            switch (operate) {
                case Request.BIND_PHONE:
                    callback.onBindPhoneFinished(isSuccess, msg);
                    break;
                case Request.UNBIND_PHONE:
                    callback.onUnBindPhoneFinished(isSuccess, msg);
                    break;
                case Request.FETCH_USER_INFO:
                    callback.onFetchUserInfoFinished(isSuccess, msg, bean);
                    break;
                default:
                    callback.onLogin58Finished(isSuccess, msg, bean);
                    break;
            }
        });
    }

    /**
     * One report, made to each registered callback.
     */
    public interface Delivery {
        void to(LoginCallback callback);
    }

    public static void deliver(Delivery delivery) {
        WeakReference<LoginCallback>[] registered = LoginClient.getRegisteredCallback();
        if (registered == null) {
            return;
        }
        for (WeakReference<LoginCallback> reference : registered) {
            LoginCallback callback = reference.get();
            if (callback != null) {
                delivery.to(callback);
            }
        }
    }
}
