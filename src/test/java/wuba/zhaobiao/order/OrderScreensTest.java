/*
 * Robolectric tests for the order detail and refund screens, answered by the MockWebServer from
 * the LocalServer rule. reply queues one response per expected request, in the order requests are
 * sent. start builds a screen with orderId 1001, the given refund_type and an empty
 * PushToPassBean, and records its controller so destroyScreens tears every screen down after the
 * test. Rows, dialogs and loaded texts appear asynchronously, so checks go through await before
 * requests are taken from the server. Photo choices arrive as events posted on EventbusAgent.
 */
package wuba.zhaobiao.order;

import static com.lorvitec.test.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvitec.test.LocalServer;
import com.lorvitec.R;
import com.lorvitec.bean.push.PushToPassBean;
import com.lorvitec.eventbus.EventAction;
import com.lorvitec.eventbus.EventType;
import com.lorvitec.eventbus.EventbusAgent;
import com.lorvitec.mediator.RefundMediator;
import com.lorvitec.photomodule.GalleryActivity;
import com.lorvitec.photomodule.MediaPicBean;
import com.lorvitec.photomodule.PhotoBean;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import wuba.zhaobiao.grab.activity.GrabSuccessActivity;
import wuba.zhaobiao.order.activity.GrabOrderDetailActivity;
import wuba.zhaobiao.order.activity.RefundOrderActivity;

