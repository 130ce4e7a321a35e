/*
 * Shows the stored reminder messages of one type and hands every view, network, push and storage
 * concern to RemindMessageModel. onCreate builds the views, registers for network changes and then
 * starts the load. Storage results come back through the StorageVMCallBack methods and are passed
 * on to the model. onResume records resume_time and reattaches the push listener, onStop reports
 * time spent on the page, and onDestroy removes the listeners.
 */
package wuba.zhaobiao.message.activity;

import android.os.Bundle;

import com.lorvitec.bean.push.PushBean;
import com.lorvitec.inter.INotificationListener;
import com.lorvitec.netmodel.INetStateChangedListener;
import com.huangye.commonlib.vm.callback.StorageVMCallBack;
import com.lorvitec.R;

import wuba.zhaobiao.common.activity.BaseActivity;
import wuba.zhaobiao.message.model.RemindMessageModel;

/**
 * 提醒消息页
 */
public class RemindMessageActivity extends BaseActivity<RemindMessageModel> implements
		INotificationListener,INetStateChangedListener,StorageVMCallBack {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remind_message);
		// init must run before getData, because configMessageType writes into the header and
		// empty-state views that initView looks up.
		init();
		registerMessageBar();
		getData();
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
		model.initNoMessageView();
		model.initListView();
		model.judgeIsEnable();
	}
	
	private void registerMessageBar(){
		model.registerMessageBar();
	}
	
	private void getData(){
		model.getMessageData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The model's statisticsDeadTime subtracts this from stop_time when the page stops, so it
		// is reset on every resume.
		resume_time = System.currentTimeMillis();
		model.setTopBarHeight();
		model.checkNet();
		// The notification listener is set again on each resume, so pushes reach this screen
		// whenever it comes back to the front.
		model.registerListenrer();
		model.statisticsStart();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		model.statisticsPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		model.statisticsDeadTime();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		model.unregistPushAndMessageBarListener();
	}

	@Override
	public RemindMessageModel createModel() {
		return new RemindMessageModel(this);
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
	
	@Override
	public void getDataSuccess(Object o) {
		// The model posts the result to the UI thread before it touches any view, since loading
		// runs on a separate thread.
		model.getDataSuccess(o);
	}

	@Override
	public void getDataFailure() {
		
	}

	@Override
	public void insertDataSuccess() {
		
	}

	@Override
	public void insertDataFailure() {
		model.insertDataFailure();
	}

	@Override
	public void deleteDataSuccess() {
		// A successful delete reloads the list, so the screen matches storage.
		model.deleteDataSuccess();
	}

	@Override
	public void deleteDataFailure() {
		model.deleteDataFailure();
	}

}
