/*
 * Serves as the static entry point a host app calls to register result callbacks, launch requests,
 * run phone and password logins that need no UI, and read or change the stored login state.
 * Registered callbacks sit in a list of weak references guarded by the lock object. Per-Activity
 * non-UI handlers sit in a map keyed by the Activity's class name and identity hash. Most getters
 * and setters pass straight to the UserCenter singleton, log and return a default when the context
 * is null. PPU checks go through one shared task, and user-info fetches go through one shared
 * UserCenter callback that removes itself after any outcome.
 */
package com.dortefen.loginsdk.external;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dortefen.loginsdk.activity.account.FaceNicknameSaver;
import com.dortefen.loginsdk.activity.account.PpuCheckTask;
import com.dortefen.loginsdk.internal.LoginHelper;
import com.dortefen.loginsdk.internal.NonUiRequestHandler;
import com.dortefen.loginsdk.log.LoginLog;
import com.dortefen.loginsdk.login.params.UserInfoParams;
import com.dortefen.loginsdk.model.LoginInfoFactory;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.model.UserInfoBean;
import com.dortefen.loginsdk.model.task.ConcurrentAsyncTask;
import com.dortefen.loginsdk.utils.LoginArgsValidator;
import com.dortefen.loginsdk.utils.storage.ClientInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 登录外部SDK接口
 */

public class LoginClient {

    /**
     * Every member is static, so the class is never instantiated.
     */
    private LoginClient() {}

    // 用于锁住 callbacks，防止多线程同时对 callbacks 增删
    final static Object lock = new Object();

    //回调队列
    static List<WeakReference<LoginCallback>> callbacks = new ArrayList<>();

    //登录请求列表
    static Map<String, WeakReference<NonUiRequestHandler>> nonUiRequests = new HashMap<>();

    /**
     * 注册回调
     *
     * @param callback 回调
     */
    public static void register(LoginCallback callback) {
        // A null callback is ignored rather than stored as a reference with nothing in it.
        if (callback == null){
            return ;
        }
        synchronized (lock) {
            // Duplicates are found by identity (==), not equals(), so registering the same object
            // twice is a no-op. Entries whose referent was collected stay in the list and are
            // skipped by the identity test.
            for (WeakReference<LoginCallback> w : callbacks) {
                if (w != null && w.get() == callback) {
                    return;
                }
            }

            // Only a weak reference is held, so registering does not keep the callback alive. The
            // caller must keep its own strong reference or the callback can vanish before a result
            // arrives.
            callbacks.add(new WeakReference<>(callback));

            LoginLog.log("register with new callback:" + callback.toString());
        }
    }

    /**
     * 解注册回调
     *
     * @param callback 回调
     */
    public static void unregister(LoginCallback callback) {
        if (callback == null) {
            return;
        }
        synchronized (lock) {
            // Holds the reference object to remove, because the list stores wrappers and cannot be
            // searched by the callback itself.
            WeakReference<LoginCallback> key = null;
    
            Iterator<WeakReference<LoginCallback>> it = callbacks.iterator();
            while (it.hasNext()) {
                WeakReference<LoginCallback> w =it.next();
                // Only the first match is taken; register() keeps at most one live entry per
                // callback.
                if (w != null && w.get() == callback) {
                    key = w;
                    break;
                }
            }
    
            if (key != null && callbacks.contains(key)) {
                LoginLog.log("remove registered callback:" + callback.toString());
                callbacks.remove(key);
            }
        }
    }

    /**
     * 发起请求并执行相关操作
     *
     * @param context 上下文
     * @param request 请求
     */
    public static void launch(Context context, Request request) {
        // When the helper reports the request as unhandled, a failure result is sent for that
        // request instead, so listeners still get an answer.
        if (LoginHelper.handleRequest(context, request)) {
            LoginLog.log("start handle request:" + request.toString());
        } else {
            LoginHelper.onLoginResult("\u670d\u52a1\u4e0d\u652f\u6301", request);
            LoginLog.log("Request not supported!!");
        }

        // The request is released only after it was handled or its failure was reported, because
        // both paths still read it.
        if (request != null) {
            request.release();
        }
    }

    /**
     * 发起请求并执行相关操作
     *
     * @param context 上下文
     * @param type    操作
     */
    public static void launch(Context context, int type) {
        // Convenience form that wraps the bare operation type in a Request built by
        // buildRequest().
        launch(context, buildRequest(type));
    }

