/*
 * Shows a filter popup built from a BusinessScreenRespons whose last category becomes a
 * single-choice list of checkboxes, while every earlier category is drawn as a grid row of single-
 * or multi-select options. Taps update the parallel keyList/valueList pairs. The OK button fills
 * in default cateId/templateId and time entries and passes both lists to DataChange, and the reset
 * button restores the focus-flag defaults and empties the lists. A tap on a first category keyed
 * "cateId" reports its id at once and restarts the pairs. setDataChangeListener must be called
 * before such taps or OK, since both call dataChange directly.
 */
package wuba.zhaobiao.grab.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvitec.R;
import com.lorvitec.view.HYListView;

import java.util.ArrayList;

import wuba.zhaobiao.respons.BusinessScreenRespons;
import wuba.zhaobiao.utils.FullGridView;
import wuba.zhaobiao.utils.FullScrollView;

//自定义PopupWindow  
public class BusinessScreenPopwindow<T> extends PopupWindow implements View.OnClickListener {

	private View Allview;

	private View maskView;
	private LinearLayout listLayout;
	private LayoutInflater inflater;
	private Context context;
	private DataChange dataChange;
	private BusinessScreenRespons businessScreenRespons;
	private HYListView dataListView;
	private DataAdapter dataAdapter;
	private HYListView timeListView;
	private TimeListAdapter timeListAdapter;
	/**
	 * Parallel lists: the value at index i belongs to the key at index i, so every add and remove
	 * touches both.
	 */
	private ArrayList keyList = new ArrayList<T>();
	private ArrayList valueList = new ArrayList<T>();
	private ScrollView businessScroll;
	/**
	 * Selected index in the first category, kept here rather than in a GridAdapter so it survives
	 * the grid adapters being recreated; it defaults to 0.
	 */
	private int firstPosition;
	/**
	 * Holds a first category keyed "cateId" that had exactly one option after setData removed it
	 * from display; addcateId then uses its only id.
	 */
	BusinessScreenRespons.Category backUpData;
	private TextView textRegist;
	private TextView textScreen;
	private TextView checkTitle;

	public BusinessScreenPopwindow(Context context, BusinessScreenRespons businessScreenRespons, View.OnClickListener dismissClick) {
		super(context);
		this.context = context;
		this.businessScreenRespons = businessScreenRespons;
		inflater = LayoutInflater.from(context);
		init(dismissClick);
	}

	@SuppressWarnings("deprecation")
	private void init(View.OnClickListener dismissClick) {
		Allview = inflater.inflate(R.layout.business_screen_popwindow_layout, null);

		setContentView(Allview);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);

		businessScroll = (FullScrollView) Allview.findViewById(R.id.business_scroll);
		maskView = Allview.findViewById(R.id.back_dissmiss);
		listLayout = (LinearLayout) Allview.findViewById(R.id.list_layout);
		dataListView = (HYListView) Allview.findViewById(R.id.business_screen_list);
		timeListView = (HYListView) Allview.findViewById(R.id.business_screen_time_list);
		textRegist = (TextView) Allview.findViewById(R.id.business_screen_regist);
		textScreen = (TextView) Allview.findViewById(R.id.business_screen_ok);
		checkTitle = (TextView) Allview.findViewById(R.id.business_screen_check_title);

