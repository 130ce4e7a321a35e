/*
 * Hosts a PhoneDynamicFragment, passing it the launching intent's extras plus a source tag and a
 * fixed "bind" value. The fragment decides first whether a back press is consumed, through the
 * BackInterceptor interface.
 */
package com.dortefen.loginsdk.activity.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.LoginBaseActivity;

public class PhoneDynamicLoginActivity extends LoginBaseActivity {

    public static final String TAG = PhoneDynamicLoginActivity.class
            .getSimpleName();

    private String fromLogin;

    interface BackInterceptor{
        public boolean interceptBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.loginsdk_account_fragment_group);

        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            // Starting without extras still works, since an empty bundle replaces the null one.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("source_activity", TAG);
            bundle.putString("isbind", "bind");
            // Read only on first creation; after recreation this field stays null.
            fromLogin = bundle.getString("from_login");

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            PhoneDynamicFragment fragment = new PhoneDynamicFragment();
            fragment.setArguments(bundle);
            fragmentTransaction.add(R.id.container, fragment);
            fragmentTransaction.commit();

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

    @Override
    public void onBackPressed() {
        if (!dispatchBackPressed()) {
            super.onBackPressed();
        }
    }
    public boolean dispatchBackPressed() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        // The fragment in the container must implement BackInterceptor, or the cast throws; when
        // it returns true the activity stays open, and with no fragment the default back handling
        // runs.
        return currentFragment == null ? false : ((BackInterceptor) currentFragment).interceptBackPressed();
    }

}