    /**
     * 非UI请求，例如获取短信验证码
     *
     * @param activity activity
     * @return handler
     */
    @NonNull
    private static NonUiRequestHandler getNonUiHandler(@NonNull Activity activity) {
        // Looks up any handler created earlier for this same Activity instance.
        String key = keyOf(activity);
        WeakReference<NonUiRequestHandler> wr = nonUiRequests.get(key);
        NonUiRequestHandler handler = wr == null ? null : wr.get();
        // A handler is reused only while it is still reachable and reports itself active.
        // Otherwise a new one replaces the map entry. Because the map holds it weakly, the handler
        // can be collected once nothing else references it.
        if (handler == null || !handler.isActive()) {
            handler = new NonUiRequestHandler(activity);
            nonUiRequests.put(key, new WeakReference<>(handler));
        }
        return handler;
    }

    /**
     * Identity key, e.g. an Activity of class a.B whose hashCode is 255 gives "a.B@ff", so two
     * instances of one Activity class get separate handlers.
     */
    private static String keyOf(Object obj) {
        return obj.getClass().getName() + "@" + Integer.toHexString(obj.hashCode());
    }

    /**
     * 发送快捷登录验证码
     *
     * @param activity activity
     * @param phone    手机号
     *
     * @return false: 手机号填写不符合规则
     */
    public static boolean requestPhoneCodeForLogin(@NonNull Activity activity, @NonNull String phone) {
        // When the phone number fails the validator, nothing is sent and the caller gets false. A
        // true return only means the send was started, not that it succeeded.
        if (!LoginArgsValidator.checkPhone(activity, phone)) {
            return false;
        }
        getNonUiHandler(activity).sendPhoneCode(phone);
        return true;
    }

    /**
     * 手机快捷登录
     *
     * @param activity  activity
     * @param phone     手机号
     * @param phoneCode 验证码
     * @param tokenCode 验证码token
     *
     * @return false: 手机号或则验证码填写不符合规则
     */
    public static boolean requestLoginWithPhone(@NonNull Activity activity, @NonNull String phone, @NonNull String phoneCode, @NonNull String tokenCode) {
        // Both the phone number and the code are validated before the login is sent; the token is
        // passed through unchecked.
        if (!LoginArgsValidator.checkPhoneLogin(activity, phone, phoneCode)) {
            return false;
        }
        getNonUiHandler(activity).loginWithPhone(phone, phoneCode, tokenCode);
        return true;
    }

    /**
     * 手机账号登录
     *
     * @param activity   activity
     * @param userName   用户名（手机号）
     * @param password   密码
     *
     * @return false: 用户名或则密码填写不符合规则
     */
    public static boolean requestLoginWithAccountPassword(@NonNull Activity activity, @NonNull String userName, @NonNull String password) {
        // Account and password are validated first; false means no network request was made.
        if (!LoginArgsValidator.checkAccountLogin(activity, userName, password)) {
            return false;
        }
        getNonUiHandler(activity).loginWithPassword(userName, password);
        return true;
    }

    /**
     * 取消该activity上的非UI请求
     *
     * @param activity activity
     */
    public static void cancelNonUIRequests(Activity activity) {
        // Cancels the live handler if it still exists, then drops the map entry in every case. A
        // later request on this Activity therefore starts a fresh handler.
        String key = keyOf(activity);
        WeakReference<NonUiRequestHandler> wr = nonUiRequests.get(key);
        if (wr != null && wr.get() != null) {
            wr.get().cancel();
        }
        nonUiRequests.remove(key);
    }

    /**
     * 根据当前操作构造请求
     *
     * @param type 操作
     * @return 封装了当前操作的请求
     */
    private static Request buildRequest(int type) {
        // Builds a Request that carries only the operation type.
        return new Request.Builder()
                .setOperate(type)
                .create();
    }

    /**
     * 保存PPU
     *
     * @param context 上下文
     * @param ppu     ppu
     */
    public static void savePPU(Context context, String ppu) {
        // A null context is only logged, so the PPU is silently not saved.
        if (context == null) {
            LoginLog.log("save ppu context is null");
        } else {
            UserCenter.getInstance(context).savePpu(ppu);
        }
    }

