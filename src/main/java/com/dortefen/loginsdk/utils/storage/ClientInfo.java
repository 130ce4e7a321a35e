/*
 * Static store of client and session state in a private SharedPreferences file, plus the device's
 * Android id. init must run before any other call, since every read and write goes through the
 * preferences it opens. Every value is stored as a string: booleans are written through
 * String.valueOf and read back with Boolean.parseBoolean, and a missing key reads as an empty
 * string.
 */
package com.dortefen.loginsdk.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.Map;

/**
 * 客户端与用户状态，存于 SharedPreferences，每个值以字符串保存。
 * The keys below are also the keys of {@link com.dortefen.loginsdk.external.LoginClient#saveValues}.
 */
public class ClientInfo {
    /**
     * These key names are what gets persisted; renaming one leaves the values already stored under
     * the old name unreachable.
     */
    public static final String PPU = "ppu";
    public static final String USER_ID = "uid";
    public static final String USER_NAME = "username";
    public static final String NICKNAME = "nickname";
    public static final String PHONE = "mobile";
    public static final String FACE_URL = "face_url";
    public static final String WECHAT_BOUND = "wx_bound";
    public static final String QQ_BOUND = "qq_bound";
    public static final String PHONE_BOUND = "phone_bound";
    public static final String FINANCE_AD_URL = "finance_ad_url";
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String WEIXIN_CODE = "weixin_code";
    public static final String WEIXIN_LOGIN = "weixin_login";

    private static SharedPreferences preferences;
    private static String deviceId;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("loginsdk_client_info", Context.MODE_PRIVATE);
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String get(String key) {
        // A missing key gives "" and never null, so callers can test isEmpty without a null check.
        return preferences.getString(key, "");
    }

    public static Map<String, ?> getAll() {
        return preferences.getAll();
    }

    /**
     * 将外部数据写入SharedPreferences; a null value removes the key.
     */
    public static void putValue(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // A null value removes the key instead of storing the text "null", so after logout the
        // keys are absent and get reads them as empty.
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getAll right after this call already sees the change.
        editor.apply();
    }

    public static void setLongitude(String longitude) {
        putValue(LONGITUDE, longitude);
    }

    public static void setLatitude(String latitude) {
        putValue(LATITUDE, latitude);
    }

    public static String getPpu() {
        return get(PPU);
    }

    public static String getFaceUrl() {
        return get(FACE_URL);
    }

    public static String getNickname() {
        return get(NICKNAME);
    }

    /**
     * The code that the WeChat authorisation left for a WeChat login.
     */
    public static String getWeixinCode() {
        return get(WEIXIN_CODE);
    }

    public static boolean isWeixinLogin() {
        return Boolean.parseBoolean(get(WEIXIN_LOGIN));
    }

    public static void setWeixinHandled(boolean weixinLogin) {
        putValue(WEIXIN_LOGIN, weixinLogin);
    }

    /**
     * A signed-in account without a bound phone has to bind one.
     */
    public static boolean isTelBindRequired() {
        // A flag that is absent or not "true" reads as false, so with nothing stored this returns
        // true.
        return !Boolean.parseBoolean(get(PHONE_BOUND));
    }

    /**
     * The device id (Android id), sent where the server asks for the IMEI.
     */
    public static String getImei() {
        return deviceId;
    }
}
