/*
 * Tests three list widgets of the grab screens in isolation, each fed JSON parsed into its
 * response bean: the offer row adapter, the area-and-circle picker popup and the filter popup.
 * Every listener just appends a tagged string to the shared heard list, so each test ends by
 * comparing the whole sequence of callbacks. Views come straight from adapters or are laid out at
 * a fixed 480 by 800, so their child rows exist before they are clicked. The offer rows also read
 * the account role from the bidding shared preferences, which the first test rewrites between
 * getView calls.
 */
package wuba.zhaobiao.grab;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lorvitec.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wuba.zhaobiao.grab.adapter.GrabAdapter;
import wuba.zhaobiao.grab.utils.BusinessCirclePopwindow;
import wuba.zhaobiao.grab.utils.BusinessScreenPopwindow;
import wuba.zhaobiao.respons.BusinessScreenRespons;
import wuba.zhaobiao.respons.GrabListRespons;

@RunWith(RobolectricTestRunner.class)
public class GrabListPartsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> heard = new ArrayList<>();

	/**
	 * Reads the fill colour of a GradientDrawable background. The cast throws if the view has any
	 * other kind of background.
	 */
	private static int fill(View view) {
		return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Measures and lays out at an exact 480 by 800 so that ListView and grid children are created.
	 * Before layout, getChildAt returns null.
	 */
	private static void layOut(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	/**
	 * A listener that records its name followed by the clicked position, such as area1.
	 */
	private AdapterView.OnItemClickListener record(String name) {
		return (parent, view, position, id) -> heard.add(name + position);
	}

	@Test
	public void grabRowsShowTheOfferAndOnlyAllowedAccountsGetTheRedButton() {
		GrabListRespons respons = JSON.parseObject("{\"data\":[{\"bidState\":0,\"title\":\"装修\",\"createTimeKey\":\"时间\",\"createTimeValue\":\"10:00\","
				+ "\"remarkKey\":\"备注\",\"remarkValue\":\"急\",\"priceKey\":\"价格\",\"originFee\":\"10元\",\"fee\":\"8元\"},{\"bidState\":1,\"fee\":\"5\"}]}", GrabListRespons.class);
		GrabAdapter adapter = new GrabAdapter(context, respons.getData());
		adapter.setOnGrabBtnClickListener(position -> heard.add("grab" + position));
		ListView parent = new ListView(context);

		View open = adapter.getView(0, null, parent);
		// Key texts come straight from the JSON. The fee 8元 is shown as ￥8 and the origin fee 10元
		// as 10.
		assertEquals(Arrays.asList("装修", "时间", "10:00", "备注", "急", "价格", "￥8", "10"), Arrays.asList(text(open, R.id.grab_key1), text(open, R.id.grab_key2),
				text(open, R.id.grab_key3), text(open, R.id.grab_key4), text(open, R.id.grab_key5), text(open, R.id.grab_key6), text(open, R.id.grab_key7), text(open, R.id.grab_key8)));
		assertEquals(Color.parseColor("#F45E46"), ((TextView) open.findViewById(R.id.grab_key7)).getCurrentTextColor());
		assertTrue((((TextView) open.findViewById(R.id.grab_key8)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		Button button = (Button) open.findViewById(R.id.btn_grab);
		assertEquals(View.VISIBLE, button.getVisibility());
		int red = fill(button);
		// Colours are compared across rows rather than against fixed values. A finished offer
		// (bidState 1) must get a different card colour and no button.
		int card = fill(open.findViewById(R.id.ll_grab));
		assertTrue(button.performClick());

		View finished = adapter.getView(1, null, parent);
		assertEquals(View.GONE, finished.findViewById(R.id.btn_grab).getVisibility());
		assertFalse(card == fill(finished.findViewById(R.id.ll_grab)));

		// For a sub-account, rbac 3 still lets the button fire, while rbac 5 makes it grey and
		// unclickable. Each new getView picks up the changed preferences.
		context.getSharedPreferences("bidding", Context.MODE_PRIVATE).edit().putString("isSon", "1").putString("rbac", "3").commit();
		assertTrue(adapter.getView(0, null, parent).findViewById(R.id.btn_grab).performClick());
		context.getSharedPreferences("bidding", Context.MODE_PRIVATE).edit().putString("rbac", "5").commit();
		Button grey = (Button) adapter.getView(0, null, parent).findViewById(R.id.btn_grab);
		assertFalse(grey.performClick());
		assertFalse(red == fill(grey));
		// Two grab callbacks, both at position 0: the first row and the rbac 3 row. The rbac 5
		// click adds none.
		assertEquals(Arrays.asList("grab0", "grab0"), heard);
	}

	@Test
	public void circlePickerHighlightsTheAreaSwapsCirclesAndSizesToSixRows() {
		// The area list starts with two entries and the circle list with one. The three listeners
		// record area clicks, circle clicks and taps on the mask.
		BusinessCirclePopwindow<String> popup = new BusinessCirclePopwindow<>(context, Arrays.asList("不限", "朝阳"), Arrays.asList("望京"),
				record("area"), record("circle"), v -> heard.add("mask"));
		View content = popup.getContentView();
		ListView areas = (ListView) content.findViewById(R.id.area_listview);
		ListView circles = (ListView) content.findViewById(R.id.business_circle_listview);

		// Marks area 1 as chosen. Only that row shows the triangle and the selected colour; the
		// other rows keep the plain background.
		popup.setPosition(1);
		View any = areas.getAdapter().getView(0, null, areas);
		View chosen = areas.getAdapter().getView(1, null, areas);
		assertEquals(View.GONE, any.findViewById(R.id.triangel).getVisibility());
		assertEquals(View.VISIBLE, chosen.findViewById(R.id.triangel).getVisibility());
		assertEquals(context.getColor(R.color.business_listview_select_color), ((ColorDrawable) chosen.getBackground()).getColor());
		assertEquals(context.getColor(R.color.background), ((ColorDrawable) any.getBackground()).getColor());

		// Replaces the circle data, and the existing circle ListView's adapter then reports the
		// two new items.
		popup.setCircleData(Arrays.asList("国贸", "三里屯"));
		assertEquals(2, circles.getAdapter().getCount());
		assertEquals("三里屯", text(circles.getAdapter().getView(1, null, circles), R.id.tv_name));
		assertEquals("三里屯", circles.getItemAtPosition(1));

				// After these calls, the list container is six rows tall, counting each row's
				// measured height plus one divider, plus 2. For example, a 40 px row with a 1 px
				// divider gives 41 × 6 + 2 = 248.
				popup.itemHigh();
		popup.setHighForListView();
		any.measure(0, 0);
		assertEquals((any.getMeasuredHeight() + areas.getDividerHeight()) * 6 + 2, popup.listHigh());
		assertEquals(popup.listHigh(), content.findViewById(R.id.list_layout).getLayoutParams().height);

		// performItemClick with a null view still reaches the item listener with the given
		// position.
		areas.performItemClick(null, 1, 1);
		circles.performItemClick(null, 0, 0);
		content.findViewById(R.id.back_dissmiss).performClick();
		assertEquals(Arrays.asList("area1", "circle0", "mask"), heard);
	}

	/**
	 * TIME is single-choice (single 1), and t2 is focused. AREA is multi-choice (single 0), with
	 * three ids and none focused.
	 */
	private static final String TIME = "{\"title\":\"时间\",\"key\":\"time\",\"single\":\"1\",\"list\":[{\"id\":\"t1\",\"focus\":\"0\"},{\"id\":\"t2\",\"focus\":\"1\"}]}";
	private static final String AREA = "{\"title\":\"区域\",\"key\":\"area\",\"single\":\"0\",\"list\":[{\"id\":\"a1\",\"focus\":\"0\"},{\"id\":\"a2\",\"focus\":\"0\"},{\"id\":\"a3\",\"focus\":\"0\"}]}";

	/** A popup built on a response with TIME, then given one whose last category is time. */
	private BusinessScreenPopwindow<String> screen(String categories, String time) {
		// The constructor gets first and setData gets respons. The two differ only in their last
		// category, time, so a test can see what setData uses.
		BusinessScreenRespons first = JSON.parseObject("{\"data\":[" + categories + "," + AREA + "," + TIME + "]}", BusinessScreenRespons.class);
		BusinessScreenRespons respons = JSON.parseObject("{\"data\":[" + categories + "," + AREA + "," + time + "]}", BusinessScreenRespons.class);
		BusinessScreenPopwindow<String> popup = new BusinessScreenPopwindow<>(context, first, v -> heard.add("mask"));
		popup.setDataChangeListener(new BusinessScreenPopwindow.DataChange() {
			public void dataChange(String id) {
				heard.add("cate" + id);
			}

			public void dataChange(ArrayList<String> keys, ArrayList<String> values) {
				heard.add(keys + "=" + values);
			}
		});
		popup.setData(respons);
		layOut(popup.getContentView());
		return popup;
	}

	/**
	 * The filter grid inside one row of the category list. The row exists only after layOut.
	 */
	private static AdapterView<?> grid(ListView rows, int row) {
		return (AdapterView<?>) rows.getChildAt(row).findViewById(R.id.business_screen_grid);
	}

	@Test
	public void screenPopupReportsTheCategoryAndTheChosenFilters() {
		View content = screen("{\"title\":\"类别\",\"key\":\"cateId\",\"single\":\"1\",\"list\":[{\"id\":\"7\",\"focus\":\"0\"},{\"id\":\"8\",\"focus\":\"0\"}]},"
				+ "{\"title\":\"价格\",\"key\":\"price\",\"single\":\"1\",\"list\":[{\"id\":\"p1\",\"name\":\"低\",\"focus\":\"0\"},{\"id\":\"p2\",\"name\":\"高\",\"focus\":\"0\"}]}", TIME).getContentView();
		ListView rows = (ListView) content.findViewById(R.id.business_screen_list);
		ListView times = (ListView) content.findViewById(R.id.business_screen_time_list);
		// Of four categories, three become grid rows: category, price and area, in that order.
		// Time goes to its own list, and its title is the check title.
		assertEquals(3, rows.getChildCount());
		assertEquals("时间", text(content, R.id.business_screen_check_title));

		// Choosing category 8 reports cate8 at once, before any OK press.
		grid(rows, 0).performItemClick(null, 1, 0);
		// Area is multi-choice. Clicks on 2, 1, 0, 1 turn a2 on and off again, leaving a3 and a1
		// chosen in click order, which OK sends as a3|a1.
		for (int position : new int[] {2, 1, 0, 1}) {
			grid(rows, 2).performItemClick(null, position, 0);
		}
		AdapterView<?> prices = grid(rows, 1);
		prices.performItemClick(null, 1, 0);
		layOut(content);
		// Laid out again so the grid redraws. The chosen price cell has white text, and the other
		// keeps the normal text colour.
		assertEquals(context.getColor(R.color.white), ((TextView) prices.getChildAt(1)).getCurrentTextColor());
		assertEquals(context.getColor(R.color.business_screen_text_color), ((TextView) prices.getChildAt(0)).getCurrentTextColor());
		times.performItemClick(null, 0, 0);
		// OK sends every category that has a choice, with cateId repeated as templateId. After
		// business_screen_regist, the second OK sends only the category and t2, the time marked
		// focus 1.
		content.findViewById(R.id.business_screen_ok).performClick();
		content.findViewById(R.id.business_screen_regist).performClick();
		content.findViewById(R.id.business_screen_ok).performClick();
		content.findViewById(R.id.back_dissmiss).performClick();
		assertArrayEquals(new String[] {"cate8", "[cateId, templateId, area, price, time]=[8, 8, a3|a1, p2, t1]",
				"[cateId, templateId, time]=[8, 8, t2]", "mask"}, heard.toArray());

		heard.clear();
		// A category with a single id gives no grid row, so area is the only row. The time list
		// takes the new title from the response given to setData.
		content = screen("{\"title\":\"类别\",\"key\":\"cateId\",\"single\":\"1\",\"list\":[{\"id\":\"9\",\"focus\":\"0\"}]}",
				"{\"title\":\"时段\",\"key\":\"time\",\"single\":\"1\",\"list\":[{\"id\":\"u1\",\"focus\":\"1\"},{\"id\":\"u2\",\"focus\":\"0\"},{\"id\":\"u3\",\"focus\":\"0\"}]}").getContentView();
		rows = (ListView) content.findViewById(R.id.business_screen_list);
		assertEquals(1, rows.getChildCount());
		assertEquals("区域", text(rows.getChildAt(0), R.id.business_screen_title));
		assertEquals("时段", text(content, R.id.business_screen_check_title));
		content.findViewById(R.id.business_screen_ok).performClick();
		((ListView) content.findViewById(R.id.business_screen_time_list)).performItemClick(null, 2, 0);
		content.findViewById(R.id.business_screen_ok).performClick();
		// Category 9 is sent even though it was never clicked. The focused u1 goes out first, and
		// clicking position 2 switches the time to u3.
		assertEquals(Arrays.asList("[cateId, templateId, time]=[9, 9, u1]", "[cateId, templateId, time]=[9, 9, u3]"), heard);
	}
}