@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {
    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;
    /**
     * Every controller from start, plus the detail controller added by hand, is torn down in
     * destroyScreens so no screen stays resumed after its test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroyScreens() throws Exception {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private void reply(int code, String json) {
        server.enqueue(new MockResponse().setResponseCode(code).setBody(json));
    }

    /**
     * refundType may be null for screens that do not read it.
     */
    private <A extends Activity> A start(Class<A> screen, String refundType) {
        Intent intent = new Intent().putExtra("orderId", "1001").putExtra("refund_type", refundType)
                .putExtra("passBean", new PushToPassBean());
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The latest dialog once its view with this id shows this text. */
    private static Dialog dialog(int id, String text) throws Exception {
        // Passes only once the latest dialog has a view with this id showing this text. An older
        // dialog with other text, or one without that view, keeps the wait going.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null
                && text.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString()));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Sends the event through the shared EventbusAgent instance that the open screens receive
     * events from.
     */
    private static void post(EventType type, Object data) {
        EventAction action = new EventAction(type);
        action.data = data;
        EventbusAgent.getInstance().post(action);
    }

    /**
     * A real three-byte file, so the picture has a path on disk. The mock server accepts any
     * upload body.
     */
    private static MediaPicBean picture() throws Exception {
        File file = File.createTempFile("refund", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return new MediaPicBean(file.getPath());
    }

    /**
     * readUtf8 drains the body, so read each request once.
     */
    private static String body(RecordedRequest request) {
        return request.getBody().readUtf8();
    }

    @Test
    public void orderDetailShowsRowsCallsTextsAndOpensEachRefundPage() throws Exception {
        // Six rows: a plain row, a phone row, and refund rows with states 0 to 3.
        reply(200, "{\"data\":[{\"key\":\"客户\",\"value\":\"张先生\"},"
                + "{\"key\":\"电话\",\"value\":\"13800000000\",\"type\":\"phone\"},"
                + "{\"key\":\"退单\",\"value\":\"已过期\",\"type\":\"refund\",\"state\":\"0\"},"
                + "{\"key\":\"退单\",\"value\":\"申请\",\"type\":\"refund\",\"state\":\"1\"},"
                + "{\"key\":\"退单\",\"value\":\"追加\",\"type\":\"refund\",\"state\":\"2\"},"
                + "{\"key\":\"退单\",\"value\":\"结果\",\"type\":\"refund\",\"state\":\"3\"}],\"other\":{\"log\":{}}}");
        GrabSuccessActivity won = start(GrabSuccessActivity.class, null);
        // The check-order button starts the detail screen, which is then built from that exact
        // intent.
        won.findViewById(R.id.btn_check_order).performClick();
        ActivityController<GrabOrderDetailActivity> detail = Robolectric.buildActivity(GrabOrderDetailActivity.class,
                shadowOf(won).getNextStartedActivity()).setup();
        started.add(detail);
        GrabOrderDetailActivity screen = detail.get();
        LinearLayout rows = (LinearLayout) screen.findViewById(R.id.ll);
        // One child per data item.
        await(() -> rows.getChildCount() == 6);
        // The detail request carries the orderId from the intent.
        assertEquals("/app/order/orderdetail?orderId=1001", server.takeRequest().getPath());

        screen.findViewById(R.id.order_detail_telephone).performClick();
        // Calling asks for confirmation first, and only OK dials the phone row's number.
        dialog(R.id.dialog_message, "确定要拨打电话?").findViewById(R.id.dialog_ok).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());

        screen.findViewById(R.id.order_detail_message).performClick();
        assertEquals("smsto:13800000000", shadowOf(screen).getNextStartedActivity().getDataString());

        List<String> types = Arrays.asList("time_close", "first_refund", "add_refund", "refund_result");
        for (int state = 0; state < types.size(); state++) {
            // The refund rows follow the plain and phone rows, hence index 2 + state. For example,
            // state 2 is child 4 and opens RefundOrderActivity with refund_type add_refund.
            rows.getChildAt(2 + state).performClick();
            Intent refund = shadowOf(screen).getNextStartedActivity();
            assertEquals(RefundOrderActivity.class.getName(), refund.getComponent().getClassName());
            assertEquals(types.get(state), refund.getStringExtra("refund_type"));
            assertEquals("1001", refund.getStringExtra("orderId"));
        }

        // On a 500 reply the bottom action bar is hidden.
        reply(500, "");
        GrabOrderDetailActivity failed = start(GrabOrderDetailActivity.class, null);
        await(() -> failed.findViewById(R.id.rl_detail_bottom).getVisibility() == View.GONE);
    }

    @Test
    public void anOrderWithoutAPhoneRowNeverTextsTheLastOrdersClient() throws Exception {
        // The first order has a phone row. The second order's data has none.
        reply(200, "{\"data\":[{\"key\":\"电话\",\"value\":\"13900000001\",\"type\":\"phone\"}],\"other\":{\"log\":{}}}");
        GrabOrderDetailActivity first = start(GrabOrderDetailActivity.class, null);
        await(() -> ((LinearLayout) first.findViewById(R.id.ll)).getChildCount() == 1);
        reply(200, "{\"data\":[{\"key\":\"客户\",\"value\":\"李女士\"}],\"other\":{\"log\":{}}}");
        GrabOrderDetailActivity second = start(GrabOrderDetailActivity.class, null);
        await(() -> ((LinearLayout) second.findViewById(R.id.ll)).getChildCount() == 1);
        second.findViewById(R.id.order_detail_message).performClick();
        // Texting from the second order uses an empty number, so "smsto:" carries nothing from the
        // first order.
        assertEquals("smsto:", shadowOf(second).getNextStartedActivity().getDataString());
    }

    @Test
    public void closedAndResultPagesShowCancelOrderAndNoNetworkOnFailure() throws Exception {
        // time_close requests cancelOrder and shows openTime and closeTime as start and end times.
        reply(200, "{\"data\":{\"openTime\":\"2016-08-01 10:00\",\"closeTime\":\"2016-08-04 10:00\"}}");
        RefundOrderActivity closed = start(RefundOrderActivity.class, "time_close");
        // The view is null-checked before its text is read.
        await(() -> closed.findViewById(R.id.tv_refund_endTime) != null && text(closed, R.id.tv_refund_endTime).length() > 0);
        assertEquals("2016-08-01 10:00", text(closed, R.id.tv_refund_startTime));
        assertEquals("/app/cancelOrder?orderId=1001", server.takeRequest().getPath());

        reply(200, "{\"data\":{\"orderId\":\"1001\",\"cancelResult\":\"退单成功\",\"cancelReason\":\"联系不上\","
                + "\"detailDesc\":\"空号\",\"evidence\":\"2张\",\"additionevidence\":\"1张\"}}");
        // refund_result fills one field per value in the reply, and shows the added-evidence row.
        RefundOrderActivity result = start(RefundOrderActivity.class, "refund_result");
        await(() -> result.findViewById(R.id.rl_add_evidence) != null
                && result.findViewById(R.id.rl_add_evidence).getVisibility() == View.VISIBLE);
        assertEquals("退单成功", text(result, R.id.tv_refund_result_content));
        assertEquals("1001", text(result, R.id.tv_order_id_content));
        assertEquals("联系不上", text(result, R.id.tv_refund_reason_content));
        assertEquals("空号", text(result, R.id.tv_refund_desc_content));
        assertEquals("2张", text(result, R.id.tv_refund_evidence_content));
        assertEquals("1张", text(result, R.id.tv_refund_addevidence_content));

        // A 500 reply shows the no-internet layout.
        reply(500, "");
        RefundOrderActivity failed = start(RefundOrderActivity.class, "time_close");
        await(() -> failed.findViewById(R.id.layout_no_internet) != null
                && failed.findViewById(R.id.layout_no_internet).getVisibility() == View.VISIBLE);
        // A 200 reply without data also shows the no-internet layout for each of the three input
        // types.
        for (String type : new String[] {"time_close", "first_refund", "add_refund"}) {
            reply(200, "{\"code\":0}");
            RefundOrderActivity empty = start(RefundOrderActivity.class, type);
            await(() -> empty.findViewById(R.id.layout_no_internet) != null
                    && empty.findViewById(R.id.layout_no_internet).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void firstRefundChecksTheFormThenUploadsAndCanSubmitAgainAfterAFailure() throws Exception {
        // Two reasons, with ids 7 and 8.
        reply(200, "{\"data\":{\"orderId\":\"1001\",\"cancelReasons\":[{\"id\":\"7\",\"reason\":\"联系不上\"},{\"id\":\"8\",\"reason\":\"重复\"}]}}");
        RefundOrderActivity screen = start(RefundOrderActivity.class, "first_refund");
        await(() -> screen.findViewById(R.id.tv_order_number) != null && text(screen, R.id.tv_order_number).equals("1001"));
        // Drains the load request, so later takeRequest calls see only what submit sends.
        server.takeRequest();
        View submit = screen.findViewById(R.id.btn_refund_submit);
        EditText desc = (EditText) screen.findViewById(R.id.et_refund_desc);

        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Offline, submit only shows a toast. The first request seen later is the upload, so
        // nothing was sent here. The saved network info is then restored.
        shadowOf(network).setActiveNetworkInfo(null);
        submit.performClick();
        assertEquals("没有网络,请检查网络设置", ShadowToast.getTextOfLatestToast());
        shadowOf(network).setActiveNetworkInfo(online);

        submit.performClick();
        // Checks run in this order: reason, description, special characters, then a prompt about
        // missing evidence.
        dialog(R.id.order_dialog_title, "请选择退单原因").findViewById(R.id.order_dialog_ok).performClick();
        GridView reasons = (GridView) screen.findViewById(R.id.gridView_quit_reason);
        // Clicking the first reason records id "7" in the static RefundMediator.checkedId, which
        // the submit form later sends as reasonId.
        reasons.getAdapter().getView(0, null, reasons).performClick();
        assertEquals(Arrays.asList("7"), RefundMediator.checkedId);
        submit.performClick();
        dialog(R.id.order_dialog_title, "请填写退单描述").dismiss();
        // The surrogate pair makes an emoji, which is rejected with a toast.
        desc.setText("客户电话是空号\uD83D\uDE00");
        submit.performClick();
        assertEquals("请不要输入例如表情等特殊字符", ShadowToast.getTextOfLatestToast());
        desc.setText("客户电话是空号");
        // The counter shows the characters left. The text has 7 characters, so 300 − 7 = 293.
        assertEquals("293", text(screen, R.id.tv_hint_count));
        submit.performClick();
        // Cancelling the "submit without evidence?" prompt keeps the form open so photos can be
        // added.
        dialog(R.id.dialog_message, "上传凭证更易通过审核，确定直接提交吗？").findViewById(R.id.dialog_cancel).performClick();

        // The container's first child holds the tiles. The first child inside the first tile opens
        // the source panel.
        ViewGroup photos = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.hlv_photo_container)).getChildAt(0);
        ((ViewGroup) photos.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.select_view).getVisibility());
        screen.findViewById(R.id.btn_toggle_gallery).performClick();
        assertEquals(GalleryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        post(EventType.EVENT_SELECTED_AVATAR, new PhotoBean(Arrays.asList(picture())));
        // One picture selected: the tile count goes from one to two.
        assertEquals(2, photos.getChildCount());

        // The upload succeeds but the refund fails. A failure dialog shows, and both requests went
        // out: upload, then refund.
        reply(200, "{\"code\":0,\"data\":\"https://img.example/1.jpg\"}");
        reply(200, "{\"code\":1,\"msg\":\"服务器忙\"}");
        submit.performClick();
        dialog(R.id.order_dialog_title, "提交失败").findViewById(R.id.order_dialog_ok).performClick();
        assertEquals("/app/uploadPicture", server.takeRequest().getPath());
        assertEquals("/app/refund", server.takeRequest().getPath());

        // The second submit uploads the picture again and sends the new URL.
        reply(200, "{\"code\":0,\"data\":\"https://img.example/2.jpg\"}");
        reply(200, "{\"code\":0,\"msg\":\"ok\"}");
        submit.performClick();
        dialog(R.id.order_dialog_title, "提交成功").findViewById(R.id.order_dialog_ok).performClick();
        // Skips the upload request so the refund body can be checked.
        server.takeRequest();
        // Fields are form-encoded in this order, with the Chinese description as UTF-8 percent
        // escapes and the evidence URL encoded.
        assertEquals("orderId=1001&reasonId=7&detailDesc=%E5%AE%A2%E6%88%B7%E7%94%B5%E8%AF%9D%E6%98%AF%E7%A9%BA%E5%8F%B7"
                + "&evidence=https%3A%2F%2Fimg.example%2F2.jpg", body(server.takeRequest()));
        // A successful refund closes the screen once OK is pressed.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void resubmissionAsksForPhotosThenSendsThemAfterConfirming() throws Exception {
        // This user id must appear first in the add_refund body.
        RuntimeEnvironment.getApplication().getSharedPreferences("bidding", Context.MODE_PRIVATE).edit().putString("userId", "u1").commit();
        reply(200, "{\"data\":{\"orderId\":\"1001\",\"cancelResult\":\"待补充凭证\"}}");
        RefundOrderActivity screen = start(RefundOrderActivity.class, "add_refund");
        await(() -> screen.findViewById(R.id.tv_order_id_content) != null && text(screen, R.id.tv_order_id_content).equals("1001"));
        assertEquals("待补充凭证", text(screen, R.id.tv_refund_result_content));
        server.takeRequest();
        View submit = screen.findViewById(R.id.btn_refund_submit);

        submit.performClick();
        // With no photos, the prompt has only an OK button, because cancel is GONE.
        Dialog alone = dialog(R.id.dialog_message, "请先上传凭证");
        assertEquals(View.GONE, alone.findViewById(R.id.dialog_cancel).getVisibility());
        alone.findViewById(R.id.dialog_ok).performClick();

        // External storage is reported as mounted before the camera button is pressed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        post(EventType.EVENT_GRIDVIEW_ITEM_ADD, null);
        screen.findViewById(R.id.btn_toggle_camera).performClick();
        // Returning RESULT_OK with no data from the camera intent adds one tile, giving two
        // children.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        ViewGroup photos = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.hlv_photo_container)).getChildAt(0);
        assertEquals(2, photos.getChildCount());
        // Two more pictures take the count from two to three.
        post(EventType.EVENT_SELECTED_AVATAR, new PhotoBean(Arrays.asList(picture(), picture())));
        assertEquals(3, photos.getChildCount());
        ((ViewGroup) photos.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(2, photos.getChildCount());

        reply(200, "{\"code\":0,\"data\":\"https://img.example/9.jpg\"}");
        reply(200, "{\"code\":0,\"msg\":\"ok\"}");
        submit.performClick();
        // Confirming the extra evidence sends it, and a success dialog follows.
        dialog(R.id.dialog_message, "确定追加这些凭证吗？").findViewById(R.id.dialog_ok).performClick();
        dialog(R.id.order_dialog_title, "提交成功");
        server.takeRequest();
        // One upload reply was queued and one URL is sent. detailDesc stays empty, because this
        // screen has no description field filled.
        assertEquals("userId=u1&orderId=1001&detailDesc=&evidence=https%3A%2F%2Fimg.example%2F9.jpg", body(server.takeRequest()));
    }
}
