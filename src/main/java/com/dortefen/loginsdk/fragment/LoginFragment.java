package com.dortefen.loginsdk.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.account.AccountLoginHandler;
import com.dortefen.loginsdk.activity.account.ForgetPasswordDialog;
import com.dortefen.loginsdk.activity.account.LoginFormFragment;
import com.dortefen.loginsdk.activity.account.PhoneDynamicLoginActivity;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.utils.LoginArgsValidator;

/**
 * 登录 form of the account screen (arguments: the Request's params): account and password, the way to
 * the register tab and the forget-password sheet. A signed-in user goes on to the host's bind-phone
 * check.
 */
public class LoginFragment extends LoginFormFragment implements ForgetPasswordDialog.RetrieveListener {

    @Override
    protected int layout() {
        return R.layout.loginsdk_login_form;
    }

    @Override
    protected void submit(UserCenter userCenter) {
        String account = text(R.id.loginsdk_account);
        String password = text(R.id.loginsdk_password);
        if (LoginArgsValidator.checkAccountLogin(getActivity(), account, password)) {
            request(false, userCenter.loginWithPassword(account, password, this));
        }
    }

    @Override
    protected void succeed(PassportCommonBean bean) {
        ((AccountLoginHandler.HierarchyPassThrough) getActivity()).showBindTelIfNeeded();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loginsdk_forget) {
            new ForgetPasswordDialog(getActivity(), this).show();
        } else {
            super.onClick(v);
        }
    }

    /**
     * By phone: signing in with an SMS code, which the account screen reports when it comes back with
     * RESULT_OK (request code 250); by email: the sign-in server's web page.
     */
    @Override
    public void onRetrieve(ForgetPasswordDialog.ItemType type) {
        if (type == ForgetPasswordDialog.ItemType.Phone) {
            getActivity().startActivityForResult(new Intent(getActivity(), PhoneDynamicLoginActivity.class), 250);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://passport.example/app/password/email")));
        }
    }
}
