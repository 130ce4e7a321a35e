/*
 * Walks the SDK's account, register, phone, third-party and bind screens end to end against a
 * local MockWebServer. Each test opens a screen through LoginClient.launch and builds the started
 * intent into a Robolectric activity. It types into fields, clicks, and queues canned JSON
 * replies. It then checks the lines the registered callback records, the path and form body the
 * server received, and whether the activity finishes. Waits go through LocalServer.await, which
 * pumps the main looper until a condition holds or ten seconds pass.
 */
package com.dortefen.loginsdk.activity.account;

import static com.lorvitec.test.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.lorvitec.test.LocalServer;
import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.loginsdk.fragment.LoginFragment;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.utils.storage.ClientInfo;
import com.dortefen.loginsdk.views.base.LoadingDialog2;

import org.junit.Rule;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    private static final String PHONE = "13800000000";

    /**
     * Callbacks append to this list, and tests compare the exact strings, so the line format below
     * is part of every assertion.
     */
    private final List<String> events = new ArrayList<>();
    private final SimpleLoginCallback recorder = new SimpleLoginCallback() {
        @Override
        public void onLogin58Finished(boolean isSuccess, String msg, LoginSDKBean bean) {
            // With a null bean only status and message remain, e.g. "login false 密码错误"; with a
            // bean the ppu and userId follow, each after a space.
            events.add("login " + isSuccess + " " + msg + (bean == null ? "" : " " + bean.getPpu() + " " + bean.getUserId()));
        }

        @Override
        public void onBindPhoneFinished(boolean isSuccess, String msg) {
            events.add("bind " + isSuccess + " " + msg);
        }

        @Override
        public void onUnBindPhoneFinished(boolean isSuccess, String msg) {
            events.add("unbind " + isSuccess + " " + msg);
        }
    };
    private Application app;
    /**
     * A new LocalServer per test: its rule starts the server and points the program's clients at
     * it before the test and undoes both afterwards.
     */
    @Rule
    public final LocalServer local = new LocalServer();
    /**
     * The same MockWebServer object the rule starts, so replies queued here are served to the
     * program.
     */
    private final MockWebServer server = local.server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Registration is static on LoginClient, so it is undone in tearDown to keep this recorder
        // from hearing later tests.
        LoginClient.register(recorder);
    }

    @After
    public void tearDown() throws Exception {
        LoginClient.unregister(recorder);
    }

    private void reply(String json) {
        // JSON is written with single quotes for readability and turned into double quotes here;
        // the server serves queued replies one per request in queue order.
        server.enqueue(new MockResponse().setBody(json.replace('\'', '"')));
    }

    private String request() throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // Gives path and form body in one string, e.g. "/app/login/password
        // username=wang&password=wrong1".
        return request.getPath() + " " + request.getBody().readUtf8();
    }

    private void awaitEvent(String event) throws InterruptedException {
        await(() -> events.contains(event));
    }

    private static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T launch(int operate, String... flag) throws Exception {
        Bundle params = new Bundle();
        for (String name : flag) {
            params.putBoolean(name, true);
        }
        LoginClient.launch(app, new Request.Builder().setOperate(operate).setParams(params).create());
        // The shadow application records the start instead of running it, so the test builds the
        // activity itself from the component named in that intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The unchecked cast means the caller's variable type must match the class the operate
        // opens, or the assignment throws ClassCastException.
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private static Fragment shown(FragmentActivity activity) {
        // The container holds whichever form the screen currently shows, which lets the tests see
        // the login and register forms switch.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private void sendCode(Activity activity) throws InterruptedException {
        type(activity, R.id.loginsdk_phone, PHONE);
        // The tokenCode 't1' from this reply is expected back as tokencode=t1 in the later
        // register, phone login and bind requests.
        reply("{'code':0,'msg':'已发送','tokenCode':'t1'}");
        click(activity, R.id.loginsdk_send_code);
        awaitToast("已发送");
        // Consuming the code request here leaves the submit request next in line for request().
        assertEquals("/app/login/phonecode mobile=" + PHONE, request());
    }

    private void submitCode(Activity activity, String code, String json) {
        type(activity, R.id.loginsdk_phone, PHONE);
        type(activity, R.id.loginsdk_code, code);
        // The reply is queued before the click so the submit finds its answer waiting.
        reply(json);
        click(activity, R.id.loginsdk_submit);
    }

    @Test
    public void accountLoginRefusesEmptyFieldsShowsTheServerMessageAndSignsIn() throws Exception {
        UserAccountFragmentActivity activity = launch(Request.LOGIN);
        click(activity, R.id.loginsdk_submit);
        // Empty fields are refused with a toast and no request, so the first request() below sees
        // the password attempt.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.loginsdk_account, "wang");
        type(activity, R.id.loginsdk_password, "wrong1");
        reply("{'code':2,'msg':'密码错误'}");
        click(activity, R.id.loginsdk_submit);
        awaitEvent("login false 密码错误");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("/app/login/password username=wang&password=wrong1", request());
        // A failed sign-in keeps the screen open for another try.
        assertFalse(activity.isFinishing());

        type(activity, R.id.loginsdk_password, "secret1");
        reply("{'code':0,'msg':'登录成功','ppu':'p1','userId':'u1'}");
        click(activity, R.id.loginsdk_submit);
        awaitEvent("login true 登录成功 p1 u1");
        assertTrue(activity.isFinishing());
        // A successful sign-in both reports the bean and saves its ppu.
        assertEquals("p1", LoginClient.getPPU(app));
    }

    @Test
    public void registerTagOpensTheRegisterFormWhichFlipsAndSignsTheNewUserIn() throws Exception {
        UserAccountFragmentActivity activity = launch(Request.REGISTER);
        assertTrue(shown(activity) instanceof RegisterFragment);
        click(activity, R.id.loginsdk_link);
        // The link switches the register form to the login form and back.
        await(() -> shown(activity) instanceof LoginFragment);
        click(activity, R.id.loginsdk_link);
        await(() -> shown(activity) instanceof RegisterFragment);

        sendCode(activity);
        type(activity, R.id.loginsdk_password, "secret1");
        submitCode(activity, "1234", "{'code':0,'msg':'注册成功','ppu':'p2','userId':'u2'}");
        awaitEvent("login true 注册成功 p2 u2");
        // The register body combines the phone, the typed code, the token from the code reply and
        // the password field.
        assertEquals("/app/register mobile=" + PHONE + "&code=1234&tokencode=t1&password=secret1", request());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backCancelsTheLogin() throws Exception {
        UserAccountFragmentActivity activity = launch(Request.LOGIN);
        activity.onBackPressed();
        // Back on the account screen reports exactly one cancel event with the message "登录取消".
        assertEquals("[login false 登录取消]", events.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forgetPasswordSheetOffersPhoneAndEmailAndCloses() throws Exception {
        UserAccountFragmentActivity activity = launch(Request.LOGIN);
        click(activity, R.id.loginsdk_forget);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof LoadingDialog2 && sheet.isShowing());
        // A second click while the sheet shows; the clicks below still go to the first sheet.
        click(activity, R.id.loginsdk_forget);
        sheet.findViewById(R.id.retrieve_by_phone).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhoneDynamicLoginActivity.class.getName(), started.intent.getComponent().getClassName());
        // The phone option starts the dynamic login screen for a result with request code 250.
        assertEquals(250, started.requestCode);
        // A tap on the sheet's content area comes first; the sheet is only required to have closed
        // after the email option.
        sheet.findViewById(R.id.content_layout).performClick();
        sheet.findViewById(R.id.retrieve_by_email).performClick();
        // The email option opens an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        await(() -> !sheet.isShowing());

        click(activity, R.id.loginsdk_forget);
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.retrieve_cancel).performClick();
        await(() -> !again.isShowing());
    }

    @Test
    public void thirdPartyTokenOrWeChatCodeSignsInAndAFirstLoginBindsAPhone() throws Exception {
        UserAccountFragmentActivity activity = launch(Request.LOGIN, "is_first_third_login");
        reply("{'code':1,'msg':'授权失效'}");
        // A result for request 11101 carrying access_token signs in by token, and the body holds
        // empty userid, warnkey, mobilecode and username.
        activity.onActivityResult(11101, Activity.RESULT_OK, new Intent().putExtra("access_token", "qq1"));
        awaitEvent("login false 授权失效");
        assertEquals("/app/login/token token=qq1&action=login&userid=&warnkey=&mobilecode=&username=", request());

        ClientInfo.putValue(ClientInfo.WEIXIN_CODE, "wx1");
        // The WeChat code is stored in ClientInfo and marked handled, so the result for 258 below
        // needs no data and uses "wx1".
        ClientInfo.setWeixinHandled(true);
        reply("{'code':0,'msg':'登录成功','ppu':'p3','userId':'u3','phoneBound':false}");
        activity.onActivityResult(258, Activity.RESULT_OK, null);
        // With the first-login flag set and phoneBound false in the reply, the screen switches to
        // the phone binding form instead of finishing.
        await(() -> shown(activity) instanceof PhoneDynamicFragment);
        assertEquals("/app/login/token token=wx1&action=login&userid=&warnkey=&mobilecode=&username=", request());
        // After the WeChat sign-in the WeChat login flag reads false.
        assertFalse(ClientInfo.isWeixinLogin());

        sendCode(activity);
        submitCode(activity, "1234", "{'code':0,'msg':'绑定成功','mobile':'" + PHONE + "','phoneBound':true}");
        // The bind success is reported as a login carrying the ppu and userId of the earlier token
        // sign-in.
        awaitEvent("login true 绑定成功 p3 u3");
        // The bind body carries ppu p3 from that sign-in, an empty token and tokencode t1 from the
        // code reply.
        assertEquals("/app/user/bindphone ppu=p3&token=&mobile=" + PHONE + "&code=1234&tokencode=t1", request());
        assertTrue(LoginClient.isPhoneBound(app));
    }

    @Test
    public void aTokenResultUnder304IsTheSignInItselfAndIsNotExchangedAgain() throws Exception {
        LoginClient.savePPU(app, "p4");
        UserAccountFragmentActivity activity = launch(Request.LOGIN);
        reply("{'code':1,'msg':'授权失效'}");
        // With request code 304 the queued reply is never fetched: the saved ppu p4 is reported as
        // the sign-in and the server sees no request.
        activity.onActivityResult(304, Activity.RESULT_OK, new Intent().putExtra("access_token", "qq2"));
        await(() -> !events.isEmpty());
        // No userId was saved, so the line ends in a trailing space.
        assertEquals(Arrays.asList("login true 登录成功 p4 "), events);
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void phoneLoginSendsTheTokenCodeShowsAWrongCodeSignsInAndBackFails() throws Exception {
        UserPhoneFragmentActivity activity = launch(Request.PHONE_LOGIN);
        assertTrue(shown(activity) instanceof PhoneLoginFragment);
        sendCode(activity);
        submitCode(activity, "9999", "{'code':3,'msg':'验证码错误'}");
        awaitEvent("login false 验证码错误");
        assertFalse(activity.isFinishing());
        // Consumes the failed submit so the next request() returns the successful one.
        request();

        submitCode(activity, "1234", "{'code':0,'msg':'登录成功','ppu':'p4','userId':'u4'}");
        awaitEvent("login true 登录成功 p4 u4");
        assertEquals("/app/login/phone mobile=" + PHONE + "&code=1234&tokencode=t1", request());
        assertTrue(activity.isFinishing());

        UserPhoneFragmentActivity other = launch(Request.PHONE_LOGIN);
        other.onBackPressed();
        // Back on the phone screen reports "登录失败", unlike the "登录取消" of the account screen.
        assertEquals("login false 登录失败", events.get(events.size() - 1));
        assertTrue(other.isFinishing());
    }

    @Test
    public void phoneRegisterFlipsBetweenTheFormsAndSignsIn() throws Exception {
        UserPhoneFragmentActivity activity = launch(Request.PHONE_REGISTER);
        assertTrue(shown(activity) instanceof PhoneRegisterFragment);
        click(activity, R.id.loginsdk_link);
        await(() -> shown(activity) instanceof PhoneLoginFragment);
        click(activity, R.id.loginsdk_link);
        await(() -> shown(activity) instanceof PhoneRegisterFragment);

        // No code is requested first here; only the sign-in event is checked.
        type(activity, R.id.loginsdk_password, "secret1");
        submitCode(activity, "1234", "{'code':0,'msg':'注册成功','ppu':'p5','userId':'u5'}");
        awaitEvent("login true 注册成功 p5 u5");
    }

    @Test
    public void dynamicCodeScreenSignsInForTheAccountScreenAndBackDropsTheRequest() throws Exception {
        UserAccountFragmentActivity account = launch(Request.LOGIN);
        click(account, R.id.loginsdk_forget);
        ShadowDialog.getLatestDialog().findViewById(R.id.retrieve_by_phone).performClick();
        ShadowActivity.IntentForResult started = shadowOf(account).getNextStartedActivityForResult();

        // The dynamic login screen is built from the intent the account screen started for a
        // result.
        PhoneDynamicLoginActivity screen = Robolectric.buildActivity(PhoneDynamicLoginActivity.class, started.intent).setup().get();
        sendCode(screen);
        submitCode(screen, "1234", "{'code':0,'msg':'登录成功','ppu':'p6','userId':'u6'}");
        // The screen finishes only after the reply has been handled, so the test waits for it.
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("p6", LoginClient.getPPU(app));
        // Handing RESULT_OK back to the account screen is what produces the login event with the
        // ppu and userId the dynamic screen obtained.
        shadowOf(account).receiveResult(started.intent, Activity.RESULT_OK, null);
        awaitEvent("login true 登录成功 p6 u6");

        // Built without an intent, as a screen nobody waits on.
        PhoneDynamicLoginActivity left = Robolectric.buildActivity(PhoneDynamicLoginActivity.class).setup().get();
        submitCode(left, "1234", "{'code':0,'msg':'登录成功','ppu':'p7'}");
        // Back comes right after the submit, before its reply has been handled.
        left.onBackPressed();
        assertTrue(left.isFinishing());
        Thread.sleep(300);
        // The sleep and the looper run give a late reply time to be processed; the ppu staying p6
        // shows the p7 sign-in was dropped.
        ShadowLooper.idleMainLooper();
        assertEquals("p6", LoginClient.getPPU(app));
    }

    @Test
    public void bindAndUnbindPhoneReportAndBackFails() throws Exception {
        // Both bind and unbind send the saved ppu, which the bodies below must start with.
        LoginClient.savePPU(app, "p8");
        PhoneBindOrUnbindActivity bind = launch(Request.BIND_PHONE);
        submitCode(bind, "1234", "{'code':0,'msg':'绑定成功','mobile':'" + PHONE + "','phoneBound':true}");
        awaitEvent("bind true 绑定成功");
        assertTrue(bind.isFinishing());
        assertTrue(LoginClient.isPhoneBound(app));
        assertTrue(request().startsWith("/app/user/bindphone ppu=p8&"));

        PhoneBindOrUnbindActivity unbind = launch(Request.UNBIND_PHONE);
        submitCode(unbind, "1234", "{'code':0,'msg':'解绑成功','phoneBound':false}");
        awaitEvent("unbind true 解绑成功");
        assertFalse(LoginClient.isPhoneBound(app));
        assertTrue(request().startsWith("/app/user/unbindphone ppu=p8&"));

        launch(Request.BIND_PHONE).onBackPressed();
        // Back on the bind screen reports a failed bind, "绑定失败".
        assertEquals("bind false 绑定失败", events.get(events.size() - 1));
    }
}
