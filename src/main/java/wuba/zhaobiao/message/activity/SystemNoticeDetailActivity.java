/*
 * Shows one system notice (time, title and content) with the same header, network message bar and
 * push handling as the other message screens. onCreate finds the three text views before initData
 * fills them and then registers for network changes. onResume sets the header height, checks the
 * network, reattaches the push listener and starts page statistics. onDestroy removes the
 * listeners.
 */
package wuba.zhaobiao.message.activity;

import android.os.Bundle;

import com.lorvitec.R;
import com.lorvitec.bean.push.PushBean;
import com.lorvitec.inter.INotificationListener;
import com.lorvitec.netmodel.INetStateChangedListener;

import wuba.zhaobiao.common.activity.BaseActivity;
import wuba.zhaobiao.message.model.SystemNoticeDetailModel;

/**
 * 系统消息-系统通知详情页
 */
public class SystemNoticeDetailActivity extends BaseActivity<SystemNoticeDetailModel> implements INotificationListener,INetStateChangedListener {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_notice_detail);
		init();
		registerMessageBar();
	}
	
	private void init(){
		setTopBarColor();
		initView();
	}
	
	private void setTopBarColor(){
		model.setTopBarColor();
	}
	
	private void initView(){
		model.initHeader();
		model.initMessageBar();
		model.initMessageTime();
		model.initMessageTitle();
		model.initMessageContent();
		// initData runs last, because it fills the time, title and content views found just before
		// it.
		model.initData();
	}
	
	private void registerMessageBar(){
		model.registerMessageBar();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The header is sized again on every resume, not only once in onCreate.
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
		model.unregistPushAndNetListener();
	}

	@Override
	public SystemNoticeDetailModel createModel() {
		return new SystemNoticeDetailModel(this);
	}

	@Override
	public void NetConnected() {
		model.closeMessageBar();
	}

	@Override
	public void NetDisConnected() {
		model.diaplayMessageBar();
	}

	@Override
	public void onNotificationCome(PushBean pushBean) {
		model.showPush(pushBean);
	}

}
