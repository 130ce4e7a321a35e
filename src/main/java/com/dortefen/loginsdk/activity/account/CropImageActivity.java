/*
 * Shows CropImageFragment full screen with no title bar, handing it the launching intent's extras
 * unchanged as its arguments. Back presses are ignored, so the back key never closes this
 * activity.
 */
package com.dortefen.loginsdk.activity.account;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.LoginBaseActivity;
import com.dortefen.loginsdk.activity.account.cropper.ui.CropImageFragment;

/**
 * Full-screen activity hosting the image crop fragment.
 */
public class CropImageActivity extends LoginBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature is requested before setContentView, since Android rejects feature
        // requests once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.loginsdk_activity_crop_image);

        // On recreation the fragment manager restores the existing fragment, so a second one is
        // not added.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            CropImageFragment fragment = new CropImageFragment();
            fragment.setArguments(extras);
            transaction.add(R.id.container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
    }
}
