/*
 * Runs the reminder list screen. It finds the activity's views, reads the intent's "type" extra to
 * choose the title, the empty-state text and image and the analytics code, and loads stored
 * messages of that type on a new thread through DetailMessageListStorageVM. The storage callbacks
 * reach the activity, which calls getDataSuccess here; the result is reversed and shown, or the
 * empty view is shown. A push whose tag matches the screen's type reloads the list and clears that
 * type's unread count. Any other push goes to the title message bar, opens the push-in screen or
 * shows a forced-logout dialog. The type and beans fields are shared between loading and the item
 * click handler.
 */
package wuba.zhaobiao.message.model;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvitec.R;
import com.lorvitec.activity.PushInActivity;
import com.lorvitec.bean.push.PushBean;
import com.lorvitec.bean.push.PushToStorageBean;
import com.lorvitec.enums.TitleBarType;
import com.lorvitec.netmodel.NetStateManager;
import com.lorvitec.utils.ActivityUtils;
import com.lorvitec.utils.NetUtils;
import com.lorvitec.utils.PushUtils;
import com.lorvitec.utils.StateUtils;
import com.lorvitec.utils.ToastUtils;
import com.lorvitec.utils.UnreadUtils;
import com.lorvitec.utils.UserUtils;
import com.lorvitec.utils.Utils;
import com.lorvitec.view.TitleMessageBarLayout;
import com.lorvitec.vm.DetailMessageListStorageVM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import wuba.zhaobiao.Statistics.HYMob;
import wuba.zhaobiao.Statistics.YMMob;
import wuba.zhaobiao.common.application.BiddingApplication;
import wuba.zhaobiao.common.model.BaseModel;
import wuba.zhaobiao.message.activity.RemindMessageActivity;
import wuba.zhaobiao.message.adapter.RemindMessageAdapter;
import wuba.zhaobiao.order.activity.GrabOrderDetailActivity;
import wuba.zhaobiao.utils.LogoutDialogUtils;

/**
 * 提醒消息model
 */