    /**
     * 保存PPU
     *
     * @param context 上下文
     * @param ppu     ppu
     * @deprecated 和{@link #savePPU(Context, String)}功能相同，使用{@link #savePPU(Context, String)}
     */
    @Deprecated
    public static void doSavePPUOperate(Context context, String ppu) {
        if (context == null) {
            LoginLog.log("save ppu context is null");
        } else {
            UserCenter.getInstance(context).savePpu(ppu);
        }
    }

    /**
     * 设置金融广告地址
     *
     * @param context 上下文
     * @param url     地址
     */
    public static void doSetFinanceAdOperate(Context context, String url) {
        if (context == null) {
            LoginLog.log("set finance ad context is null");
        } else {
            UserCenter.getInstance(context).setFinanceAdUrl(url);
        }
    }

    /**
     * 登出
     *
     * @param context context
     */
    public static void logoutAccount(Context context) {
        if (context == null) {
            LoginLog.log("logout context is null");
        } else {
            LoginLog.log("send request to logout");
            UserCenter.getInstance(context).logout();
        }
    }

    /**
     * 登出
     *
     * @param context context
     * @deprecated 该接口和{@link #logoutAccount(Context)}功能相同，使用{@link #logoutAccount(Context)}
     */
    @Deprecated
    public static void doLogoutOperate(Context context) {
        if (context == null) {
            LoginLog.log("logout context is null");
        } else {
            LoginLog.log("send request to logout");
            UserCenter.getInstance(context).logout();
        }
    }

    /**
     * Shared by checkPPU and doValidatePPUOperate so that both entry points see the same in-flight
     * task.
     */
    static PpuCheckTask ppuTask;

    /**
     * 触发ppu同步
     *
     * @param context 上下文
     */
    public static void checkPPU(Context context) {
        if (context == null) {
            LoginLog.log("ppu check context is null");
            return;
        }
        // Logged-out users are skipped, because only a logged-in account has a PPU to check.
        if (!isLogin(context)) {
            LoginLog.log("ppu check has been ignored: only login account need to check ppu");
            return;
        }
        // A new task starts only when none exists yet or the last one is FINISHED. A PENDING or
        // RUNNING task makes this call a no-op, so at most one check runs through this field at a
        // time.
        if (ppuTask == null || ppuTask.getStatus().equals(ConcurrentAsyncTask.Status.FINISHED)) {
            ppuTask = new PpuCheckTask(context);
            LoginLog.log("send request to update ppu");
            // The task receives the PPU currently held in ClientInfo as its single argument.
            ppuTask.execute(new String[]{ClientInfo.getPpu()});
        } else {
            LoginLog.log("ppu check task is already running...");
        }
    }

    /**
     * 同checkPPU
     *
     * @param context 上下文
     * @deprecated 使用{@link #checkPPU(Context)}
     */
    @Deprecated
    public static void doValidatePPUOperate(Context context) {
        // Same steps as checkPPU and the same shared ppuTask, so calls through either method do
        // not start overlapping checks.
        if (context == null) {
            LoginLog.log("ppu check context is null");
            return;
        }
        if (!isLogin(context)) {
            LoginLog.log("ppu check has been ignored: only login account need to check ppu");
            return;
        }
        if (ppuTask == null || ppuTask.getStatus().equals(ConcurrentAsyncTask.Status.FINISHED)) {
            ppuTask = new PpuCheckTask(context);
            LoginLog.log("send request to update ppu");
            ppuTask.execute(new String[]{ClientInfo.getPpu()});
        } else {
            LoginLog.log("ppu check task is already running...");
        }
    }

    /**
     * 是否已经登录
     *
     * @param context 上下文
     * @return true为已登录
     */
    public static boolean isLogin(Context context) {
        // A null context reports "not logged in" rather than throwing.
        boolean isLogin = false;
        if (context == null) {
            LoginLog.log("isLogin check context is null");
        } else {
            isLogin = UserCenter.getInstance(context).isLogin();
        }
        return isLogin;
    }

    /**
     * 同isLogin
     *
     * @param context 上下文
     * @return {@link #isLogin(Context context)}
     * @deprecated 使用{@link #isLogin(Context)}
     */
    @Deprecated
    public static boolean doValidateLoginStatusOperate(Context context) {
        boolean isLogin = false;
        if (context == null) {
            LoginLog.log("isLogin check context is null");
        } else {
            isLogin = UserCenter.getInstance(context).isLogin();
        }
        return isLogin;
    }

