/*
 * Starts network requests through the shared UserCenter and keeps each pending okhttp Call in a
 * list, so isActive and cancel see the calls still waiting. Every request gets its own Answer,
 * which takes its call off the list and then reports the result. An SMS-code answer goes to each
 * registered callback's onSMSCodeSendFinished. A login answer goes through
 * LoginHelper.notifyResult as a LOGIN result.
 */
package com.dortefen.loginsdk.internal;

import android.app.Activity;

import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.model.LoginInfoFactory;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Non-UI requests of one activity: the SMS code and the logins by phone code or by password. The
 * answers go to the registered callbacks (onSMSCodeSendFinished, onLogin58Finished). It is active
 * while one of its requests waits for an answer.
 */
public class NonUiRequestHandler {
    private final UserCenter userCenter;
    /**
     * One entry per request in flight. An entry leaves when its answer is reported or when cancel
     * clears the list.
     */
    private final List<Call> calls = new ArrayList<>();

    public NonUiRequestHandler(Activity activity) {
        userCenter = UserCenter.getInstance(activity);
    }

    public boolean isActive() {
        return !calls.isEmpty();
    }

    public void sendPhoneCode(String phone) {
        Answer answer = new Answer(true);
        // The Answer receives its call only after the request is started; report later removes
        // that same call from the list.
        answer.call = userCenter.sendPhoneCode(phone, answer);
        calls.add(answer.call);
    }

    public void loginWithPhone(String phone, String phoneCode, String tokenCode) {
        Answer answer = new Answer(false);
        answer.call = userCenter.loginWithPhone(phone, phoneCode, tokenCode, answer);
        calls.add(answer.call);
    }

    public void loginWithPassword(String userName, String password) {
        Answer answer = new Answer(false);
        answer.call = userCenter.loginWithPassword(userName, password, answer);
        calls.add(answer.call);
    }

    /**
     * Drops every waiting request: no answer of theirs reaches the callbacks.
     */
    public void cancel() {
        for (Call call : calls) {
            call.cancel();
        }
        // Cleared after cancelling, so isActive turns false at once without waiting for any
        // answer.
        calls.clear();
    }

    /**
     * One per request: smsCode picks the callback method that gets the result, and call links the
     * answer to its entry in the list.
     */
    private class Answer implements UserCenter.UserCenterCallback {
        private final boolean smsCode;
        Call call;

        Answer(boolean smsCode) {
            this.smsCode = smsCode;
        }

        /**
         * The call is removed before reporting, so isActive is already false for the last pending
         * request when the callbacks run. An SMS failure without a bean reports code -1 and a null
         * token code. A login success builds its result from the reply with a null UserCenter, and
         * a login failure reports no bean.
         */
        private void report(final boolean isSuccess, final PassportCommonBean bean, final String msg) {
            calls.remove(call);
            if (smsCode) {
                LoginHelper.deliver(callback -> callback.onSMSCodeSendFinished(isSuccess, msg,
                        bean == null ? -1 : bean.getCode(), bean == null ? null : bean.getTokenCode()));
            } else {
                LoginHelper.notifyResult(Request.LOGIN, isSuccess, msg, isSuccess ? LoginInfoFactory.create(bean, null) : null);
            }
        }

        @Override
        public void doRequestSuccess(PassportCommonBean bean) {
            report(true, bean, bean.getMsg());
        }

        @Override
        public void doRequestWrong(PassportCommonBean bean) {
            report(false, bean, bean.getMsg());
        }

        @Override
        public void doRequestWithException(Exception e) {
            // A transport failure carries no bean, so report gets null and a fixed network-failure
            // message.
            report(false, null, "网络连接失败");
        }
    }
}
