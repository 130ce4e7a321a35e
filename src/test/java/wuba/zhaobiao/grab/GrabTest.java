/*
 * Runs the grab flow end to end under Robolectric. The detail page loads an offer from a local
 * mock server, the grab button posts a bidding request, and the reply's status picks a result
 * page, toast or dialog. setUp clears the pending push list, writes a main account and saves a
 * login PPU; account later rewrites the role in the bidding preferences, which the pages read for
 * headers and permissions. Pushes go through the application's onNotificationCome to check how the
 * front page reacts, and screen-off and connectivity broadcasts take effect once the main looper
 * is idled.
 */
package wuba.zhaobiao.grab;

import static com.lorvitec.test.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvitec.test.LocalServer;
import com.dortefen.loginsdk.external.LoginClient;
import com.lorvitec.R;
import com.lorvitec.activity.PushInActivity;
import com.lorvitec.bean.push.PushBean;
import com.lorvitec.bean.push.PushToPassBean;
import com.lorvitec.utils.PushUtils;

import org.junit.Rule;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import wuba.zhaobiao.common.application.BiddingApplication;
import wuba.zhaobiao.grab.activity.GrabDetailActivity;
import wuba.zhaobiao.grab.activity.GrabFailureActivity;
import wuba.zhaobiao.grab.activity.GrabGoneActivity;
import wuba.zhaobiao.grab.activity.GrabSuccessActivity;

@RunWith(RobolectricTestRunner.class)
public class GrabTest {

    @Rule

    public final LocalServer local = new LocalServer();

    private final MockWebServer server = local.server;
    private BiddingApplication app;

    @Before
    public void setUp() throws Exception {
        app = (BiddingApplication) RuntimeEnvironment.getApplication();
        // pushList is static, so a push left pending by one test would otherwise carry into the
        // next.
        PushUtils.pushList.clear();
        account("u1", "0", "");
        // The PPU saved here is sent as the ppu header on detail requests.
        LoginClient.savePPU(app, "ppu1");
    }

    private void account(String userId, String isSon, String rbac) {
        app.getSharedPreferences("bidding", Context.MODE_PRIVATE).edit()
                .putString("userId", userId).putString("isSon", isSon).putString("rbac", rbac).commit();
    }

    /**
     * These ids are carried in every page's intent, and the detail and bidding request paths are
     * built from them.
     */
    private static PushToPassBean pass() {
        PushToPassBean pass = new PushToPassBean();
        pass.setBidId(1001);
        pass.setPushId(2002);
        pass.setPushTurn(1);
        return pass;
    }