public class RemindMessageModel extends BaseModel implements
		TitleMessageBarLayout.OnTitleBarClickListener, View.OnClickListener {

	private RemindMessageActivity context;
	private View layout_back_head, back_layout;
	private TextView txt_head;
	private TitleMessageBarLayout tbl;
	private ListView lv_message_center;
	private RemindMessageAdapter adapter;
	private RelativeLayout rl_no_remind_message;
	private ImageView iv_no_remind_message;
	private TextView tv_no_remind_message;
	private DetailMessageListStorageVM svm;
	/**
	 * Set from the intent by getMessageType; it is -1 when the extra is missing.
	 */
	private int type;
	/**
	 * Set only for types 101 and 102; for other types it stays null when statisticsDeadTime
	 * reports it.
	 */
	private String Logger_Type;
	/**
	 * Replaced by getDataSuccess and reversed in place. The same list is given to the adapter, so
	 * a clicked row's position indexes it directly.
	 */
	private List<PushToStorageBean> beans = new ArrayList<PushToStorageBean>();
	private BiddingApplication app;
	
	private String ORDER_ID = "orderId";

	public RemindMessageModel(RemindMessageActivity context) {
		this.context = context;

	}

	public void initHeader() {
		createHeader();
		initBack();
		createTitle();
	}

	private void createHeader() {
		layout_back_head = context.findViewById(R.id.layout_head);
	}

	private void initBack() {
		createBack();
		setBackListener();
	}

	private void createBack() {
		back_layout = context.findViewById(R.id.back_layout);
		back_layout.setVisibility(View.VISIBLE);
	}

	private void setBackListener() {
		back_layout.setOnClickListener(this);
	}

	private void createTitle() {
		txt_head = (TextView) context.findViewById(R.id.txt_head);
	}

	public void initMessageBar() {
		createMessageBar();
	}

	private void createMessageBar() {
		tbl = (TitleMessageBarLayout) context.findViewById(R.id.tbl);
		// The bar is null-checked because the layout might not have it. When it exists it starts
		// hidden and sends close clicks back to this model.
		if (tbl != null) {
			tbl.setVisibility(View.GONE);
			tbl.setTitleBarListener(this);
		}
	}

	public void checkNet() {
		// Goes through the activity's callbacks, so the first check takes the same path as later
		// network changes.
		if (NetUtils.isNetworkConnected(context)) {
			NetConnected();
		} else {
			NetDisConnected();
		}
	}

	private void NetConnected() {
		context.NetConnected();
	}

	public void closeMessageBar() {
		// The bar is hidden only when it shows a network error, so a push shown in the bar stays
		// visible after the network comes back.
		if (tbl != null && tbl.getType() == TitleBarType.NETWORK_ERROR) {
			tbl.setVisibility(View.GONE);
		}
	}

	private void NetDisConnected() {
		context.NetDisConnected();
	}

	public void diaplayMessageBar() {
		if (tbl != null) {
			tbl.showNetError();
			tbl.setVisibility(View.VISIBLE);
		}
	}

	public void initNoMessageView() {
		createNoMessageView();
	}

	private void createNoMessageView() {
		rl_no_remind_message = (RelativeLayout) context
				.findViewById(R.id.rl_no_remind_message);
		iv_no_remind_message = (ImageView) context
				.findViewById(R.id.iv_no_remind_message);
		tv_no_remind_message = (TextView) context
				.findViewById(R.id.tv_no_remind_message);
	}

	public void initListView() {
		lv_message_center = (ListView) context
				.findViewById(R.id.lv_message_center);
		adapter = new RemindMessageAdapter(context);
		lv_message_center.setAdapter(adapter);
	}
	
	public void judgeIsEnable() {
		String isSon = UserUtils.getIsSon(context);
		// Rows become clickable when isSon is not "1". For isSon "1", they are clickable only when
		// rbac is empty or is neither "1" nor "3". For example, isSon "1" with rbac "3" sets no
		// listener.
		if (TextUtils.isEmpty(isSon) || !TextUtils.equals("1", isSon)) {
			setLIstViewListener();
		} else {
			String rbac = UserUtils.getRbac(context);
			if (TextUtils.isEmpty(rbac) || !TextUtils.equals("1", rbac) && !TextUtils.equals("3", rbac)) {
				setLIstViewListener();
			}
		}
	}

	private void setLIstViewListener() {
		lv_message_center.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes beans, which is in the same reversed order as the rows
				// shown.
				PushToStorageBean pushToStorageBean = beans.get(position);
				String orderId = String.valueOf(pushToStorageBean.getOrderid());
				HashMap<String, String> map = new HashMap<String, String>();
				// For type 101, the order detail opens only when the message status is 1. Type 102
				// always opens it and logs event "407". Other types ignore clicks.
				switch (type) {
				case 101:
					if (pushToStorageBean.getStatus() == 1) {
						goToGrabOrderDetail(orderId, map);
					}
					break;
				case 102:
					goToGrabOrderDetail(orderId, map);
					HYMob.getDataList(context, "407");
					break;

				default:
					break;
				}
			}
		});
	}

	private void goToGrabOrderDetail(String orderId, HashMap<String, String> map) {
		map.put(ORDER_ID, orderId);
		ActivityUtils.goToActivityWithString(context,
				GrabOrderDetailActivity.class, map);
	}

	private void loadDatas() {
		// The storage VM is created once and reused. Its type is reset on every load, and the
		// activity serves as both context and callback.
		if (svm == null)
			svm = new DetailMessageListStorageVM(context, context);
		svm.setType(String.valueOf(type));
		// getData runs off the UI thread, and its result comes back through the activity's
		// StorageVMCallBack.
		new Thread(new Runnable() {

			@Override
			public void run() {
				svm.getData();
			}
		}).start();
	}

	public void registerMessageBar() {
		// app is kept here because registerListenrer and unregistPushAndMessageBarListener use it,
		// so this must run before onResume does.
		app = BiddingApplication.getBiddingApplication();
		app.registerNetStateListener();
		NetStateManager.getNetStateManagerInstance().add(context);
	}

	public void registerListenrer() {
		app.setCurrentNotificationListener(context);
	}

	public void getMessageData() {
		getMessageType();
		configMessageType(type);
		loadDatas();
	}

	private void getMessageType() {
		// A missing extra gives -1. configMessageType then falls to its default case, leaving the
		// title "" and the message " ".
		type = context.getIntent().getIntExtra("type", -1);
	}

	private void configMessageType(int type) {
		String title = "";
		String message = " ";
		switch (type) {
		case 101:
			title = context.getString(R.string.bidding_result);
			message = "您还没有收到抢单结果提醒哦~";
			// The empty-state views must already exist, so initNoMessageView runs before
			// getMessageData.
			iv_no_remind_message.setImageResource(R.drawable.result_hint);
			Logger_Type = "441";
			break;
		case 102:
			title = context.getString(R.string.bidding_timeless);
			message = "您还没有收到客户联系提醒哦~";
			iv_no_remind_message.setImageResource(R.drawable.contact_hint);
			Logger_Type = "442";
			break;
		case 103:
			title = context.getString(R.string.bidding_sys_noti);
			message = "您还没有收到通知资讯哦~";
			iv_no_remind_message.setImageResource(R.drawable.systeminfo_hint);
			break;

		default:
			break;
		}
		txt_head.setText(title);
		tv_no_remind_message.setText(message);
	}
	
	public void setTopBarHeight() {
		// On KitKat and later, setTopBarColor makes the status bar translucent and the header
		// would sit under it. The padding adds the status bar height plus 1dp; for example, a 24px
		// bar at density 2 gives 24 + 2 = 26px.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int height = Utils.getStatusBarHeight(context);
			int more = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources()
							.getDisplayMetrics());
			if (layout_back_head != null) {
				layout_back_head.setPadding(0, height + more, 0, 0);
			}
		}
	}

	@SuppressLint("InlinedApi")
	public void setTopBarColor() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			context.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		context.getWindow().setBackgroundDrawable(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			back();
			break;

		default:
			break;
		}

	}

	private void back() {
		context.onBackPressed();
	}

	@Override
	public void onTitleBarClicked(TitleBarType type) {
	}

	@Override
	public void onTitleBarClosedClicked() {
		if (tbl != null) {
			tbl.setVisibility(View.GONE);
		}
	}

	public void showPush(PushBean pushBean) {
		if (pushBean != null) {
			hasMessageData(pushBean);
		} else {
			nullInfo();
		}
	}

	private void hasMessageData(PushBean pushBean) {
		int push_type = pushBean.getTag();
		// A push for the type already on screen reloads the list and clears that type's unread
		// counter instead of showing the bar.
		if (type == push_type) {
			loadDatas();
			switch (type) {
			case 101:
				UnreadUtils.clearQDResult(context);
				break;
			case 102:
				UnreadUtils.clearDaoJiShiResult(context);
				break;
			case 103:
				UnreadUtils.clearSysNotiNum(context);
				break;

			default:
				break;
			}
		} else {
			hasData(pushBean);
		}
	}

	private void hasData(PushBean pushBean) {
		// This local type is the push tag and hides the screen's type field.
		int type = pushBean.getTag();
		// Tag 100 acts only when StateUtils reports state 1; otherwise none of the branches match
		// and the push is dropped.
		if (type == 100 && StateUtils.getState(context) == 1) {
			dealWhitData();
		} else if (type == 105) {
			orderLogout();
		} else if (type != 100 && type != 105) {
			tbl.setPushBean(pushBean);
			tbl.setVisibility(View.VISIBLE);
			// After a push is shown in the bar, PushUtils.pushList is emptied.
			PushUtils.pushList.clear();
		}
	}
	
	private void dealWhitData() {
		String isSon = UserUtils.getIsSon(context);
		// Main accounts (isSon not "1") always open the push-in screen; sub-accounts are checked
		// by rightInfo.
		if (TextUtils.isEmpty(isSon) || !TextUtils.equals("1", isSon)) {
			successGrab();
		} else {
			rightInfo();
		}
	}
	
	private void rightInfo() {
		String rbac = UserUtils.getRbac(context);
		// The screen opens unless rbac is "1" or "5"; an empty rbac also opens it. For example,
		// rbac "3" opens it and rbac "5" does not.
		if ((TextUtils.isEmpty(rbac) || !TextUtils.equals("1", rbac)) && !TextUtils.equals("5", rbac)) {
			successGrab();
		}
	}
	
	private void successGrab() {
		goingPushin();
	}
	
	private void goingPushin() {
		Intent intent = new Intent(context, PushInActivity.class);
		context.startActivity(intent);
	}
	
	private void orderLogout() {
		// Exceptions while showing the dialog are caught and printed, so push handling carries on.
		try {
			new LogoutDialogUtils(context, "当前账号被强制退出").showSingleButtonDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void nullInfo() {
		ToastUtils.showToast("实体bean为空");
	}

	public void getDataSuccess(final Object o) {
		// The views are updated on the UI thread. A null result shows the empty-state view instead
		// of the list.
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				beans = (List<PushToStorageBean>) o;
				if (beans != null) {
					setMessageData();
				} else {
					setNoData();
				}
			}
		});
		
	}

	private void setMessageData() {
		// The list is reversed in place, so stored [a, b, c] is shown as [c, b, a].
		Collections.reverse(beans);
		adapter.setDataSources(beans);
		// An empty list, not only a null one, also shows the empty-state view.
		if (beans.size() == 0)
			setNoData();
		else
			setHasData();

	}

	private void setHasData() {
		lv_message_center.setVisibility(View.VISIBLE);
		rl_no_remind_message.setVisibility(View.GONE);
	}

	private void setNoData() {
		lv_message_center.setVisibility(View.GONE);
		rl_no_remind_message.setVisibility(View.VISIBLE);
	}

	public void insertDataFailure() {
		ToastUtils.showToast(context.getString(R.string.insert_data_failure));
	}

	public void deleteDataSuccess() {
		loadDatas();
	}

	public void deleteDataFailure() {
		ToastUtils.showToast(context.getString(R.string.clear_data_failure));
	}

	public void unregistPushAndMessageBarListener() {
		app.removeINotificationListener();
		app.unRegisterNetStateListener();
		NetStateManager.getNetStateManagerInstance().remove(context);
	}

	public void statisticsDeadTime() {
		// Reports the page code along with the milliseconds between the last resume and the stop.
		HYMob.getBaseDataListForPage(context, Logger_Type,
				context.stop_time - context.resume_time);
	}

	public void statisticsStart() {
		// The page is reported under the fixed name "RemindMessageActivity", and statisticsPause
		// uses the same name, so the start and pause events pair up.
		YMMob.getInstance().onResumeActivity(context, "RemindMessageActivity");
	}

	public void statisticsPause() {
		YMMob.getInstance().onPauseActivity(context, "RemindMessageActivity");
	}

}