    /**
     * Set by requestUserInfo before the request goes out. The shared callback uses it to reach
     * UserCenter again and unregister itself.
     */
    static Context appContext;

    /**
     * One callback instance is shared by all user-info requests. Each of its three outcomes
     * reports a FETCH_USER_INFO result through LoginHelper and then removes the callback from
     * UserCenter, so it only gets results while a request is outstanding.
     */
    static UserCenter.UserCenterCallback userInfoCallback = new UserCenter.UserCenterCallback()  {

        @Override
        public void doRequestSuccess(PassportCommonBean bean) {
            // A success bean that is not a UserInfoBean is replaced by null before the result info
            // is built.
            LoginHelper.notifyResult(Request.FETCH_USER_INFO, true, "\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u6210\u529f", LoginInfoFactory.create(bean instanceof UserInfoBean ? (UserInfoBean) bean : null, null));
            UserCenter.getInstance(appContext).removeCallback(userInfoCallback);
        }

        @Override
        public void doRequestWrong(PassportCommonBean passportCommonBean) {
            // On a server-side error the bean's own message becomes the result message, and the
            // bean is still passed to LoginInfoFactory.
            LoginHelper.notifyResult(Request.FETCH_USER_INFO, false, passportCommonBean.getMsg(), LoginInfoFactory.create(passportCommonBean, null));
            UserCenter.getInstance(appContext).removeCallback(userInfoCallback);
        }

        @Override
        public void doRequestWithException(Exception e) {
            // On an exception there is no bean, so the result info is built from nulls.
            LoginHelper.notifyResult(Request.FETCH_USER_INFO, false, "网络连接失败", LoginInfoFactory.create(null, null));
            UserCenter.getInstance(appContext).removeCallback(userInfoCallback);
        }
    };

    /**
     * 获取用户信息
     *
     * @param context 上下文
     */
    public static void requestUserInfo(Context context) {
        if (context == null) {
            LoginLog.log("requestUserInfo context is null");
        } else {
            // The application context is stored before the callback is added, because the callback
            // reads appContext when it removes itself.
            appContext = context.getApplicationContext();
            // The callback is added before the request is made so that a fast reply cannot arrive
            // unobserved.
            UserCenter.getInstance(context).addCallback(userInfoCallback);
            UserCenter.getInstance(context).requestUserInfo(UserInfoParams.create(appContext), ClientInfo.getPpu());
        }
    }

    /**
     * 同requestUserInfo
     *
     * @param context 上下文
     * @see #requestUserInfo(Context)
     * @deprecated 使用{@link #requestUserInfo(Context)}
     */
    @Deprecated
    public static void doGetBasicInfoOperate(Context context) {
        if (context == null) {
            LoginLog.log("requestUserInfo context is null");
        } else {
            appContext = context.getApplicationContext();
            UserCenter.getInstance(context).addCallback(userInfoCallback);
            UserCenter.getInstance(context).requestUserInfo(UserInfoParams.create(appContext), ClientInfo.getPpu());
        }
    }

    /**
     * 获取当前ppu
     *
     * @param context 上下文
     * @return ppu，context为空时返回""
     */
    public static String getPPU(Context context) {
        // The empty string is the fallback when the context is null.
        String ppu = "";
        if (context == null) {
            LoginLog.log("get ppu context is null");
        } else {
            ppu = UserCenter.getInstance(context).getPpu();
        }
        return ppu;
    }

    /**
     * 同getPPU
     *
     * @param context 上下文
     * @return {@link #getPPU(Context context)}
     * @deprecated 使用{@link #getPPU(Context)}
     */
    @Deprecated
    public static String doGetPPUOperate(Context context) {
        String ppu = "";
        if (context == null) {
            LoginLog.log("get ppu context is null");
        } else {
            ppu = UserCenter.getInstance(context).getPpu();
        }
        return ppu;
    }

    /**
     * 获取uid
     *
     * @param context 上下文
     * @return uid
     */
    public static String getUserID(Context context) {
        // Like the other getters below, a null context yields an empty string instead of null.
        String uid = "";
        if (context == null) {
            LoginLog.log("get uid context is null");
        } else {
            uid = UserCenter.getInstance(context).getUserId();
        }
        return uid;
    }

