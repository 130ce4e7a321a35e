package com.dortefen.loginsdk.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.LoginBaseActivity;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.LoginCallback;
import com.dortefen.loginsdk.internal.LoginHelper;
import com.dortefen.loginsdk.utils.storage.ClientInfo;
import com.dortefen.loginsdk.views.base.RequestLoadingView;

/**
 *
 * Phone binding has two sources:
 * 1. Login section calls: At this point, the user does not log in and can only bind the mobile phone number, not unbind
 * 2. User management calls: At this time, the user has logged in and can do the binding of mobile phone number and unbundling
 * 
 */
public class PhoneBindOrUnbindActivity extends LoginBaseActivity implements LoginCallback {
    Request request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.loginsdk_account_fragment_group);

        // Read on every creation, since getOperateType and the back handling need the request even
        // after recreation.
        request = LoginHelper.parseRequest(getIntent());
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String bind = intent.getStringExtra("BIND");
            String publishAction = intent.getStringExtra("ACTION");
            String fromLogin = intent.getStringExtra("from_login");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            PhoneBindFragment fragment = new PhoneBindFragment();
            Bundle bundle = new Bundle();
            // The BIND extra passes through as isbind and may be null.
            bundle.putString("isbind", bind);
            bundle.putString("PUBLISH_ACTION", publishAction);
            // The device IMEI is passed under the key "0".
            bundle.putString("0", ClientInfo.getImei());
            bundle.putString("from_login", fromLogin);
            fragment.setArguments(bundle);
            transaction.add(R.id.container, fragment);
            transaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // jump activity
    public static void start(Context context, String bind) {
        Intent i = new Intent(context, PhoneBindOrUnbindActivity.class);
        // The context must be an Activity, or the cast below throws.
        i.putExtra("BIND", bind);
        ((Activity) context).startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // This check runs after the default back handling.
        super.onBackPressed();

        // If the phone binding is canceled, we need to return the operation as a failure
        FragmentManager fm = getSupportFragmentManager();

        // An empty back stack means the bind screen itself is being left. That is reported as a
        // failed bind.
        if (fm.getBackStackEntryCount() <= 0) {
            LoginHelper.notifyResult(getOperateType(), false, "绑定失败");
        }
    }

    @Override
    public void dispatchLoginEvent(int code, String msg,
                  RequestLoadingView... views) {
        int operate = getOperateType();

        // All three outcomes report and then finish. Only 0 reports success, and 1 and 2 both
        // report failure with the given message.
        switch (code) {
            case 0:
                LoginHelper.notifyResult(operate, true, msg);
                finish();
                break;
            case 1:
                LoginHelper.notifyResult(operate, false, msg);
                finish();
                break;
            case 2:
                LoginHelper.notifyResult(operate, false, msg);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Returns 3 when the request operation is 3, otherwise 4.
     */
    private int getOperateType() {
        // For example, an operate of 3 gives 3, and an operate of 1 or 5 gives 4.
        return request.getOperate() != Request.BIND_PHONE ? Request.UNBIND_PHONE : Request.BIND_PHONE;
    }
}
