/*
 * Shows a non-cancelable dialog whose only visible button logs the account out through the login
 * SDK and then closes it. The class is its own click listener, and showSingleButtonDialog attaches
 * it.
 */
package wuba.zhaobiao.utils;

import android.content.Context;

import com.dortefen.loginsdk.external.LoginClient;
import com.lorvitec.view.ZhaoBiaoDialog;

/**
 * The forced-logout notice: one button, which signs the user out through the login SDK.
 */
public class LogoutDialogUtils implements ZhaoBiaoDialog.onDialogClickListener {

    private final Context context;
    private final ZhaoBiaoDialog dialog;

    public LogoutDialogUtils(Context context, String message) {
        this.context = context;
        dialog = new ZhaoBiaoDialog(context, message);
    }

    public void showSingleButtonDialog() {
        dialog.setCancelButtonGone();
        // Back presses and outside touches cannot close it, so OK is the only way out.
        dialog.setCancelable(false);
        dialog.setOnDialogClickListener(this);
        dialog.show();
    }

    @Override
    public void onDialogOkClick() {
        // Logs out first, then dismisses, so the dialog cannot go away without signing the user
        // out.
        LoginClient.logoutAccount(context);
        dialog.dismiss();
    }

    @Override
    public void onDialogCancelClick() {
    }
}
