/*
 * Hosts the recharge screen and hands each lifecycle step to its model. onCreate builds the
 * header, progress bar, offline state and web view container before it loads the recharge page.
 * onResume and onPause start and pause statistics, and onDestroy releases the web view.
 */
package wuba.zhaobiao.mine.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.lorvitec.R;

import wuba.zhaobiao.common.activity.BaseActivity;
import wuba.zhaobiao.mine.model.MyRechargeModel;

/**
 * 充值页：在网页中充值，网页要付款时交给支付SDK
 */
public class MyRechargeActivity extends BaseActivity<MyRechargeModel> {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_recharge);
		model.setTopBarColor();
		model.initHeader();
		model.initProgressBar();
		model.initNoInternetStatus();
		model.initWebViewContainer();
		model.initRechargePage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		model.setTopBarHeight();
		model.statisticsStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		model.statisticsPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The web view is torn down after the base class has run its own destroy step.
		model.destoryWebView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The model sees each key first, so the web page can handle Back; only when the model
		// returns false does the default handling, such as closing the screen, run.
		return model.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public MyRechargeModel createModel() {
		return new MyRechargeModel(this);
	}
}
