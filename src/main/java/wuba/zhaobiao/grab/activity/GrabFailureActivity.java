/*
 * Drives the activity_grab_failure screen by handing every step to its GrabFailureModel. onCreate
 * sets the bar colour, header, message bar, continue-grab entry and data. onResume checks the
 * network again and registers listeners, onPause pauses statistics, and onDestroy unregisters the
 * push and network listeners.
 */
package wuba.zhaobiao.grab.activity;

import android.os.Bundle;

import com.lorvitec.R;
import com.lorvitec.bean.push.PushBean;
import com.lorvitec.inter.INotificationListener;
import com.lorvitec.netmodel.INetStateChangedListener;

import wuba.zhaobiao.common.activity.BaseActivity;
import wuba.zhaobiao.grab.model.GrabFailureModel;

public class GrabFailureActivity extends BaseActivity<GrabFailureModel> implements INotificationListener, INetStateChangedListener {

	// //////////////////////////////////////抢标页面/////////////////////////////////////////////////////

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grab_failure);

		init();
		// Runs after initView, so it comes after the model's initMessageBar call.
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
		model.initGoOnGrab();
		model.initData();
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
		// Listeners registered on each resume are removed only here, so they stay active while the
		// screen is paused.
		model.unregistPushAndNetListener();
	}

	@Override
	public GrabFailureModel createModel() {
		return new GrabFailureModel(this);
	}

	@Override
	public void NetConnected() {
		model.closeMessageBar();
	}

	@Override
	public void NetDisConnected() {
		// Losing the network shows the message bar, and regaining it closes the bar again.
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
