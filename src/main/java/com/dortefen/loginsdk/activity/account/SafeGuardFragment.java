/*
 * Confirms the account's phone during a pending sign-in. newInstance packs the pending sign-in
 * into the arguments, and the view shows the mobile number with a code field. The send-code button
 * requests an SMS for that number and keeps the returned tokenCode. Confirm then sends the typed
 * code, that token and the stored token, warnKey, login type and user name to confirmPhone. The
 * code must be requested before confirming, otherwise tokenCode is still null when confirm sends
 * it. Confirm's success goes through a plain JumpStepCallback, which ends the sign-in and finishes
 * the activity.
 */
package com.dortefen.loginsdk.activity.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.login.network.NetworkHelper;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;

/**
 * The account safety-guard step of the jump screen: the pending sign-in (token, warnKey) goes on once
 * the account's phone (mobile) is confirmed with an SMS code.
 */
public class SafeGuardFragment extends Fragment {
    private EditText code;
    /**
     * Both callbacks write into this view: the SMS request's reply and errors, and the confirm
     * step's refusal or network error.
     */
    private TextView message;
    /** The SMS code's token from the server's reply */
    private String tokenCode;

    public static SafeGuardFragment newInstance(String mobile, String token, String extra1, String extra2, boolean flag,
                                                String warnKey, String thirdLoginType, String userName) {
        SafeGuardFragment fragment = new SafeGuardFragment();
        Bundle args = new Bundle();
        args.putString("MOBILE", mobile);
        args.putString("TOKEN", token);
        args.putString("EXTRA1", extra1);
        args.putString("EXTRA2", extra2);
        args.putBoolean("FLAG", flag);
        args.putString("WARNKEY", warnKey);
        args.putString("THIRDLOGINTYPE", thirdLoginType);
        args.putString("USERNAME", userName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loginsdk_phone_verify, container, false);
        ((TextView) view.findViewById(R.id.loginsdk_mobile)).setText(getArguments().getString("MOBILE"));
        code = (EditText) view.findViewById(R.id.loginsdk_code);
        message = (TextView) view.findViewById(R.id.message);
        view.findViewById(R.id.loginsdk_send_code).setOnClickListener(v -> sendCode());
        view.findViewById(R.id.loginsdk_submit).setOnClickListener(v -> confirm());
        return view;
    }

    private void sendCode() {
        // The anonymous subclass overrides only success, so a code request never ends the sign-in.
        // A refusal or exception still falls to JumpStepCallback, which writes its text into the
        // message view.
        UserCenter.getInstance(getActivity()).sendPhoneCode(getArguments().getString("MOBILE"), new JumpStepCallback(getActivity(), message) {
            @Override
            public void doRequestSuccess(PassportCommonBean bean) {
                tokenCode = bean.getTokenCode();
                message.setText(bean.getMsg());
            }
        });
    }

    /**
     * The typed code is sent exactly as entered, without trimming, unlike the text read by
     * LoginFormFragment.
     */
    private void confirm() {
        Bundle args = getArguments();
        UserCenter.getInstance(getActivity()).confirmPhone(confirmPath(), args.getString("MOBILE"), code.getText().toString(), tokenCode,
                args.getString("TOKEN"), args.getString("WARNKEY"), args.getString("THIRDLOGINTYPE"), args.getString("USERNAME"),
                new JumpStepCallback(getActivity(), message));
    }

    /**
     * The server's path of this step.
     */
    String confirmPath() {
        // This method is package-private and not final, so a subclass in this package can send the
        // same step to another server path.
        return NetworkHelper.SAFE_GUARD;
    }
}
