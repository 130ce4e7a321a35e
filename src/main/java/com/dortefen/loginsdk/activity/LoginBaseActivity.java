package com.dortefen.loginsdk.activity;

import android.support.v4.app.FragmentActivity;

/**
 * The common base of the SDK's screens.
 */
public class LoginBaseActivity extends FragmentActivity {
}
