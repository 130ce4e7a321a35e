package com.dortefen.loginsdk.model;

import android.content.Context;

import com.dortefen.loginsdk.internal.LoginHelper;
import com.dortefen.loginsdk.log.LoginLog;
import com.dortefen.loginsdk.login.network.NetworkHelper;
import com.dortefen.loginsdk.login.params.UserInfoParams;
import com.dortefen.loginsdk.utils.storage.ClientInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

/**
 * 用户中心: the session (PPU and profile, kept in ClientInfo and loaded into memory) and the hub of
 * requests to the sign-in server. Every request goes through {@link #send}: a successful reply that
 * carries a user is stored in the session before anyone hears it; it then goes to the request's own
 * callback or, for a request sent without one, to every added callback. Callbacks may remove
 * themselves while being called.
 */
public class UserCenter {

    private static UserCenter instance;

    private final Context context;
    private final List<UserCenterCallback> callbacks = new CopyOnWriteArrayList<>();
    private Map<String, ?> values;
    private boolean loginSession;

    public interface UserCenterCallback {
        void doRequestSuccess(PassportCommonBean bean);

        void doRequestWrong(PassportCommonBean bean);

        void doRequestWithException(Exception e);
    }

    /**
     * One instance per application.
     */
    public static synchronized UserCenter getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new UserCenter(app);
        }
        return instance;
    }

    private UserCenter(Context context) {
        this.context = context;
        ClientInfo.init(context);
        reloadPreferences();
    }

    /**
     * 重新加载所有SharePreference数据到内存
     */
    public void reloadPreferences() {
        values = ClientInfo.getAll();
    }

    private String value(String key) {
        Object value = values.get(key);
        return value == null ? "" : value.toString();
    }

    public String getPpu() { return value(ClientInfo.PPU); }
    public String getUserId() { return value(ClientInfo.USER_ID); }
    public String getUserName() { return value(ClientInfo.USER_NAME); }
    public String getNickname() { return value(ClientInfo.NICKNAME); }
    public String getUserPhone() { return value(ClientInfo.PHONE); }
    public String getUserHeadUrl() { return value(ClientInfo.FACE_URL); }
    public boolean isWeChatBound() { return Boolean.parseBoolean(value(ClientInfo.WECHAT_BOUND)); }
    public boolean isQQBound() { return Boolean.parseBoolean(value(ClientInfo.QQ_BOUND)); }
    public boolean isPhoneBound() { return Boolean.parseBoolean(value(ClientInfo.PHONE_BOUND)); }

    public boolean isLogin() {
        return !getPpu().isEmpty();
    }

    public void savePpu(String ppu) {
        ClientInfo.putValue(ClientInfo.PPU, ppu);
        reloadPreferences();
    }

    public void setFinanceAdUrl(String url) {
        ClientInfo.putValue(ClientInfo.FINANCE_AD_URL, url);
    }

    /**
     * Stores what the reply carries; fields it leaves out keep their values.
     */
    public void saveUser(UserInfoBean user) {
        Object[] fields = {ClientInfo.PPU, user.getPpu(), ClientInfo.USER_ID, user.getUserId(),
                ClientInfo.USER_NAME, user.getUserName(), ClientInfo.NICKNAME, user.getNickname(),
                ClientInfo.PHONE, user.getMobile(), ClientInfo.FACE_URL, user.getFaceUrl(),
                ClientInfo.WECHAT_BOUND, user.getWxBound(), ClientInfo.QQ_BOUND, user.getQqBound(),
                ClientInfo.PHONE_BOUND, user.getPhoneBound()};
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i + 1] != null) {
                ClientInfo.putValue((String) fields[i], fields[i + 1]);
            }
        }
        reloadPreferences();
    }

    /**
     * Ends the session on this device and sends its PPU to the sign-in server; the callbacks hear
     * the server's verdict in onLogoutFinished.
     */
    public void logout() {
        String ppu = getPpu();
        for (String key : new String[]{ClientInfo.PPU, ClientInfo.USER_ID, ClientInfo.USER_NAME, ClientInfo.NICKNAME,
                ClientInfo.PHONE, ClientInfo.FACE_URL, ClientInfo.WECHAT_BOUND, ClientInfo.QQ_BOUND, ClientInfo.PHONE_BOUND}) {
            ClientInfo.putValue(key, null);
        }
        reloadPreferences();
        NetworkHelper.getInstance(context).enqueue(NetworkHelper.LOGOUT, NetworkHelper.params("ppu", ppu), PassportCommonBean.class,
                (bean, error) -> LoginHelper.deliver(callback -> callback.onLogoutFinished(error == null && bean.isSuccess(),
                        error == null ? bean.getMsg() : "网络连接失败")));
    }

    /**
     * A login screen opens (the session ends with {@link #endLoginSession()}).
     */
    public void startLoginSession() {
        loginSession = true;
        LoginLog.log("login session started");
    }

    public void endLoginSession() {
        if (loginSession) {
            loginSession = false;
            LoginLog.log("login session ended");
        }
    }

    public void addCallback(UserCenterCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(UserCenterCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Hands a passport result to every added callback.
     */
    public void notifyPassportResult(PassportCommonBean bean) {
        deliver(null, bean, null);
    }

    private void deliver(UserCenterCallback target, PassportCommonBean bean, Exception error) {
        for (UserCenterCallback callback : target != null ? Collections.singletonList(target) : callbacks) {
            if (error != null) {
                callback.doRequestWithException(error);
            } else if (bean.isSuccess()) {
                callback.doRequestSuccess(bean);
            } else {
                callback.doRequestWrong(bean);
            }
        }
    }

    /**
     * Sends a request to the sign-in server (paths and reply format: {@link NetworkHelper}).
     *
     * @param callback hears the answer on the main thread; null: every added callback does
     * @return the call, to cancel it
     */
    public Call send(String path, Map<String, String> params, Class<? extends PassportCommonBean> type, final UserCenterCallback callback) {
        return NetworkHelper.getInstance(context).enqueue(path, params, type, (bean, error) -> {
            if (bean instanceof UserInfoBean && bean.isSuccess()) {
                saveUser((UserInfoBean) bean);
            }
            deliver(callback, bean, error);
        });
    }

    /**
     * 获取用户信息; the answer goes to every added callback.
     */
    public Call requestUserInfo(UserInfoParams params, String ppu) {
        return send(NetworkHelper.USER_INFO, params.toMap(ppu), UserInfoBean.class, null);
    }

    public Call loginWithPassword(String userName, String password, UserCenterCallback callback) {
        return send(NetworkHelper.LOGIN_PASSWORD, NetworkHelper.params("username", userName, "password", password), UserInfoBean.class, callback);
    }

    /**
     * 发送登录验证码; the reply carries the tokenCode that the phone login sends back.
     */
    public Call sendPhoneCode(String phone, UserCenterCallback callback) {
        return send(NetworkHelper.SEND_PHONE_CODE, NetworkHelper.params("mobile", phone), PassportCommonBean.class, callback);
    }

    public Call loginWithPhone(String phone, String phoneCode, String tokenCode, UserCenterCallback callback) {
        return send(NetworkHelper.LOGIN_PHONE, NetworkHelper.params("mobile", phone, "code", phoneCode, "tokencode", tokenCode), UserInfoBean.class, callback);
    }

    public Call saveFaceAndNickname(String faceUrl, String nickname, UserCenterCallback callback) {
        return send(NetworkHelper.SAVE_FACE_NICKNAME, NetworkHelper.params("ppu", getPpu(), "faceurl", faceUrl, "nickname", nickname), PassportCommonBean.class, callback);
    }

    /**
     * 绑定第三方账号 (its open id) to the signed-in account; the reply carries the new bind state.
     */
    public Call bindThirdParty(String openId, String action, UserCenterCallback callback) {
        return send(NetworkHelper.BIND_THIRD, NetworkHelper.params("ppu", getPpu(), "openid", openId, "action", action), UserInfoBean.class, callback);
    }

    /**
     * 商盾认证登录; type is the business-shield params of the request.
     */
    public Call loginWithShield(String userName, String password, String type, UserCenterCallback callback) {
        return send(NetworkHelper.LOGIN_SHIELD, NetworkHelper.params("username", userName, "password", password, "type", type), UserInfoBean.class, callback);
    }

    /**
     * Confirms the phone of a pending sign-in (token) with the SMS code; path is SAFE_GUARD or TEL_VERIFY.
     */
    public Call confirmPhone(String path, String mobile, String code, String tokenCode, String token, String warnKey,
                             String thirdLoginType, String userName, UserCenterCallback callback) {
        return send(path, NetworkHelper.params("mobile", mobile, "code", code, "tokencode", tokenCode, "token", token,
                "warnkey", warnKey, "thirdlogintype", thirdLoginType, "username", userName), UserInfoBean.class, callback);
    }

    /**
     * Binds the third-party sign-in (token) to an account and signs in with it.
     */
    public Call bindThirdAccount(String token, String userName, String password, UserCenterCallback callback) {
        return send(NetworkHelper.THIRD_BIND_ACCOUNT, NetworkHelper.params("token", token, "username", userName, "password", password), UserInfoBean.class, callback);
    }

    /**
     * Exchanges a third-party token (or WeChat code) for a session, or finishes a pending sign-in
     * (token) of the given user; fields left null are sent empty.
     */
    public Call loginWithToken(String token, String action, String userId, String warnKey, String mobileCode, String userName, UserCenterCallback callback) {
        return send(NetworkHelper.LOGIN_TOKEN, NetworkHelper.params("token", token, "action", action, "userid", userId,
                "warnkey", warnKey, "mobilecode", mobileCode, "username", userName), UserInfoBean.class, callback);
    }

    /**
     * 注册 with an SMS code; the reply signs the new user in.
     */
    public Call register(String phone, String phoneCode, String tokenCode, String password, UserCenterCallback callback) {
        return send(NetworkHelper.REGISTER, NetworkHelper.params("mobile", phone, "code", phoneCode, "tokencode", tokenCode, "password", password), UserInfoBean.class, callback);
    }

    /**
     * 绑定 (or 解绑) the phone of the signed-in user, or of a third-party token's account; the reply carries mobile and phoneBound.
     */
    public Call bindPhone(boolean bind, String phone, String phoneCode, String tokenCode, String token, UserCenterCallback callback) {
        return send(bind ? NetworkHelper.BIND_PHONE : NetworkHelper.UNBIND_PHONE, NetworkHelper.params("ppu", getPpu(), "token", token, "mobile", phone, "code", phoneCode, "tokencode", tokenCode), UserInfoBean.class, callback);
    }
}