		maskView.setBackgroundColor(context.getResources().getColor(R.color.business_alpha));
		maskView.setOnClickListener(dismissClick);
		textScreen.setOnClickListener(this);
		textRegist.setOnClickListener(this);
		dataAdapter = new DataAdapter();
		// The time adapter exists only when a response is given here, and setData updates that
		// adapter rather than creating one.
		if (businessScreenRespons != null) {
			// The last category always feeds the time list and its title, never the grid rows.
			timeListAdapter = new TimeListAdapter(businessScreenRespons.getData().get(businessScreenRespons.getData().size() - 1));
			timeListView.setAdapter(timeListAdapter);
			timeListView.setOnItemClickListener(new TimeItemListener());
			timeListView.setFocusable(false);
			checkTitle.setText(businessScreenRespons.getData().get(businessScreenRespons.getData().size() - 1).getTitle());
		}
		dataListView.setAdapter(dataAdapter);
		dataListView.setFocusable(false);
	}

	public void setData(BusinessScreenRespons businessScreenResponsParams) {
		businessScreenRespons = businessScreenResponsParams;
		// Example: if data[0] is keyed "cateId" with one option, it is stored in backUpData and
		// removed, so three categories become two and the grid no longer shows it.
		if (businessScreenRespons.getData().get(0).getList().size() == 1 && businessScreenRespons.getData().get(0).getKey().equals("cateId")) {
			backUpData = businessScreenRespons.getData().get(0);
			businessScreenRespons.getData().remove(0);
		}
		// The time list and its title follow the new response's last category.
		timeListAdapter.category = businessScreenRespons.getData().get(businessScreenRespons.getData().size() - 1);
		checkTitle.setText(timeListAdapter.category.getTitle());
		notifyAdapter();
	}

	/**
	 * Rebinding the grid rows creates new GridAdapters, which drops grid selections except row 0's
	 * firstPosition. registPosition re-reads the focus flags, so a tapped time row goes back to
	 * the default.
	 */
	private void notifyAdapter() {
		dataAdapter.notifyDataSetChanged();
		timeListAdapter.registPosition();
		timeListAdapter.notifyDataSetChanged();
	}

	public void setDataChangeListener(DataChange dataChange) {
		this.dataChange = dataChange;
	}


	/**
	 * The single-id method fires on a tap in a first category keyed "cateId"; the list method
	 * fires on OK with the collected pairs.
	 */
	public interface DataChange {
		public void dataChange(String id);

		public void dataChange(ArrayList<String> keyList, ArrayList<String> valueList);
	}

	private class GridViewHolder {
		private TextView text;
	}

	private class TimeViewHolder {
		private TextView text;
		private CheckBox checkBox;
	}

	private class DataViewHolder {
		private FullGridView gridView;
		private TextView title;
	}

	private class TimeListAdapter extends BaseAdapter {
		private BusinessScreenRespons.Category category;
		/**
		 * Index of the checked time row; it starts at 0 when no option carries focus "1".
		 */
		private int positionNum;

		public TimeListAdapter(BusinessScreenRespons.Category category) {
			super();
			this.category = category;
			registPosition();
		}

		/**
		 * Keeps the last option whose focus is "1"; example: flags 0,1,1 give 2. With no flagged
		 * option the previous value stays.
		 */
		private void registPosition() {
			for (int i = 0; i < category.getList().size(); i++) {
				if (category.getList().get(i).getFocus().equals("1")) {
					positionNum = i;
				}
			}
		}

		@Override
		public int getCount() {
			return category.getList().size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TimeViewHolder timeViewHolder;
			if (convertView == null) {
				timeViewHolder = new TimeViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.business_time_check, parent, false);
				timeViewHolder.text = (TextView) convertView.findViewById(R.id.business_screen_time);
				timeViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.business_screen_checkbox);
				convertView.setTag(timeViewHolder);
			} else {
				timeViewHolder = (TimeViewHolder) convertView.getTag();
			}
			timeViewHolder.text.setText(category.getList().get(position).getName());
			// Checked state is set both ways because rows are recycled.
			if (positionNum == position) {
				timeViewHolder.checkBox.setChecked(true);
			} else {
				timeViewHolder.checkBox.setChecked(false);
			}
			return convertView;
		}

		private String getKey() {
			return category.getKey();
		}

		private String getValue() {
			// Id of the checked option, read by the time tap and by addTimeId.
			return category.getList().get(positionNum).getId();
		}

		/**
		 * 点击选择的标识 positionNum是点击的位置
		 * 
		 * @param positionNum
		 */
		private void setPosition(int positionNum) {
			this.positionNum = positionNum;
		}
	}

	/**
	 * One adapter per grid row. Multi-select keeps tapped positions as strings in positionList,
	 * while single-select keeps only currentPosition.
	 */
	private class GridAdapter extends BaseAdapter {
		private BusinessScreenRespons.Category category;
		private Boolean multiselect = true;
		private ArrayList<String> positionList = new ArrayList<String>();
		private int currentPosition;

		@SuppressWarnings("unchecked")
		public GridAdapter(BusinessScreenRespons.Category category, Boolean multiselect, int listPosition) {
			super();
			this.category = category;
			this.multiselect = multiselect;
			// Row 0 starts at the shared firstPosition, so its choice survives rebinding; other
			// rows start with nothing selected (-1).
			if (listPosition == 0) {
				currentPosition = firstPosition;
			} else {
				currentPosition = -1;
			}

		}

		@Override
		public int getCount() {
			return category.getList().size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewHolder gridViewHolder;
			if (convertView == null) {
				gridViewHolder = new GridViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.business_grid_layout, parent, false);
				gridViewHolder.text = (TextView) convertView.findViewById(R.id.business_grid_text);
				convertView.setTag(gridViewHolder);
			} else {
				gridViewHolder = (GridViewHolder) convertView.getTag();
			}
			if (!multiselect) {
				if (currentPosition == position) {
					gridViewHolder.text.setTextColor(context.getResources().getColor(R.color.white));
					gridViewHolder.text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.business_check_bg));
				} else {
					gridViewHolder.text.setTextColor(context.getResources().getColor(R.color.business_screen_text_color));
					gridViewHolder.text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.business_uncheck_bg));
				}
			} else {
				// Positions are stored as strings, so the lookup compares position + "".
				if (positionList.contains(position + "")) {
					gridViewHolder.text.setTextColor(context.getResources().getColor(R.color.white));
					gridViewHolder.text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.business_check_bg));
				} else {
					gridViewHolder.text.setTextColor(context.getResources().getColor(R.color.business_screen_text_color));
					gridViewHolder.text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.business_uncheck_bg));
				}
			}
			gridViewHolder.text.setText(category.getList().get(position).getName());
			return convertView;
		}

		/**
		 * In multi-select a tap toggles: taps on 2, 5, 2 leave ["5"]; in single-select the tap
		 * simply replaces currentPosition.
		 */
		public void setPosition(int position) {
			currentPosition = position;
			if (multiselect) {
				if (positionList.contains(currentPosition + "")) {
					positionList.remove(currentPosition + "");
				} else {
					positionList.add(currentPosition + "");
				}
			}
			notifyDataSetChanged();
		}

		public String getKey() {
			return category.getKey();
		}

		/**
		 * Called right after setPosition, so in single-select currentPosition is the tapped index.
		 * Multi-select joins ids in tap order with "|", e.g. ids a and b give "a|b", and no
		 * selection gives "".
		 */
		public String getResult() {
			String s;
			if (multiselect) {
				StringBuffer params = new StringBuffer();
				for (String pos : positionList) {
					int index = Integer.parseInt(pos);
					params.append(category.getList().get(index).getId() + "|");
				}
				if (positionList.size() > 0) {
					// Drops the trailing "|" left by the loop.
					params.deleteCharAt(params.length() - 1);
				}
				s = params.toString();
			} else {
				s = category.getList().get(currentPosition).getId();
			}
			return s;

		}

		/**
		 * Writes the outer field, so the next GridAdapter created for row 0 starts on this
		 * position.
		 */
		public void firstItemSetPosition(int position) {
			firstPosition = position;
		}

	}

	private class DataAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The last category is shown in the time list, so it is left out here; four categories
			// give three grid rows.
			return businessScreenRespons == null ? 0 : businessScreenRespons.getData().size() - 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DataViewHolder holder;
			if (convertView == null) {
				holder = new DataViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.business_screen_item, parent, false);
				holder.title = (TextView) convertView.findViewById(R.id.business_screen_title);
				holder.gridView = (FullGridView) convertView.findViewById(R.id.business_screen_grid);
				convertView.setTag(holder);
			} else {
				holder = (DataViewHolder) convertView.getTag();
			}

			holder.title.setText(businessScreenRespons.getData().get(position).getTitle());
			// A single flag of "0" means several options may be chosen.
			Boolean multiselect = businessScreenRespons.getData().get(position).getSingle().equals("0");
			// A fresh adapter is made on every bind, so any selection held in the old one is lost.
			GridAdapter gridAdapter = new GridAdapter(businessScreenRespons.getData().get(position), multiselect, position);
			holder.gridView.setAdapter(gridAdapter);
			holder.gridView.setFocusable(false);
			if (position == 0) {
				holder.gridView.setOnItemClickListener(new gridTitleItemClick());
			} else {
				holder.gridView.setOnItemClickListener(new gridItemClick());
			}

			return convertView;
		}
	}

	private class gridTitleItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// A first category keyed "cateId" acts as a switch: it reports the id at once and
			// restarts the pairs with cateId and templateId set to that same id. Any other first
			// category behaves like an ordinary grid row.
			if (businessScreenRespons.getData().get(0).getKey().equals("cateId")) {
				dataChange.dataChange(businessScreenRespons.getData().get(0).getList().get(position).getId());
				((GridAdapter) parent.getAdapter()).firstItemSetPosition(position);
				// Clears filters chosen under the previous category so they are not sent with the
				// new one.
				clearRequestParms();
				keyList.add("cateId");
				valueList.add(businessScreenRespons.getData().get(0).getList().get(position).getId());
				keyList.add("templateId");
				valueList.add(businessScreenRespons.getData().get(0).getList().get(position).getId());
			} else {
				gridBodyChoise(parent, position);
			}
		}
	}

	private class gridItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			gridBodyChoise(parent, position);
		}

	}

	/**
	 * Applies the tap to the grid's adapter, then stores that grid's whole current result under
	 * its key.
	 */
	private void gridBodyChoise(AdapterView<?> parent, int position) {
		((GridAdapter) parent.getAdapter()).setPosition(position);
		String key = ((GridAdapter) parent.getAdapter()).getKey();
		String value = ((GridAdapter) parent.getAdapter()).getResult();
		addParamsToList(key, value);
		((GridAdapter) parent.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * Removes any earlier pair for the key and appends the new one at the end. Example: keys
	 * [cateId, templateId, area] plus a new area value leave area last with its new value.
	 */
	private void addParamsToList(String key, String value) {
		if (keyList.contains(key)) {
			for (int i = 0; i < keyList.size(); i++) {
				if (keyList.get(i).equals(key)) {
					keyList.remove(i);
					valueList.remove(i);
				}
			}
		}
		keyList.add(key);
		valueList.add(value);
	}

	private class TimeItemListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The checked row is redrawn before its id is read, so the stored value matches the
			// visible check.
			timeListAdapter.setPosition(position);
			timeListAdapter.notifyDataSetChanged();
			String key = timeListAdapter.getKey();
			String value = timeListAdapter.getValue();
			addParamsToList(key, value);
		}

	}

	/**
	 * Both lists are cleared together so their indexes stay paired.
	 */
	private void clearRequestParms() {
		keyList.clear();
		valueList.clear();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 筛选重置
		case R.id.business_screen_regist:
			// Reset first rebinds the rows, restoring the focus defaults, and then empties the
			// pairs.
			notifyAdapter();
			clearRequestParms();
			break;
		// 筛选
		case R.id.business_screen_ok:
			// Defaults are appended only for keys not already chosen, before the lists are handed
			// on.
			addcateId();
			addTimeId();
			// The same list objects are passed, so later taps keep changing what the listener
			// received.
			dataChange.dataChange(keyList, valueList);
			break;
		default:
			break;
		}
	}

	/**
	 * This runs only when no time was clicked. It appends "time" with the id of the time row shown
	 * checked, which is the last focus-flagged item of the last category.
	 */
	private void addTimeId() {
		if (!keyList.contains("time")) {
			keyList.add("time");
			valueList.add(timeListAdapter.getValue());
		}
	}

	/**
	 * With no category chosen (or after a reset), this uses the single option kept aside in
	 * setData, or otherwise the highlighted option of the first category. Both keys get the same id.
	 */
	private void addcateId() {
		if (!keyList.contains("cateId")) {
			if (backUpData != null) {
				keyList.add("cateId");
				valueList.add(backUpData.getList().get(0).getId());
				keyList.add("templateId");
				valueList.add(backUpData.getList().get(0).getId());
			} else {
				keyList.add("cateId");
				// With no tap in the first category, firstPosition is 0 and its first option is
				// used.
				valueList.add(businessScreenRespons.getData().get(0).getList().get(firstPosition).getId());
				keyList.add("templateId");
				valueList.add(businessScreenRespons.getData().get(0).getList().get(firstPosition).getId());
			}
		}
	}
}
