/*
 * Drives the login SDK's bind-state, business-shield login and jump-step screens against a local
 * mock server. Each screen is started directly or through LoginClient.launch. The test queues the
 * server's JSON reply, taps a button and waits for the recorder to log an event. It then checks
 * the toast or message text, whether the activity finished, and the exact path and form body the
 * server got. Events are kept as strings in arrival order, so a test can assert the whole sequence
 * of login and bind results.
 */
package com.dortefen.loginsdk.activity.account;

import static com.lorvitec.test.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lorvitec.test.LocalServer;
import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.LoginSdk;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.utils.common.WeixinUtils;
import com.dortefen.loginsdk.utils.storage.ClientInfo;

import org.junit.Rule;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class BindShieldJumpScreensTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private final SimpleLoginCallback recorder = new SimpleLoginCallback() {
        @Override
        public void onLogin58Finished(boolean isSuccess, String msg, LoginSDKBean bean) {
            // Logs success, message and, when a bean comes back, its ppu: for example "login true
            // ok p8", or "login false 取消商盾登录" with no bean.
            events.add("login " + isSuccess + " " + msg + (bean == null ? "" : " " + bean.getPpu()));
        }

        @Override
        public void onSocialAccountBound(boolean isSuccess, String msg) {
            events.add("bind " + isSuccess + " " + msg);
        }
    };
    private Application app;
    @Rule
    public final LocalServer local = new LocalServer();
    /**
     * The mock server comes from the rule, which also supplies the await polling helper.
     */
    private final MockWebServer server = local.server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ClientInfo.init(app); // the SDK was registered by an earlier test's application
        // Registers with product id "bid" before each test.
        LoginSdk.register(app, new LoginSdk.LoginConfig().setProductId("bid"));
        // Removed again in tearDown, so one test's recorder never collects events from the next.
        LoginClient.register(recorder);
    }

    @After
    public void tearDown() throws Exception {
        LoginClient.unregister(recorder);
    }

    private void reply(String json) {
        // Lets JSON be written with single quotes in Java strings: "{'code':0}" is sent as
        // {"code":0}. Every apostrophe is replaced, so replies must not contain one.
        server.enqueue(new MockResponse().setBody(json.replace('\'', '"')));
    }

    private String request() throws InterruptedException {
        // Waits up to five seconds; if no request came, takeRequest returns null and the next line
        // fails the test.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The result reads like "/app/user/bindthird ppu=p1&openid=o1&action=bind": path, one
        // space, then the form body.
        return request.getPath() + " " + request.getBody().readUtf8();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, String user, String password) {
        ((TextView) activity.findViewById(R.id.loginsdk_user_name)).setText(user);
        ((TextView) activity.findViewById(R.id.loginsdk_password)).setText(password);
    }

    @Test
    public void bindStateShowsTheSessionAndBindsWeixinAtTheServer() throws Exception {
        // QQ and phone are marked bound and a ppu is saved, so only WeChat shows as unbound and
        // the bind request can carry ppu=p1.
        ClientInfo.putValue(ClientInfo.QQ_BOUND, true);
        ClientInfo.putValue(ClientInfo.PHONE_BOUND, true);
        LoginClient.savePPU(app, "p1");
        BindStateActivity activity = Robolectric.buildActivity(BindStateActivity.class, new Intent().putExtra("from", "mine")).setup().get();
        assertEquals("微信：未绑定 QQ：已绑定 手机：已绑定", text(activity, R.id.loginsdk_weixin_state) + " "
                + text(activity, R.id.loginsdk_qq_state) + " " + text(activity, R.id.loginsdk_phone_state));
        activity.findViewById(R.id.loginsdk_bind_weixin).performClick();
        // Without WeChat on the device, tapping bind only shows a toast and starts no
        // authorisation screen.
        assertEquals("未安装微信，无法绑定", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // A cancelled result for request code 101 reports a failed bind.
        activity.onActivityResult(101, Activity.RESULT_CANCELED, null);
        assertEquals("微信绑定失败", ShadowToast.getTextOfLatestToast());

        // what a WeChat authorisation leaves
        ClientInfo.putValue(ClientInfo.WEIXIN_CODE, "o1");
        ClientInfo.putValue(ClientInfo.WEIXIN_LOGIN, true);
        // A nonzero code makes the bind fail with the server's msg.
        reply("{'code':1,'msg':'该微信已绑定其他账号'}");
        activity.onActivityResult(101, Activity.RESULT_OK, null);
        // The saved authorisation is cleared as soon as the result is handled, whatever the server
        // later answers.
        assertFalse(WeixinUtils.isAuthorized(app));
        // The bind request runs off the main thread, so the test waits for the callback before
        // checking the toast.
        await(() -> events.size() == 1);
        assertEquals("该微信已绑定其他账号", ShadowToast.getTextOfLatestToast());
        assertEquals("/app/user/bindthird ppu=p1&openid=o1&action=bind", request());

        // Set again because the first attempt cleared it.
        ClientInfo.putValue(ClientInfo.WEIXIN_LOGIN, true);
        reply("{'code':0,'msg':'绑定成功','wxBound':true}");
        activity.onActivityResult(101, Activity.RESULT_OK, null);
        await(() -> events.size() == 2);
        // The wxBound flag in the success reply updates the label straight away.
        assertEquals("微信：已绑定", text(activity, R.id.loginsdk_weixin_state));
        assertEquals(Arrays.asList("bind false 该微信已绑定其他账号", "bind true 绑定成功"), events);
    }

    private AuthLoginActivity shieldLogin(Bundle params) {
        // launch only records a started intent on the application; that intent is then used to
        // build the real screen.
        LoginClient.launch(app, new Request.Builder().setOperate(Request.BUSINESS_SHIELD_LOGIN).setParams(params).create());
        return Robolectric.buildActivity(AuthLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void businessShieldLoginStaysOnRefusalClosesOnCancelAndSucceedsAfterTheTimer() throws Exception {
        // Without shield params the screen closes at once and sends no callback, which is why the
        // final list holds only three events.
        assertTrue(shieldLogin(null).isFinishing());
        Bundle params = new Bundle();
        // This value is sent to the server as type=s1.
        params.putString("com.dortefen:loginsdk:business_shield_params", "s1");
        AuthLoginActivity cancelled = shieldLogin(params);
        cancelled.findViewById(R.id.loginsdk_cancel).performClick();
        assertTrue(cancelled.isFinishing());

        AuthLoginActivity activity = shieldLogin(params);
        type(activity, "wang", "secret1");
        reply("{'code':1,'msg':'商盾校验失败'}");
        activity.findViewById(R.id.loginsdk_submit).performClick();
        // Two events by now: the cancel and the refused login.
        await(() -> events.size() == 2);
        assertEquals("商盾校验失败", text(activity, R.id.message));
        // A refusal keeps the screen open with the server's msg, so the user can try again.
        assertFalse(activity.isFinishing());
        assertEquals("/app/login/shield username=wang&password=secret1&type=s1", request());

        reply("{'code':0,'msg':'ok','ppu':'p7'}");
        activity.findViewById(R.id.loginsdk_submit).performClick();
        // On success the screen first shows its loading view.
        await(() -> activity.findViewById(R.id.request_loading).getVisibility() == View.VISIBLE);
        // Moving the looper clock on by one second lets the delayed success report run, and the
        // screen closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("login false 取消商盾登录", "login false 商盾登录失败", "login true 商盾登录成功 p7"), events);
        assertTrue(activity.isFinishing());
    }

    private JumpFunctionActivity jump(String action) {
        // Each jump passes its action under "58_User" together with every extra any step might
        // read.
        Intent intent = new Intent().putExtra("58_User", action).putExtra("MOBILE", "13800000000").putExtra("TOKEN", "t1")
                .putExtra("WARNKEY", "w1").putExtra("MOBILECODE", "m1").putExtra("THIRDLOGINTYPE", "wx")
                .putExtra("USERNAME", "wang").putExtra("USERID", "u1");
        return Robolectric.buildActivity(JumpFunctionActivity.class, intent).setup().get();
    }

    /**
     * Queues a success with ppu p8, submits, and waits for a new event; only the start of the
     * request is compared because later fields vary from step to step.
     */
    private void finishStep(JumpFunctionActivity activity, String requestStart) throws Exception {
        reply("{'code':0,'msg':'ok','ppu':'p8'}");
        int before = events.size();
        activity.findViewById(R.id.loginsdk_submit).performClick();
        await(() -> events.size() > before);
        assertEquals("login true ok p8", events.get(before));
        assertTrue(activity.isFinishing());
        String request = request();
        // The full request is the failure message, so a mismatch shows what was sent.
        assertTrue(request, request.startsWith(requestStart));
    }

    @Test
    public void eachJumpActionOpensItsStepAndAnEmptyOneNothing() {
        // "other" falls back to the user login step and an empty action shows no step.
        String[] actions = {"PassportSafeGuard", "TelVerify", "PhoneBind", "ThirdBindRegisterFragment", "other", ""};
        Class<?>[] steps = {SafeGuardFragment.class, TelVerifyFragment.class, PhoneBindFragment.class, ThirdBindFragment.class,
                UserLoginFragment.class, null};
        for (int i = 0; i < actions.length; i++) {
            Fragment step = jump(actions[i]).getSupportFragmentManager().findFragmentById(R.id.container);
            // The action is the assertion message, so a failure names the action that went wrong.
            assertEquals(actions[i], steps[i], step == null ? null : step.getClass());
        }
    }

    @Test
    public void jumpStepsEndTheSignInAtTheirPathsAndShowAWrongCode() throws Exception {
        JumpFunctionActivity activity = jump("PassportSafeGuard");
        // The tokenCode "tc" from this reply comes back below as tokencode=tc.
        reply("{'code':0,'msg':'已发送','tokenCode':'tc'}");
        activity.findViewById(R.id.loginsdk_send_code).performClick();
        await(() -> "已发送".equals(text(activity, R.id.message)));
        assertEquals("/app/login/phonecode mobile=13800000000", request());

        ((TextView) activity.findViewById(R.id.loginsdk_code)).setText("1234");
        // A wrong code shows its message, keeps the screen open and sends no callback.
        reply("{'code':3,'msg':'验证码错误'}");
        activity.findViewById(R.id.loginsdk_submit).performClick();
        await(() -> "验证码错误".equals(text(activity, R.id.message)));
        assertFalse(activity.isFinishing());
        assertTrue(events.isEmpty());
        assertTrue(request().startsWith("/app/login/safeguard mobile=13800000000&code=1234&tokencode=tc&token=t1&warnkey=w1"));
        // The same screen then succeeds on its next submit.
        finishStep(activity, "/app/login/safeguard ");

        // No code was typed and no code was sent, so code and tokencode go out empty.
        finishStep(jump("TelVerify"), "/app/login/telverify mobile=13800000000&code=&tokencode=&token=t1");
        JumpFunctionActivity thirdBind = jump("ThirdBindRegisterFragment");
        type(thirdBind, "wang", "secret1");
        finishStep(thirdBind, "/app/login/thirdbind token=t1&username=wang&password=secret1");
        JumpFunctionActivity phoneBind = jump("PhoneBind");
        ((TextView) phoneBind.findViewById(R.id.loginsdk_phone)).setText("13800000000");
        ((TextView) phoneBind.findViewById(R.id.loginsdk_code)).setText("1234");
        // ppu=p8 shows that the ppu from the earlier successful step is sent with the phone bind.
        finishStep(phoneBind, "/app/user/bindphone ppu=p8&token=t1&mobile=13800000000&code=1234");
        // An unknown action signs in with the token and an empty action.
        finishStep(jump("other"), "/app/login/token token=t1&action=&userid=u1&warnkey=w1&mobilecode=m1&username=wang");
    }
}
