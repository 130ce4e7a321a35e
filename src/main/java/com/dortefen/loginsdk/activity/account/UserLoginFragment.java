/*
 * Shows the user name from its arguments as the title. Each tap on submit calls
 * UserCenter.loginWithToken with the stored token, user id, warn key, mobile code and user name,
 * passing null as the second argument. The answer goes to a JumpStepCallback tied to the message
 * view.
 */
package com.dortefen.loginsdk.activity.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.model.UserCenter;

/**
 * A login step of the jump screen: finishes the pending sign-in (token) of the given user.
 */
public class UserLoginFragment extends Fragment {

    /**
     * All five values live only in the arguments Bundle, so onCreateView can read them back after
     * recreation. Each value is stored as given, null included.
     */
    public static UserLoginFragment newInstance(String token, String userId, String warnKey, String mobileCode, String userName) {
        UserLoginFragment fragment = new UserLoginFragment();
        Bundle args = new Bundle();
        args.putString("TOKEN", token);
        args.putString("USERID", userId);
        args.putString("WARNKEY", warnKey);
        args.putString("MOBILECODE", mobileCode);
        args.putString("USERNAME", userName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loginsdk_user_login, container, false);
        // The click lambda reads the values from this Bundle at each tap, not when the view is
        // built.
        final Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.title)).setText(args.getString("USERNAME"));
        final TextView message = (TextView) view.findViewById(R.id.message);
        // Every tap sends its own request with a fresh JumpStepCallback.
        view.findViewById(R.id.loginsdk_submit).setOnClickListener(v -> UserCenter.getInstance(getActivity()).loginWithToken(
                args.getString("TOKEN"), null, args.getString("USERID"), args.getString("WARNKEY"), args.getString("MOBILECODE"),
                args.getString("USERNAME"), new JumpStepCallback(getActivity(), message)));
        return view;
    }
}
