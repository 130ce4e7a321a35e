package com.dortefen.loginsdk.login;

/**
 * 登录设置: the third-party app ids, the risk-control key and the product source.
 */
public class LoginSettings {
    /** 风控私钥 */
    public static String shieldPrivateKey;
    /** productId + "-android" */
    public static String productSource;

    private static String qqOpenId;
    private static String wxOpenId;
    private static String wbOpenId;
    private static String wbCallbackUrl;

    public static void setQqOpenId(String qqOpenId) {
        LoginSettings.qqOpenId = qqOpenId;
    }

    public static void setWxOpenId(String wxOpenId) {
        LoginSettings.wxOpenId = wxOpenId;
    }

    public static void setWbConfig(String wbOpenId, String wbCallbackUrl) {
        LoginSettings.wbOpenId = wbOpenId;
        LoginSettings.wbCallbackUrl = wbCallbackUrl;
    }
}
