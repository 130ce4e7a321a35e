/*
 * Robolectric tests for the message screens. Each push goes through the application's
 * onNotificationCome, the same entry a real notification uses, and the tests then read back what
 * that stored: reminders listed per tag and per-tag unread counters in the "bidding" preferences.
 * RemindMessageActivity is opened for one type and awaited until its list or empty state settles.
 * Tapping rows shows whether a GrabOrderDetailActivity launch with an orderId follows. The notice
 * page is checked against the extras it receives, and the active page's WebView against progress
 * changes and the activity lifecycle.
 */
package wuba.zhaobiao.message;

import static com.lorvitec.test.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvitec.R;
import com.lorvitec.bean.push.PushBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import wuba.zhaobiao.common.application.BiddingApplication;
import wuba.zhaobiao.message.activity.RemindMessageActivity;
import wuba.zhaobiao.message.activity.SystemActiveDetailActivity;
import wuba.zhaobiao.message.activity.SystemNoticeDetailActivity;
import wuba.zhaobiao.order.activity.GrabOrderDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Cast to the app's own application class so tests can call onNotificationCome directly.
     */
    private final BiddingApplication app = (BiddingApplication) RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the screens write unread counters to and read account flags from.
     */
    private final SharedPreferences preferences = app.getSharedPreferences("bidding", Context.MODE_PRIVATE);

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the view
     * is absent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Fills only the four fields the tests vary. An orderid of 0 is used for a reminder with no
     * order behind it.
     */
    private void push(int tag, String content, long orderid, int status) {
        PushBean push = new PushBean();
        push.setTag(tag);
        push.setContent(content);
        push.setOrderid(orderid);
        push.setStatus(status);
        app.onNotificationCome(push);
    }

    /** Waits for the rows, or for the empty state when rows is 0. */
    private RemindMessageActivity remind(int type, int rows) throws InterruptedException {
        // setup() takes the page through create, start and resume, so loading has already begun
        // when the wait starts.
        RemindMessageActivity page = Robolectric.buildActivity(RemindMessageActivity.class, new Intent(app, RemindMessageActivity.class).putExtra("type", type)).setup().get();
        ListView list = page.findViewById(R.id.lv_message_center);
        View empty = page.findViewById(R.id.rl_no_remind_message);
        // Both halves must hold. The row count must match, and the empty view must be visible
        // exactly when rows is 0. A page still loading (0 rows, empty view hidden) therefore does
        // not satisfy a wait for an empty page. For rows = 2 it waits for two rows with the empty
        // view not visible.
        await(() -> list.getAdapter().getCount() == rows && (rows == 0) == (empty.getVisibility() == View.VISIBLE));
        return page;
    }

    /**
     * Clicks with a null view and the position as id. getNextStartedActivity consumes the queued
     * intent, so each tap sees only the launch it caused. It returns null when the row opened
     * nothing.
     */
    private static String tap(RemindMessageActivity page, int position) {
        ListView list = page.findViewById(R.id.lv_message_center);
        list.performItemClick(null, position, position);
        Intent next = shadowOf(page).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        assertEquals(GrabOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("orderId");
    }

    @Test
    public void resultListShowsTheStoredRemindersNewestFirstAndReloadsOnItsPush() throws Exception {
        // Two type-101 reminders and one type-102 reminder. Only the two of type 101 may appear on
        // the 101 page.
        push(101, "抢单成功", 5001, 1);
        push(101, "已被抢走", 5002, 0);
        push(102, "客户来电", 5003, 0);
        RemindMessageActivity page = remind(101, 2);
        assertEquals("抢单结果", text(page.getWindow().getDecorView(), R.id.txt_head));
        ListView list = page.findViewById(R.id.lv_message_center);
        // Newest first: the second push (5002) is at position 0.
        assertEquals("已被抢走", text(list.getAdapter().getView(0, null, list), R.id.message_content));
        assertEquals("抢单成功", text(list.getAdapter().getView(1, null, list), R.id.message_content));
        // The status-0 row opens nothing, while the status-1 row opens the detail for its order.
        assertNull(tap(page, 0));
        assertEquals("5001", tap(page, 1));

        // Pushed while the page is open: the list reloads to 3 rows with the new reminder on top.
        push(101, "抢单成功", 5004, 1);
        await(() -> list.getAdapter().getCount() == 3);
        assertEquals("5004", tap(page, 0));
        // The 101 push arrived while the 101 page was showing, so its unread counter stays at 0.
        assertEquals(0, preferences.getInt("unread101", -1));
        push(102, "客户来电", 5005, 0);
        // Two type-102 pushes have arrived in this test (5003 and 5005), and none of them while a
        // 102 page was open.
        assertEquals(2, preferences.getInt("unread102", -1));
        // A push of another type shows its content in the in-page banner rather than in the list.
        assertEquals("客户来电", text(page.getWindow().getDecorView(), R.id.tbl_message));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tbl).getVisibility());
    }

    @Test
    public void rowsOpenByTypeAndAccountAndAnEmptyListSaysSo() throws Exception {
        push(102, "客户来电", 5003, 0);
        // An orderid of 0 gives a row with no order to open.
        push(103, "系统升级", 0, 0);
        assertEquals("5003", tap(remind(102, 1), 0));
        assertNull(tap(remind(103, 1), 0));
        // With isSon "1" and rbac "3" the same type-102 row opens nothing. Setting rbac to "5" at
        // the next step makes it open again.
        preferences.edit().putString("isSon", "1").putString("rbac", "3").commit();
        assertNull(tap(remind(102, 1), 0));
        preferences.edit().putString("rbac", "5").commit();
        assertEquals("5003", tap(remind(102, 1), 0));

        // No type-101 push was sent in this test, so the page must settle on its empty state with
        // zero rows.
        RemindMessageActivity empty = remind(101, 0);
        assertEquals("您还没有收到抢单结果提醒哦~", text(empty.getWindow().getDecorView(), R.id.tv_no_remind_message));
        ImageView hint = empty.findViewById(R.id.iv_no_remind_message);
        // The hint image is compared by the resource it was created from, via the drawable's
        // shadow.
        assertEquals(R.drawable.result_hint, shadowOf(hint.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noticePageShowsTheNoticeItIsGiven() {
        // Time, title and content come only from these extras. Nothing is loaded from a server.
        SystemNoticeDetailActivity page = Robolectric.buildActivity(SystemNoticeDetailActivity.class, new Intent(app, SystemNoticeDetailActivity.class)
                .putExtra("time", "2024-05-01 10:00").putExtra("title", "系统升级").putExtra("content", "今晚维护")).setup().get();
        View root = page.getWindow().getDecorView();
        assertEquals("通知详情", text(root, R.id.txt_head));
        assertEquals("2024-05-01 10:00", text(root, R.id.message_time));
        assertEquals("系统升级", text(root, R.id.message_title));
        assertEquals("今晚维护", text(root, R.id.message_content));
    }

    @Test
    public void activePageLoadsItsUrlWithProgressAndFollowsTheActivity() {
        ActivityController<SystemActiveDetailActivity> controller = Robolectric.buildActivity(SystemActiveDetailActivity.class,
                new Intent(app, SystemActiveDetailActivity.class).putExtra("url", "https://bid.example/active/1")).setup();
        SystemActiveDetailActivity page = controller.get();
        WebView web = page.findViewById(R.id.webview);
        // The page loads exactly the url extra, and setup's resume is passed on to the WebView.
        assertEquals("https://bid.example/active/1", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).wasOnResumeCalled());
        View progress = page.findViewById(R.id.pb);
        // A value below 100 keeps the bar visible. Reaching 100 hides it with GONE.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        // Pausing, stopping and destroying the activity must pause and then destroy the WebView
        // too.
        controller.pause();
        assertTrue(shadowOf(web).wasOnPauseCalled());
        controller.stop().destroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
    }
}
