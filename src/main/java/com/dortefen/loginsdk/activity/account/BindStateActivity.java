/*
 * Hosts a BindStateFragment and a BindStateHelper built with the bindListener callback, and routes
 * activity results into the helper. For the WeChat bind request code it checks the stored WeChat
 * authorization and open id, clears the authorized flag and asks the helper to bind that open id.
 * Back presses go to the fragment first through the BackHandler interface, and on destroy the
 * helper is cancelled and then released.
 */
package com.dortefen.loginsdk.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.LoginBaseActivity;
import com.dortefen.loginsdk.log.LoginLog;
import com.dortefen.loginsdk.service.ServiceCallback;
import com.dortefen.loginsdk.utils.ToastUtils;
import com.dortefen.loginsdk.utils.common.WeixinUtils;

public class BindStateActivity extends LoginBaseActivity {
	public static final String TAG = BindStateActivity.class.getSimpleName();
	private static final int REQUEST_CODE_WECHAT_BIND = 101;
    private BindStateHelper bindHelper;
    protected boolean allowBack = true;
    
    /**
     * Built when the activity is constructed, so it already exists when onCreate passes it to the
     * helper.
     */
    private ServiceCallback bindListener = new BindStateListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginsdk_account_fragment_group);
		
		if (savedInstanceState == null) {
			Bundle bundle = getIntent().getExtras();
			// The fragment learns which activity hosts it from this tag.
			bundle.putString("source_activity", TAG);
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			BindStateFragment fragment = new BindStateFragment();
			fragment.setArguments(bundle);
			fragmentTransaction.add(R.id.container, fragment);
			fragmentTransaction.commit();
		}
		bindHelper = new BindStateHelper(this,bindListener);
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LoginLog.log("BindstateActivity","onActivityResult");
        
		if (bindHelper != null) {
			// The helper sees every result before the WeChat check below.
			bindHelper.onActivityResult(requestCode, resultCode, data);
		}
		
        if(requestCode == REQUEST_CODE_WECHAT_BIND){
        	String weixinOpenId = WeixinUtils.getOpenId(this);
        	// Either a missing authorization or an empty open id counts as a failed bind, and no
        	// bind request is sent.
        	if(!WeixinUtils.isAuthorized(this)||TextUtils.isEmpty(weixinOpenId)){
            	ToastUtils.showToast(this, "微信绑定失败");
        	}else{
        		/**
        		 * Restore to the original value, reset the state
        		 */
        		WeixinUtils.setAuthorized(this, false);
        		
	        	if (bindHelper != null) {
	        		bindHelper.requestBind(weixinOpenId, "bind");
	        	}
        	}
        }
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(bindHelper!=null){
			bindHelper.cancel();
			bindHelper.release();
		}
	}
	
	@Override
	public void onBackPressed() {
		if (!handleBackPressed()) {
			super.onBackPressed();
		}
	}
	
	public boolean handleBackPressed() {
		Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
		// The fragment in the container must implement BackHandler, or the cast throws; a true
		// result keeps the activity open, and with no fragment the default back handling runs.
		return currentFragment == null ? false : ((BackHandler) currentFragment).consumeBackPressed();
	}
	
	interface BackHandler {
		boolean consumeBackPressed();
	}
}