    /**
     * Points the extras intent at the activity class and runs full setup, so the activity's
     * lifecycle has reached the resumed state when it returns.
     */
    private static <A extends Activity> A start(Class<A> cls, Intent extras) {
        return Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /**
     * Queues a detail reply with two key-value rows, a bottom area holding previlage and
     * originFee, and a log with the given bidState. It then waits for both rows, because the reply
     * is handled asynchronously.
     */
    private GrabDetailActivity detail(int bidState, String previlage, String originFee) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":[{\"key\":\"服务\",\"value\":\"搬家\"},{\"key\":\"地址\",\"value\":\"朝阳\"}],"
                + "\"other\":{\"bottom_view_area\":{\"previlage\":\"" + previlage + "\",\"originFee\":\"" + originFee + "\"},"
                + "\"log\":{\"bidState\":" + bidState + ",\"bidId\":1001,\"pushId\":2002,\"pushTurn\":1,\"cateId\":7}}}"));
        GrabDetailActivity activity = start(GrabDetailActivity.class, new Intent().putExtra("passBean", pass()));
        final LinearLayout rows = activity.findViewById(R.id.llll);
        await(() -> rows.getChildCount() == 2);
        return activity;
    }

    /**
     * The request taken during the last grab call, kept so a test can inspect its path.
     */
    private RecordedRequest bidding;

    /**
     * takeRequest returns the oldest request not yet taken, which is the bidding request only if
     * the caller has already taken the detail request. The rl_qd waiting view must show at once
     * and hide once the reply is handled.
     */
    private Intent grab(GrabDetailActivity activity, String status) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"orderId\":\"5001\",\"status\":\"" + status + "\"}}"));
        activity.findViewById(R.id.done).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_qd).getVisibility());
        bidding = server.takeRequest(5, TimeUnit.SECONDS);
        final View waiting = activity.findViewById(R.id.rl_qd);
        await(() -> waiting.getVisibility() == View.GONE);
        // Returns null when the reply started no activity, and each call consumes the intent it
        // returns.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void detailShowsTheOfferAndAGrabOpensTheSuccessPage() throws Exception {
        GrabDetailActivity activity = detail(0, "8", "10");
        assertNull(activity.getActionBar());
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The pass bean's ids form the query, and the account and login values travel as headers.
        assertEquals("/api/getBidDetail?bidId=1001&pushId=2002&pushTurn=1", request.getPath());
        assertEquals("1", request.getHeader("platform"));
        assertEquals("u1", request.getHeader("userId"));
        assertEquals("0", request.getHeader("isSon"));
        assertEquals("ppu1", request.getHeader("ppu"));

        View row = ((LinearLayout) activity.findViewById(R.id.llll)).getChildAt(1);
        assertEquals("地址", ((TextView) row.findViewById(R.id.row_key)).getText().toString());
        assertEquals("朝阳", ((TextView) row.findViewById(R.id.row_value)).getText().toString());
        TextView fee = activity.findViewById(R.id.fee);
        assertEquals("10", fee.getText().toString());
        // originFee 10 differs from previlage 8, so the old fee is shown struck through. With both
        // set to 8, the next test expects it hidden.
        assertTrue((fee.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("￥8", ((TextView) activity.findViewById(R.id.discountFee)).getText().toString());

        Intent next = grab(activity, "3");
        // Only the fixed parts around the token are checked, not the token itself.
        assertTrue(bidding.getPath().startsWith("/app/order/bidding?bidId=1001&pushId=2002&pushTurn=1&token="));
        assertTrue(bidding.getPath().endsWith("&userState=0&bidSource=2"));
        assertEquals(GrabSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("orderId"));
        assertEquals(1001, ((PushToPassBean) next.getSerializableExtra("passBean")).getBidId());
    }

    @Test
    public void grabReplyStatusChoosesTheResult() throws Exception {
        GrabDetailActivity activity = detail(0, "8", "8");
        assertEquals(View.GONE, activity.findViewById(R.id.fee).getVisibility());
        // Status 1 opens the gone page, 2 shows a dialog, 3 opens the success page (above), 4
        // shows the bidding_already_bid toast, 5 opens the failure page, and an unlisted 9 shows
        // the bidding_exception toast.
        assertEquals(GrabGoneActivity.class.getName(), grab(activity, "1").getComponent().getClassName());
        assertNull(grab(activity, "2"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog's dialog_ok button dismisses it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(grab(activity, "4"));
        assertEquals(app.getString(R.string.bidding_already_bid), ShadowToast.getTextOfLatestToast());
        assertEquals(GrabFailureActivity.class.getName(), grab(activity, "5").getComponent().getClassName());
        assertNull(grab(activity, "9"));
        assertEquals(app.getString(R.string.bidding_exception), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDetailReplyWithoutItsPartsShowsNoRowsAndNoGrabBar() throws Exception {
        // An empty JSON object adds no rows and hides the bottom grab bar.
        server.enqueue(new MockResponse().setBody("{}"));
        GrabDetailActivity activity = start(GrabDetailActivity.class, new Intent().putExtra("passBean", pass()));
        View bottom = activity.findViewById(R.id.order_detail_bottom);
        await(() -> bottom.getVisibility() == View.GONE);
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.llll)).getChildCount());
    }

    @Test
    public void grabButtonFollowsStateAndRbac() throws Exception {
        // A sub-account with rbac 5 gets an unclickable button and rbac 3 a working one. A
        // finished offer (bidState 1) shows bidding_finish with no click listener.
        account("u2", "1", "5");
        assertFalse(detail(0, "8", "10").findViewById(R.id.done).isClickable());
        account("u2", "1", "3");
        assertTrue(detail(0, "8", "10").findViewById(R.id.done).hasOnClickListeners());
        TextView finished = detail(1, "8", "10").findViewById(R.id.done);
        assertEquals(app.getString(R.string.bidding_finish), finished.getText().toString());
        assertFalse(finished.hasOnClickListeners());
    }

    @Test
    public void resultPagesShowTheGrabAndTheirButtonsWork() {
        GrabSuccessActivity success = start(GrabSuccessActivity.class, new Intent().putExtra("passBean", pass()).putExtra("orderId", "5001"));
        assertEquals("商机编号：1001", ((TextView) success.findViewById(R.id.tv_bid)).getText().toString());
        assertEquals("订单编号：5001", ((TextView) success.findViewById(R.id.tv_order_id)).getText().toString());
        success.findViewById(R.id.btn_go_on_grab).performClick();
        assertTrue(success.isFinishing());

        GrabFailureActivity failure = start(GrabFailureActivity.class, new Intent().putExtra("passBean", pass()));
        assertEquals(app.getString(R.string.grab_failure), ((TextView) failure.findViewById(R.id.txt_head)).getText().toString());
        failure.findViewById(R.id.btn_go_on_grab).performClick();
        assertTrue(failure.isFinishing());

        GrabGoneActivity gone = start(GrabGoneActivity.class, new Intent().putExtra("passBean", pass()));
        assertEquals("商机编号：1001", ((TextView) gone.findViewById(R.id.tv_bid)).getText().toString());
        gone.findViewById(R.id.back_layout).performClick();
        assertTrue(gone.isFinishing());

        // Started without an orderId, this success page still finishes on a screen-off broadcast,
        // which idling the main looper delivers.
        GrabSuccessActivity locked = start(GrabSuccessActivity.class, new Intent().putExtra("passBean", pass()));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(locked.isFinishing());
    }

    private static PushBean push(int tag, String content) {
        PushBean push = new PushBean();
        push.setTag(tag);
        push.setContent(content);
        return push;
    }

    @Test
    public void pushesReachThePageInFront() {
        GrabGoneActivity gone = start(GrabGoneActivity.class, new Intent().putExtra("passBean", pass()));
        // On a main account, tag 100 opens PushInActivity over the front page, and its OK button
        // empties the pending push list.
        app.onNotificationCome(push(100, "您抢到了一单"));
        Intent notice = shadowOf(gone).getNextStartedActivity();
        assertEquals(PushInActivity.class.getName(), notice.getComponent().getClassName());
        PushInActivity pushIn = start(PushInActivity.class, notice);
        assertEquals("您抢到了一单", ((TextView) pushIn.findViewById(R.id.push_content)).getText().toString());
        pushIn.findViewById(R.id.push_ok).performClick();
        assertTrue(PushUtils.pushList.isEmpty());

        // For a sub-account with rbac 1, the same push starts nothing.
        account("u2", "1", "1");
        app.onNotificationCome(push(100, "您抢到了一单"));
        assertNull(shadowOf(gone).getNextStartedActivity());

        // Tag 101 shows its content in the page's banner. Tag 105 needs no content and opens the
        // forced-logout dialog, whose OK logs the account out.
        app.onNotificationCome(push(101, "新消息"));
        TextView banner = gone.findViewById(R.id.tbl_message);
        assertEquals("新消息", banner.getText().toString());
        assertEquals(View.VISIBLE, gone.findViewById(R.id.tbl).getVisibility());

        app.onNotificationCome(push(105, null));
        Dialog logout = ShadowDialog.getLatestDialog();
        assertEquals("当前账号被强制退出", ((TextView) logout.findViewById(R.id.dialog_message)).getText().toString());
        logout.findViewById(R.id.dialog_ok).performClick();
        assertFalse(logout.isShowing());
        assertFalse(LoginClient.isLogin(app));
    }

    @Test
    public void grabDetailOpensTheNoticeOnlyForAFinishedOffer() throws Exception {
        // On an open offer, the tag 100 push neither starts a page nor stays pending. Once the
        // offer is finished, it opens the notice.
        GrabDetailActivity open = detail(0, "8", "10");
        app.onNotificationCome(push(100, "您抢到了一单"));
        assertNull(shadowOf(open).getNextStartedActivity());
        assertTrue(PushUtils.pushList.isEmpty());
        GrabDetailActivity finished = detail(1, "8", "10");
        app.onNotificationCome(push(100, "您抢到了一单"));
        assertEquals(PushInActivity.class.getName(), shadowOf(finished).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void networkNoticeFollowsTheConnection() {
        GrabFailureActivity page = start(GrabFailureActivity.class, new Intent().putExtra("passBean", pass()));
        View bar = page.findViewById(R.id.tbl);
        assertEquals(View.GONE, bar.getVisibility());
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connected state can be restored after the disconnect check.
        NetworkInfo connected = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Each change shows up only after a CONNECTIVITY_ACTION broadcast is sent and the main
        // looper is idled.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(app.getString(R.string.net_error), ((TextView) page.findViewById(R.id.tbl_message)).getText().toString());
        shadowOf(manager).setActiveNetworkInfo(connected);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.getVisibility());
    }
}