    /**
     * 同getUserID
     *
     * @param context 上下文
     * @return uid
     * @deprecated 使用{@link #getUserID(Context)}
     */
    @Deprecated
    public static String doGetUserIDOperate(Context context) {
        String uid = "";
        if (context == null) {
            LoginLog.log("get uid context is null");
        } else {
            uid = UserCenter.getInstance(context).getUserId();
        }
        return uid;
    }

    /**
     * 获取username
     *
     * @param context 上下文
     * @return username
     */
    public static String getUserName(Context context) {
        String uname = "";
        if (context == null) {
            LoginLog.log("get uname context is null");
        } else {
            uname = UserCenter.getInstance(context).getUserName();
        }
        return uname;
    }

    /**
     * 同getUserName
     *
     * @param context 上下文
     * @return username
     * @deprecated 使用{@link #getUserName(Context)}
     */
    @Deprecated
    public static String doGetUnameOperate(Context context) {
        String uname = "";
        if (context == null) {
            LoginLog.log("get uname context is null");
        } else {
            uname = UserCenter.getInstance(context).getUserName();
        }
        return uname;
    }

    /**
     * 获取nickname
     *
     * @param context 上下文
     * @return nickname
     */
    public static String getNickname(Context context) {
        String nickname = "";
        if (context == null) {
            LoginLog.log("get nickname context is null");
        } else {
            nickname = UserCenter.getInstance(context).getNickname();
        }
        return nickname;
    }

    /**
     * 同getNickname
     *
     * @param context 上下文
     * @return nickname
     * @deprecated 使用{@link #getNickname(Context)}
     */
    @Deprecated
    public static String doGetUnicknameOperate(Context context) {
        String nickname = "";
        if (context == null) {
            LoginLog.log("get nickname context is null");
        } else {
            nickname = UserCenter.getInstance(context).getNickname();
        }
        return nickname;
    }

    /**
     * 获取绑定手机号
     *
     * @param context 上下文
     * @return 手机号
     */
    public static String getUserPhone(Context context) {
        String mobile = "";
        if (context == null) {
            LoginLog.log("get userphone context is null");
        } else {
            mobile = UserCenter.getInstance(context).getUserPhone();
        }
        return mobile;
    }

    /**
     * 同getUserPhone
     *
     * @param context 上下文
     * @return 手机号
     * @deprecated 使用{@link #getUserPhone(Context)}
     */
    @Deprecated
    public static String doGetUserPhoneOperate(Context context) {
        String mobile = "";
        if (context == null) {
            LoginLog.log("get userphone context is null");
        } else {
            mobile = UserCenter.getInstance(context).getUserPhone();
        }
        return mobile;
    }

    /**
     * 获取头像url
     *
     * @param context 上下文
     * @return 头像url
     */
    public static String getUserHeaderImageUrl(Context context) {
        String head = "";
        if (context == null) {
            LoginLog.log("get userhead context is null");
        } else {
            head = UserCenter.getInstance(context).getUserHeadUrl();
        }
        return head;
    }

    /**
     * 同getUserHeaderImageUrl
     *
     * @param context 上下文
     * @return 头像url
     * @deprecated 使用{@link #getUserHeaderImageUrl(Context)}
     */
    @Deprecated
    public static String doGetUserHeadOperate(Context context) {
        String head = "";
        if (context == null) {
            LoginLog.log("get userhead context is null");
        } else {
            head = UserCenter.getInstance(context).getUserHeadUrl();
        }
        return head;
    }

    /**
     * 获取微信绑定状态
     *
     * @param context 上下文
     * @return 微信绑定状态
     */
    public static boolean isWeChatBound(Context context) {
        boolean isWXBind = false;
        if (context == null) {
            LoginLog.log("get isWeChatBound context is null");
        } else {
            isWXBind = UserCenter.getInstance(context).isWeChatBound();
        }
        return isWXBind;
    }

    /**
     * 同isWeChatBound
     *
     * @param context 上下文
     * @return 微信绑定状态
     * @deprecated 使用{@link #isWeChatBound(Context)}
     */
    @Deprecated
    public static boolean doGetWXBindStatOperate(Context context) {
        boolean isWXBind = false;
        if (context == null) {
            LoginLog.log("get isWeChatBound context is null");
        } else {
            isWXBind = UserCenter.getInstance(context).isWeChatBound();
        }
        return isWXBind;
    }

