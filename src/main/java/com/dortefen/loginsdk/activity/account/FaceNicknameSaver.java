/*
 * Sends a face URL and a nickname through UserCenter, with this object as the callback. Success,
 * refusal and exception all end in report, which always logs the text and shows a toast only when
 * the last save call asked for it.
 */
package com.dortefen.loginsdk.activity.account;

import android.app.Activity;

import com.dortefen.loginsdk.log.LoginLog;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.utils.ToastUtils;

/**
 * 保存头像和昵称 to the signed-in account on the sign-in server.
 */
public class FaceNicknameSaver implements UserCenter.UserCenterCallback {
    private final Activity activity;
    /**
     * One flag serves the whole instance, so a second save before the first answer arrives also
     * decides whether the earlier answer is shown.
     */
    private boolean showResult;

    public FaceNicknameSaver(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param showResult whether the answer is shown to the user (it is always logged)
     */
    public void save(String faceUrl, String nickname, boolean showResult) {
        this.showResult = showResult;
        UserCenter.getInstance(activity).saveFaceAndNickname(faceUrl, nickname, this);
    }

    private void report(String msg) {
        LoginLog.log("save face and nickname: " + msg);
        if (showResult) {
            ToastUtils.showToast(activity, msg);
        }
    }

    @Override
    public void doRequestSuccess(PassportCommonBean bean) {
        report(bean.getMsg());
    }

    @Override
    public void doRequestWrong(PassportCommonBean bean) {
        report(bean.getMsg());
    }

    @Override
    public void doRequestWithException(Exception e) {
        // A failed request has no server message, so a fixed text is reported instead.
        report("网络连接失败");
    }
}
