/*
 * Runs an authentication login driven by a Request parsed from the launching intent. It starts a
 * login session, hosts an AccountFragment given the "type" value from the request params, and
 * reacts to result codes that come back through dispatchLoginEvent. A success starts a login timer
 * whose handle is kept so onDestroy can cancel it.
 */
package com.dortefen.loginsdk.activity.account;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.LoginBaseActivity;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.LoginCallback;
import com.dortefen.loginsdk.internal.LoginHelper;
import com.dortefen.loginsdk.model.UserCenter;
import com.dortefen.loginsdk.views.base.RequestLoadingView;

/**
 * 商盾认证登录
 */
public class AuthLoginActivity  extends LoginBaseActivity implements LoginCallback{


	
	CountDownTimer  countDownTimer;
	Request request;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginsdk_account_fragment_group);
		
		UserCenter.getInstance(this).startLoginSession();
		
		// Get the request object from the intent
		request = LoginHelper.parseRequest(getIntent());
		// If the fragment is not  loaded, load the fragment
		if (savedInstanceState == null) {
			// Without params there is no type to hand to the fragment, so the activity closes at
			// once.
			if (request.getParams() == null) {
				this.finish();
			} else {
				// Get all intent parameters
				String type = request
						.getParams()
						.getString("com.dortefen:loginsdk:business_shield_params")
						;

				Bundle bundle = new Bundle();
				bundle.putString("type", type);

				// begin the transaction and add the group fragment
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				AccountFragment fragment = new AccountFragment();
				fragment.setArguments(bundle);
				transaction.replace(R.id.container, fragment);
				transaction.commitAllowingStateLoss();
			}
		}
	}
	@Override
	public void dispatchLoginEvent(int code,String msg,RequestLoadingView...views) {
		
		// Code 0 is success, 1 failure and 2 cancellation; only cancellation closes the activity
		// here, and any other code is ignored.
		switch(code){
		case 0:
			
			countDownTimer = LoginHelper.startLoginTimer(this, 
					LoginHelper.createLoginBean(this, "商盾登录成功",request),
					request,views);
			break;
		case 1:
			LoginHelper.onLoginResult("商盾登录失败",request);
			break;
		case 2:
			LoginHelper.onLoginFinished("取消商盾登录",request);
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back always reports the request as finished, after the default back handling has run.
		LoginHelper.onLoginFinished("取消操作",request);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(countDownTimer!=null){
			countDownTimer.cancel();
		}
	}
}
