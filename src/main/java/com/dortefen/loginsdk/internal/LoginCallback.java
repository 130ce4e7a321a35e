package com.dortefen.loginsdk.internal;

import com.dortefen.loginsdk.views.base.RequestLoadingView;

/**
 * A login screen's fragment reports the flow's state to its host activity.
 */
public interface LoginCallback {

    /**
     * 改变登录流程状态
     *
     * @param code 0 success, 1 failure (the screen stays), 2 finished or cancelled (the screen closes)
     * @param msg  the message for the app's callbacks
     * @param views loading views that show the success
     */
    void dispatchLoginEvent(int code, String msg, RequestLoadingView... views);
}
