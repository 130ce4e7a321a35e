package wuba.zhaobiao.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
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

import java.util.function.BooleanSupplier;

import wuba.zhaobiao.common.application.BiddingApplication;
import wuba.zhaobiao.message.activity.SystemActiveDetailActivity;
import wuba.zhaobiao.message.activity.SystemNoticeDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private final BiddingApplication app = (BiddingApplication) RuntimeEnvironment.getApplication();

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void noticePageShowsTheNoticeItIsGiven() {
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
        assertEquals("https://bid.example/active/1", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).wasOnResumeCalled());
        View progress = page.findViewById(R.id.pb);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
        controller.pause();
        assertTrue(shadowOf(web).wasOnPauseCalled());
        controller.stop().destroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
    }
}
