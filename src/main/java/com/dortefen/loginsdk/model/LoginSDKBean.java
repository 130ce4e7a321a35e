/*
 * Read-only result for the app: a message and a user profile. LoginInfoFactory, in the same
 * package, fills the package-private fields directly, and any field left unset reads as null.
 */
package com.dortefen.loginsdk.model;

/**
 * 登录返回的其他信息: what a result hands to the app's callbacks.
 */
public class LoginSDKBean {
    String msg;
    String ppu;
    String userId;
    String userName;
    String nickname;
    String mobile;
    String faceUrl;

    public String getMsg() { return msg; }
    public String getPpu() { return ppu; }
    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getNickname() { return nickname; }
    public String getMobile() { return mobile; }
    public String getFaceUrl() { return faceUrl; }
}
