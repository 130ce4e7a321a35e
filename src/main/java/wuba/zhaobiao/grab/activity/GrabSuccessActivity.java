/*
 * Drives the activity_grab_success screen through a GrabSuccessModel. Beyond the shared setup, it
 * adds an order-check entry, a continue-grab entry and, last in initView, a screen listener.
 * Resume and pause handle network checks, listeners and statistics, and destroy tears down both
 * the screen receiver and the push and network listeners.
 */
package wuba.zhaobiao.grab.activity;

import android.os.Bundle;

import com.lorvitec.R;
import com.lorvitec.bean.push.PushBean;
import com.lorvitec.inter.INotificationListener;
import com.lorvitec.netmodel.INetStateChangedListener;

import wuba.zhaobiao.common.activity.BaseActivity;
import wuba.zhaobiao.grab.model.GrabSuccessModel;

public class GrabSuccessActivity extends BaseActivity<GrabSuccessModel> implements INotificationListener, INetStateChangedListener {

	// //////////////////////////////////////抢标页面/////////////////////////////////////////////////////

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grab_success);
		init();
		registerMessageBar();
	}

	/**
	 * 抢标页面初始化
	 */
	private void init() {
		setTopBarColor();
		initView();
	}

	/**
	 * 设置状态栏颜色
	 */
	private void setTopBarColor() {
		model.setTopBarColor();
	}

	/**
	 * 初始化控件及控件上的数据
	 */
	private void initView() {
		// 初始化标题
		model.initHeader();
		model.initMessageBar();
		model.initCheckOrder();
		model.initGoOnGrab();
		model.initData();
		// Set up after the data, as the final init step; onDestroy releases it through
		// unregisterScreenReceiver.
		model.initScreenListener();
	}

	private void registerMessageBar() {
		model.registerMessageBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		model.setHeaderHeight();
		model.checkNet();
		model.registerListenrer();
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
		// Pairs with initScreenListener in initView, and is the only teardown this screen adds
		// over the other grab screens.
		model.unregisterScreenReceiver();
		model.unregistPushAndNetListener();
	}

	@Override
	public GrabSuccessModel createModel() {
		return new GrabSuccessModel(this);
	}

	@Override
	public void NetConnected() {
		model.closeMessageBar();
	}

	@Override
	public void NetDisConnected() {
		model.diaplayMessageBar();
	}

	/**
	 * 显示推送消息信息
	 * @param pushBean
	 */
	@Override
	public void onNotificationCome(PushBean pushBean) {
		model.showPush(pushBean);
	}

}