    /**
     * 是否绑定QQ
     *
     * @param context 上下文
     * @return 是否绑定QQ
     */
    public static boolean isQQBound(Context context) {
        boolean isQQBind = false;
        if (context == null) {
            LoginLog.log("get isQQBound context is null");
        } else {
            isQQBind = UserCenter.getInstance(context).isQQBound();
        }
        return isQQBind;
    }

    /**
     * 同isQQBound
     *
     * @param context 上下文
     * @return 是否绑定QQ
     * @deprecated 使用{@link #isQQBound(Context)}
     */
    @Deprecated
    public static boolean doGetQQBindStatOperate(Context context) {
        boolean isQQBind = false;
        if (context == null) {
            LoginLog.log("get isQQBound context is null");
        } else {
            isQQBind = UserCenter.getInstance(context).isQQBound();
        }
        return isQQBind;
    }

    /**
     * 是否绑定手机
     *
     * @param context 上下文
     * @return 是否绑定手机
     */
    public static boolean isPhoneBound(Context context) {
        boolean isMobileBind = false;
        if (context == null) {
            LoginLog.log("get isPhoneBound context is null");
        } else {
            isMobileBind = UserCenter.getInstance(context).isPhoneBound();
        }
        return isMobileBind;
    }

    /**
     * 同isPhoneBound
     *
     * @param context 上下文
     * @return 是否绑定手机
     * @deprecated 使用{@link #isPhoneBound(Context)}
     */
    @Deprecated
    public static boolean doGetPhoneBindStatOperate(Context context) {
        boolean isMobileBind = false;
        if (context == null) {
            LoginLog.log("get isPhoneBound context is null");
        } else {
            isMobileBind = UserCenter.getInstance(context).isPhoneBound();
        }
        return isMobileBind;
    }

    /**
     * 保存头像和昵称，context需为Activity
     *
     * @param context 上下文
     */
    public static void doSaveFaceAndNickname(Context context) {
        if (context == null) {
            LoginLog.log("doSaveFaceAndNickname context is null");
        } else {
            // The context is cast to Activity, so passing any other kind of Context throws
            // ClassCastException. The face URL and nickname are the ones currently held in
            // ClientInfo.
            new FaceNicknameSaver((Activity) context).save(ClientInfo.getFaceUrl(), ClientInfo.getNickname(), false);
        }
    }

    /**
     * 清除日志数据
     */
    public static void clearLog() {
        LoginLog.clear();
    }

    /**
     * 将外部数据写入SharedPreferences，并重新加载到内存
     *
     * @param context 上下文
     * @param values  要保存的数据
     */
    public static void saveValues(Context context, Map<String, Object> values) {
        LoginLog.log("sp migration executing...");
        // Values must be a non-null map; each valid entry is written under its own key.
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object obj = entry.getValue();
            String key = entry.getKey();
            // A value is skipped when it is null or its String.valueOf form is empty. For example,
            // "" and an empty StringBuilder are both dropped, while 0 (text "0") is stored.
            if (obj == null || String.valueOf(obj).isEmpty()) {
                LoginLog.log("Invalid data can not be saved:" + key);
                continue;
            }
            ClientInfo.putValue(key, obj);
        }
        // After the writes, UserCenter reloads the preferences so its in-memory state reflects the
        // new values.
        reloadPreferenceIntoMemory(context);
    }

    /**
     * 重新加载所有SharePreference数据到内存
     */
    public static void reloadPreferenceIntoMemory(Context context) {
        UserCenter.getInstance(context).reloadPreferences();
    }

    /**
     * 获取当前注册的所有回调
     *
     * @return 可能为空
     */
    @Nullable
    public static WeakReference<LoginCallback>[] getRegisteredCallback() {
        // The snapshot is taken under the same lock used by register/unregister, so the array can
        // then be used without holding it.
        synchronized (lock){
            WeakReference<LoginCallback>[] targets = null;
    
            // Returns null, not an empty array, when nothing is registered. Entries may already be
            // cleared, so callers must null-check get() on each one.
            if (callbacks.size() > 0) {
                targets = new WeakReference[callbacks.size()];
                callbacks.toArray(targets);
            }
            return targets;
        }
        
    }
}
