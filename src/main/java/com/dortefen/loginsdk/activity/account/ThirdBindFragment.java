/*
 * Collects a user name and password and, when the submit button is pressed and
 * LoginArgsValidator.checkAccountLogin returns true, asks UserCenter to bind them to the token
 * that newInstance stored under the "TOKEN" argument. The fields are looked up in onCreateView and
 * read only on click, so bind always runs on an existing view. The answer goes to a
 * JumpStepCallback built with the activity and the message view.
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
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.utils.LoginArgsValidator;

/**
 * Binds an account to a third-party login (its token) and signs in with it. (Jump screen.)
 */
public class ThirdBindFragment extends Fragment {
    private EditText userName;
    private EditText password;
    private TextView message;

    /**
     * The token is kept in the arguments Bundle rather than in a field, so the fragment still has
     * it after the framework recreates it.
     */
    public static ThirdBindFragment newInstance(String token) {
        ThirdBindFragment fragment = new ThirdBindFragment();
        Bundle args = new Bundle();
        args.putString("TOKEN", token);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loginsdk_third_bind, container, false);
        userName = (EditText) view.findViewById(R.id.loginsdk_user_name);
        password = (EditText) view.findViewById(R.id.loginsdk_password);
        message = (TextView) view.findViewById(R.id.message);
        view.findViewById(R.id.loginsdk_submit).setOnClickListener(v -> bind());
        return view;
    }

    private void bind() {
        String user = userName.getText().toString();
        String pwd = password.getText().toString();
        // When the check fails nothing is sent and the typed input stays in the fields.
        if (LoginArgsValidator.checkAccountLogin(getActivity(), user, pwd)) {
            // getArguments() is non-null only for an instance made by newInstance, so the fragment
            // must be created through it.
            UserCenter.getInstance(getActivity()).bindThirdAccount(getArguments().getString("TOKEN"), user, pwd,
                    new JumpStepCallback(getActivity(), message));
        }
    }
}
