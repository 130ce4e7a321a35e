/*
 * Extends the common reply with the user's profile and bind flags. UserCenter.saveUser writes each
 * non-null field to ClientInfo and skips the null ones, so a partial reply, such as a profile
 * without a ppu, updates only what it carries.
 */
package com.dortefen.loginsdk.model;

/**
 * A reply that carries the user: a login or PPU check (with its ppu) or the profile (without).
 * Fields that the reply leaves out stay null.
 */
public class UserInfoBean extends PassportCommonBean {
    /**
     * Present on login or PPU-check replies and null on a profile reply, in which case the stored
     * PPU is kept.
     */
    private String ppu;
    private String userId;
    private String userName;
    private String nickname;
    private String mobile;
    private String faceUrl;
    /**
     * The bind flags are boxed Booleans rather than booleans, so a flag the reply leaves out stays
     * null and saveUser does not store it as false.
     */
    private Boolean wxBound;
    private Boolean qqBound;
    private Boolean phoneBound;

    public String getPpu() { return ppu; }
    public void setPpu(String ppu) { this.ppu = ppu; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getFaceUrl() { return faceUrl; }
    public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }
    public Boolean getWxBound() { return wxBound; }
    public void setWxBound(Boolean wxBound) { this.wxBound = wxBound; }
    public Boolean getQqBound() { return qqBound; }
    public void setQqBound(Boolean qqBound) { this.qqBound = qqBound; }
    public Boolean getPhoneBound() { return phoneBound; }
    public void setPhoneBound(Boolean phoneBound) { this.phoneBound = phoneBound; }
}
