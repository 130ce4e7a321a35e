package com.dortefen.loginsdk.model;

/**
 * Builds the {@link LoginSDKBean} handed to the app.
 */
public class LoginInfoFactory {

    /**
     * @param bean    the server's reply (may be null); its message, and its user when it carries one
     * @param session the session that gives the user when the reply carries none (may be null)
     */
    public static LoginSDKBean create(PassportCommonBean bean, UserCenter session) {
        LoginSDKBean result = new LoginSDKBean();
        if (bean != null) {
            result.msg = bean.getMsg();
        }
        if (bean instanceof UserInfoBean) {
            UserInfoBean user = (UserInfoBean) bean;
            result.ppu = user.getPpu();
            result.userId = user.getUserId();
            result.userName = user.getUserName();
            result.nickname = user.getNickname();
            result.mobile = user.getMobile();
            result.faceUrl = user.getFaceUrl();
        } else if (session != null) {
            result.ppu = session.getPpu();
            result.userId = session.getUserId();
            result.userName = session.getUserName();
            result.nickname = session.getNickname();
            result.mobile = session.getUserPhone();
            result.faceUrl = session.getUserHeadUrl();
        }
        return result;
    }
}
