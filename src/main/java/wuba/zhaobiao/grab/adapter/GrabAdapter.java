/*
 * Fills each recycled grab_item row of an AdapterView from a list of GrabListRespons.bean, caching
 * the row's views in a ViewHolder. Items whose bid state is 0 get an active card and a visible
 * grab button. That button is red and clickable unless the user is a sub-account with rbac 1 or 5,
 * in which case it is grey and gets no click handler. Clicks go through one shared listener, which
 * reads the row position from the button tag and passes it to the registered
 * OnGrabBtnClickListener.
 */
package wuba.zhaobiao.grab.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvitec.R;
import com.lorvitec.utils.StringUtils;
import com.lorvitec.utils.UserUtils;

import java.util.ArrayList;

import wuba.zhaobiao.respons.GrabListRespons;

public class GrabAdapter extends BaseAdapter {

	/**
	 * Holds the list passed to the constructor, not a copy, so changes made by the caller show up
	 * once the adapter is refreshed.
	 */
	private ArrayList<GrabListRespons.bean> grabData = new ArrayList<GrabListRespons.bean>();
	private Context context;
	/**
	 * Bid state meaning the item can still be grabbed; any other state renders the grey card
	 * without a button.
	 */
	private static final int canGrab = 0;
	private OnGrabBtnClickListener onGrabBtnClickListener;

	public GrabAdapter(Context context, ArrayList<GrabListRespons.bean> grabData) {
		this.context = context;
		this.grabData = grabData;
	}
	
	public static interface OnGrabBtnClickListener{
		/**
		 * Receives the position of the row whose grab button was tapped.
		 */
		abstract void onGrabBtnClick(int position);
	}
	/**
	 * 引用暴露一个方法设置Item的点击事件处理监听器
	 * @param onGrabBtnClickListener
	 */
	public void setOnGrabBtnClickListener(OnGrabBtnClickListener onGrabBtnClickListener) {
		this.onGrabBtnClickListener = onGrabBtnClickListener;
	}

	@Override
	public int getCount() {
		return grabData.size();
	}

	@Override
	public Object getItem(int position) {
		return grabData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no row to recycle, so grab_item is inflated and its
		// views are cached on the tag for later calls.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.grab_item, parent, false);
			viewHolder.ll_grab = (LinearLayout) convertView.findViewById(R.id.ll_grab);
			viewHolder.title = (TextView) convertView.findViewById(R.id.grab_key1);
			viewHolder.timeKey = (TextView) convertView.findViewById(R.id.grab_key2);
			viewHolder.timeValue = (TextView) convertView.findViewById(R.id.grab_key3);
			viewHolder.remarksKey = (TextView) convertView.findViewById(R.id.grab_key4);
			viewHolder.remarksValue = (TextView) convertView.findViewById(R.id.grab_key5);
			viewHolder.priceKey = (TextView) convertView.findViewById(R.id.grab_key6);
			viewHolder.priceValue = (TextView) convertView.findViewById(R.id.grab_key7);
			viewHolder.oldValue = (TextView) convertView.findViewById(R.id.grab_key8);
			viewHolder.btn_grab = (Button) convertView.findViewById(R.id.btn_grab);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (grabData.size()>0) {
			viewHolder.title.setText(grabData.get(position).getTitle());
			viewHolder.timeKey.setText(grabData.get(position).getCreateTimeKey());
			viewHolder.timeValue.setText(grabData.get(position).getCreateTimeValue());
			viewHolder.remarksKey.setText(grabData.get(position).getRemarkKey());
			viewHolder.remarksValue.setText(grabData.get(position).getRemarkValue());
			viewHolder.priceKey.setText(grabData.get(position).getPriceKey());
			String price = StringUtils.getPriceFromString(grabData.get(position).getFee());
			// The yuan sign is prepended to the price that StringUtils extracts from the fee
			// string.
			viewHolder.priceValue.setText(Html.fromHtml("<font color='red'>"+"￥"+price+"</font>"));
			
			String oldPrice = StringUtils.getPriceFromString(grabData.get(position).getOriginFee());
			viewHolder.oldValue.setText(oldPrice);
			viewHolder.oldValue.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			if (grabData.get(position).getBidState() == canGrab) {// 可抢标
				viewHolder.ll_grab.setBackgroundResource(R.drawable.business_card);
				// The button carries its row position so the shared click listener can tell which
				// item was tapped.
				viewHolder.btn_grab.setTag(position);//后面对点击的item进行操作需要找到它的tag，就是position 
				viewHolder.btn_grab.setVisibility(View.VISIBLE);
				viewHolder.priceValue.setTextColor(Color.parseColor("#F45E46"));
				String isSon = UserUtils.getIsSon(context);
				String rbac = UserUtils.getRbac(context);
				// Grey only when isSon is "1" and rbac is "1" or "5". For example, isSon "1" with
				// rbac "3", or isSon "0" with any rbac, gets the red clickable button.
				if (!TextUtils.isEmpty(isSon)&&TextUtils.equals("1", isSon)&&((!TextUtils.isEmpty(rbac)&&TextUtils.equals("1", rbac))||TextUtils.equals("5", rbac))) {
						// 子账号权限为1或5时显示灰色按钮，不可抢标
						viewHolder.btn_grab.setBackgroundResource(R.drawable.bt_knock_grab_gray);
						viewHolder.btn_grab.setTextColor(Color.parseColor("#EFEFEF"));
				}else {
					viewHolder.btn_grab.setBackgroundResource(R.drawable.bt_knock_grab_red);
					viewHolder.btn_grab.setTextColor(Color.parseColor("#F45E46"));
					viewHolder.btn_grab.setOnClickListener(grabBtnClickListener);
				}
			} else {
				viewHolder.ll_grab.setBackgroundResource(R.drawable.grab_card_gray);
				viewHolder.priceValue.setTextColor(Color.parseColor("#B4B4B4"));
				// Hiding the button removes the grab action for items that cannot be grabbed.
				viewHolder.btn_grab.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	private View.OnClickListener grabBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 获取当前item的索引值，用于对点击的不同的item进行不同的操作
			if (onGrabBtnClickListener != null) {
				// The tag set in getView is an Integer, so unboxing it gives the row index.
				int position = (Integer) v.getTag();
				onGrabBtnClickListener.onGrabBtnClick(position);
				
			}
		}
	};

	private static class ViewHolder {
		private LinearLayout ll_grab;
		private TextView title;
		private TextView timeKey;
		private TextView timeValue;
		private TextView remarksKey;
		private TextView remarksValue;
		private TextView priceKey;
		private TextView priceValue;
		private TextView oldValue;
		private Button btn_grab;
	}
}
