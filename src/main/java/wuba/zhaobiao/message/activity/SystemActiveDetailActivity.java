/*
 * Hosts a web page with the details of a system activity message. The model owns the header,
 * progress bar, network message bar and WebView. onCreate sets up the views and the page and then
 * registers for network changes. The WebView is resumed and paused along with the activity and
 * destroyed in onDestroy after the push and network listeners are removed. Network changes and
 * incoming pushes are forwarded to the model.
 */
package wuba.zhaobiao.message.activity;

import android.os.Bundle;

import com.lorvitec.R;
import com.lorvitec.bean.push.PushBean;
import com.lorvitec.inter.INotificationListener;
import com.lorvitec.netmodel.INetStateChangedListener;

import wuba.zhaobiao.common.activity.BaseActivity;
import wuba.zhaobiao.message.model.SystemActiveDetailModel;

/**
 * 系统消息--活动详情H5页
 */
public class SystemActiveDetailActivity extends BaseActivity<SystemActiveDetailModel> implements INotificationListener,INetStateChangedListener {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h5_page);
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
		model.initProgressBar();
		model.initMessageBar();
		model.initWebViewContainer();
		// The page is set up only after the progress bar, message bar and WebView container have
		// been created.
		model.initActiveDetailPage();
	}
	
	private void registerMessageBar(){
		model.registerMessageBar();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		model.setTopBarHeight();
		model.checkNet();
		model.registerListenrer();
		// The WebView is resumed with the activity and paused in onPause, so it is active only
		// while the page is visible.
		model.webViewResume();
		model.statisticsStart();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		model.webViewPause();
		model.statisticsPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		model.unregistPushAndNetListener();
		// The listeners are removed before the WebView is destroyed.
		model.destoryWebView();
	}

	@Override
	public SystemActiveDetailModel createModel() {
		return new SystemActiveDetailModel(this);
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
