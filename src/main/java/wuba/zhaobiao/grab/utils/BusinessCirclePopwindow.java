/*
 * Shows a popup with two side-by-side lists over a tinted mask. The left list shows the generic
 * items and highlights one row, and the right list shows the current circle names. The caller
 * supplies the click listeners for both lists and the mask, then drives the popup through
 * setPosition and setCircleData. Call itemHigh before setHighForListView, because listHigh
 * multiplies the row height that itemHigh stores.
 */
package wuba.zhaobiao.grab.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvitec.R;

import java.util.List;

/**
 * Items of type T are shown through their toString() text, so T needs a readable toString.
 */
public class BusinessCirclePopwindow<T> extends PopupWindow {

	private View Allview;
	private List<T> list;
	private Context context;

	private View maskView;
	private ListView areaListview;
	private ListView circleListview;
	/**
	 * Index of the highlighted area row. It starts at 0, so the first row is highlighted until
	 * setPosition is called.
	 */
	private int positionNum;
	private LayoutInflater inflater;
	private LinearLayout listLayout;
	private BusinessAdapter mAdapter;
	private BusinessAdapter businessAdapter;
	private List<String> circleNameList;
	/**
	 * Stays 0 until itemHigh() runs, so listHigh() would return just 2 before that.
	 */
	private int itemHigh;

	@SuppressWarnings("deprecation")
	public BusinessCirclePopwindow(Context context, List<T> list, List<String> circleNameList, AdapterView.OnItemClickListener areaClickListener, AdapterView.OnItemClickListener circleClickListener, View.OnClickListener dismissClick) {
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.circleNameList = circleNameList;
		init(areaClickListener, circleClickListener, dismissClick);
	}

	private void init(AdapterView.OnItemClickListener areaClickListener, AdapterView.OnItemClickListener circleClickListener, View.OnClickListener dismissClick) {
		Allview = inflater.inflate(R.layout.business_circle_popwindow_layout, null);
		setContentView(Allview);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);

		areaListview = (ListView) Allview.findViewById(R.id.area_listview);
		circleListview = (ListView) Allview.findViewById(R.id.business_circle_listview);
		maskView = Allview.findViewById(R.id.back_dissmiss);
		listLayout = (LinearLayout) Allview.findViewById(R.id.list_layout);

		maskView.setBackgroundColor(context.getResources().getColor(R.color.business_alpha));

		// Any non-null tag switches this adapter to the generic list; the no-argument adapter
		// reads circleNameList instead.
		areaListview.setAdapter(mAdapter = new BusinessAdapter("area"));
		circleListview.setAdapter(businessAdapter = new BusinessAdapter());

		areaListview.setOnItemClickListener(areaClickListener);
		circleListview.setOnItemClickListener(circleClickListener);
		maskView.setOnClickListener(dismissClick);
	}

	public void itemHigh() {
		// Builds the first area row off-screen, so the area list must hold at least one item;
		// measure(0, 0) passes UNSPECIFIED specs, so the row takes its natural size.
		View listItem = mAdapter.getView(0, null, areaListview);
		listItem.measure(0, 0);
		// Example: a 40px row with a 1px divider stores 41.
		itemHigh = listItem.getMeasuredHeight() + areaListview.getDividerHeight();
	}

	public void setHighForListView() {
		listLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listHigh()));
	}

	public int listHigh() {
		// Sized for six rows plus 2px; with itemHigh 41 this gives 41 * 6 + 2 = 248.
		return itemHigh * 6 + 2;
	}

	public void setPosition(int position) {
		// Only the area adapter is refreshed, so the new highlight shows without rebuilding the
		// circle list.
		positionNum = position;
		mAdapter.notifyDataSetChanged();
	}

	public void setCircleData(List<String> circleNameList) {
		// The adapter reads this field on every call, so replacing the reference and notifying is
		// enough to show the new list.
		this.circleNameList = circleNameList;
		businessAdapter.notifyDataSetChanged();
		// Scrolls back to the top so a shorter new list never opens part-way down.
		circleListview.setSelection(0);
	}

	private class BusinessAdapter extends BaseAdapter {
		String comeArea;

		public BusinessAdapter() {
			super();
		}

		public BusinessAdapter(String comeArea) {
			super();
			this.comeArea = comeArea;
		}

		@Override
		public int getCount() {
			// A null tag means the circle-name adapter.
			return comeArea == null ? circleNameList.size() : list.size();
		}

		@Override
		public Object getItem(int position) {
			return comeArea == null ? circleNameList.get(position) : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.business_area_item_layout, null);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.triangel = (ImageView) convertView.findViewById(R.id.triangel);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (comeArea == null) {
				// Circle rows never show the triangle and keep whatever background their layout
				// gives them.
				holder.triangel.setVisibility(View.GONE);
				holder.tvName.setText(circleNameList.get(position));
			} else {
				// The background is set in both branches because recycled rows would otherwise
				// keep the previous row's highlight.
				if (position == positionNum) {
					convertView.setBackgroundColor(context.getResources().getColor(R.color.business_listview_select_color));
				} else {
					convertView.setBackgroundColor(context.getResources().getColor(R.color.background));
				}
				// The row whose text equals "不限" shows no triangle; every other area row shows
				// one.
				if (getItem(position).toString().equals("不限"))
					holder.triangel.setVisibility(View.GONE);
				else
					holder.triangel.setVisibility(View.VISIBLE);
				holder.tvName.setText(getItem(position).toString());
			}
			return convertView;
		}

	}

	private class ViewHolder {
		private TextView tvName;
		private ImageView triangel;
	}
}
