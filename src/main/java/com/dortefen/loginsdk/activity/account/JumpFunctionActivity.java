/*
 * Picks one account fragment to show, based on the action name stored under the "58_User" extra,
 * and fills it from the MOBILE, TOKEN, WARNKEY, MOBILECODE, THIRDLOGINTYPE and USERNAME extras.
 * Four action names map to their own fragments, and any other non-empty name falls back to
 * UserLoginFragment. If that extra is empty or absent, no fragment is added and the container
 * stays empty.
 */
package com.dortefen.loginsdk.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.LoginBaseActivity;
import com.dortefen.loginsdk.log.LoginLog;

/**
 *
 * This class is used to complete function jump, as well as a variety of jump
 */
public class JumpFunctionActivity extends LoginBaseActivity {
    //jump tag
    private static final String JUMP_TAG = "jump_tag";

    /**
     * Intent extra key whose value selects the fragment in onCreate.
     */
    private static String sourceKey="58_User";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.loginsdk_account_fragment_group);
        // Only the first creation adds a fragment; after recreation the fragment manager restores
        // the one already shown.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String mobile = intent.getStringExtra("MOBILE");
            String token = intent.getStringExtra("TOKEN");
            String warnKey = intent.getStringExtra("WARNKEY");
            String mobileCode = intent.getStringExtra("MOBILECODE");
            String thirdLoginType = intent.getStringExtra("THIRDLOGINTYPE");
            String userName = intent.getStringExtra("USERNAME");

            LoginLog.log("Userlogin","--mobile"+mobile);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            String actionName=intent.getStringExtra(sourceKey);

            // Missing extras read as null, so each fragment may receive null strings; the empty
            // strings and false passed below are fixed values for the safe-guard and phone-verify
            // screens.
            if (!TextUtils.isEmpty(actionName)) {
                if (actionName.equals("PassportSafeGuard")) {
                    SafeGuardFragment safeGuardFragment = SafeGuardFragment.newInstance(mobile, token, "", "", false, warnKey, thirdLoginType, userName);
                    transaction.add(R.id.container, safeGuardFragment);
                } else if (actionName.equals("TelVerify")) {
                    TelVerifyFragment telVerifyFragment = TelVerifyFragment.newInstance(mobile, token, "", "", "", false, warnKey, thirdLoginType, userName);
                    transaction.add(R.id.container, telVerifyFragment);
                } else if (actionName.equals("PhoneBind")) {
                    PhoneBindFragment phoneBindFragment = PhoneBindFragment.newInstance(token, "bind", thirdLoginType);
                    transaction.add(R.id.container, phoneBindFragment);
                } else if (actionName.equals("ThirdBindRegisterFragment")) {
                    ThirdBindFragment thirdBindFragment = ThirdBindFragment.newInstance(token);
                    transaction.add(R.id.container, thirdBindFragment);
                } else{
                    // The fallback also reads USERID, which none of the other branches use.
                    UserLoginFragment userLoginFragment = UserLoginFragment.newInstance(token, intent.getStringExtra("USERID"), warnKey, mobileCode,userName);
                    transaction.add(R.id.container, userLoginFragment);
                }

                transaction.commit();
            }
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

    // jump
    public static void start(Context context) {
        // The context must be an Activity, or the cast below fails.
        Intent i = new Intent(context, JumpFunctionActivity.class);
        ((Activity) context).startActivity(i);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
