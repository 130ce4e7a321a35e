package com.dortefen.loginsdk.activity.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.internal.LoginCallback;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.utils.LoginArgsValidator;
import com.dortefen.loginsdk.utils.ToastUtils;

import okhttp3.Call;

/**
 * A form of the login screens. Its layout holds the views the form uses: a phone field with the
 * send-code button (the reply to the SMS code request gives the token code that goes back with the
 * code), a submit button, and a link button whose tag is the tab to flip to. The answer to the form
 * goes to the host through its {@link LoginCallback} (0 success, 1 failure, also shown); in a host
 * without one, a success finishes it with RESULT_OK for the screen that started it.
 */
public abstract class LoginFormFragment extends Fragment implements View.OnClickListener, UserCenter.UserCenterCallback {
    protected String tokenCode;
    private Call call;
    private boolean codeRequest;

    protected abstract int layout();

    /**
     * Checks the input and sends the form with {@link #request}.
     */
    protected abstract void submit(UserCenter userCenter);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout(), container, false);
        for (int id : new int[]{R.id.loginsdk_send_code, R.id.loginsdk_submit, R.id.loginsdk_link, R.id.loginsdk_forget}) {
            View button = view.findViewById(id);
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        cancel();
        super.onDestroyView();
    }

    protected String text(int id) {
        return ((TextView) getView().findViewById(id)).getText().toString().trim();
    }

    protected boolean checkPhoneAndCode() {
        return LoginArgsValidator.checkPhoneLogin(getActivity(), text(R.id.loginsdk_phone), text(R.id.loginsdk_code));
    }

    @Override
    public void onClick(View v) {
        UserCenter userCenter = UserCenter.getInstance(getActivity());
        if (v.getId() == R.id.loginsdk_send_code) {
            if (LoginArgsValidator.checkPhone(getActivity(), text(R.id.loginsdk_phone))) {
                request(true, userCenter.sendPhoneCode(text(R.id.loginsdk_phone), this));
            }
        } else if (v.getId() == R.id.loginsdk_submit) {
            submit(userCenter);
        } else if (getActivity() instanceof UserAccountFragmentActivity) {
            ((UserAccountFragmentActivity) getActivity()).flipToTab((String) v.getTag());
        } else {
            ((UserPhoneFragmentActivity) getActivity()).flipToTab((String) v.getTag());
        }
    }

    /**
     * The request now under way; a former one is dropped.
     */
    protected void request(boolean forCode, Call newCall) {
        cancel();
        call = newCall;
        codeRequest = forCode;
    }

    private void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Drops the request under way and leaves the back press to the host.
     */
    public boolean consumeBackPress() {
        cancel();
        return false;
    }

    @Override
    public void doRequestSuccess(PassportCommonBean bean) {
        if (codeRequest) {
            tokenCode = bean.getTokenCode();
            ToastUtils.showToast(getActivity(), bean.getMsg());
        } else {
            succeed(bean);
        }
    }

    protected void succeed(PassportCommonBean bean) {
        Activity host = getActivity();
        if (host instanceof LoginCallback) {
            ((LoginCallback) host).dispatchLoginEvent(0, bean.getMsg());
        } else {
            host.setResult(Activity.RESULT_OK);
            host.finish();
        }
    }

    @Override
    public void doRequestWrong(PassportCommonBean bean) {
        fail(bean.getMsg());
    }

    @Override
    public void doRequestWithException(Exception e) {
        fail("网络连接失败");
    }

    private void fail(String msg) {
        ToastUtils.showToast(getActivity(), msg);
        if (!codeRequest && getActivity() instanceof LoginCallback) {
            ((LoginCallback) getActivity()).dispatchLoginEvent(1, msg);
        }
    }
}
