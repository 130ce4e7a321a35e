/*
 * Exercises LoginClient's non-UI calls against a local MockWebServer. They cover SDK and callback
 * registration, screen launch, stored session fields, logout, PPU checks, user info, code and
 * password sign-in, profile saving and log clearing. setUp registers the SDK and then a Recorder
 * that turns each callback into one string. Tests queue JSON replies, call LoginClient and wait
 * with awaitEvents, which pumps the main looper until enough lines exist. Replies are served one
 * per request in queue order.
 */
package com.dortefen.loginsdk.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.lorvitec.test.LocalServer;
import com.dortefen.loginsdk.activity.account.UserPhoneFragmentActivity;
import com.dortefen.loginsdk.internal.LoginHelper;
import com.dortefen.loginsdk.log.DefaultLogger;
import com.dortefen.loginsdk.log.FileLogger;
import com.dortefen.loginsdk.log.LoginLog;
import com.dortefen.loginsdk.login.LoginSettings;
import com.dortefen.loginsdk.model.LoginSDKBean;
import com.dortefen.loginsdk.utils.storage.ClientInfo;

import org.junit.Rule;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LoginClientTest {

    /**
     * Its PPU and user info callbacks read from the bean unconditionally, so those results must
     * always carry a bean, even on failure.
     */
    static class Recorder extends SimpleLoginCallback {
        final List<String> events = new ArrayList<>();

        @Override
        public void onLogin58Finished(boolean isSuccess, String msg, LoginSDKBean bean) {
            events.add("login " + isSuccess + " " + msg + (bean == null ? "" : " " + bean.getPpu() + " " + bean.getUserId()));
        }

        @Override
        public void onLogoutFinished(boolean isSuccess, String msg) {
            events.add("logout " + isSuccess + " " + msg);
        }

        @Override
        public void onCheckPPUFinished(boolean isSuccess, String msg, LoginSDKBean bean) {
            events.add("ppu " + isSuccess + " " + msg + " " + bean.getPpu());
        }

        @Override
        public void onFetchUserInfoFinished(boolean isSuccess, String msg, LoginSDKBean bean) {
            events.add("userinfo " + isSuccess + " " + msg + " " + bean.getNickname());
        }

        @Override
        public void onSMSCodeSendFinished(boolean isSuccess, String msg, int code, String tokenCode) {
            events.add("sms " + isSuccess + " " + msg + " " + code + " " + tokenCode);
        }
    }

    private final Recorder recorder = new Recorder();
    private Application app;
    @Rule
    public final LocalServer local = new LocalServer();
    private final MockWebServer server = local.server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Registered before every test, which is why the repeat registration below finds the SDK
        // already set up.
        LoginSdk.register(app, new LoginSdk.LoginConfig().setAppId("a1").setProductId("bid").setLogLevel((short) 1));
        LoginClient.register(recorder);
    }

    @After
    public void tearDown() throws Exception {
        LoginClient.unregister(recorder);
    }

    private void reply(String json) {
        server.enqueue(new MockResponse().setBody(json.replace('\'', '"')));
    }

    private void awaitEvents(int count) throws InterruptedException {
        // Waits up to 5000 ms; >= lets earlier lines count, and the assertion fails the test on
        // timeout.
        assertTrue(LocalServer.idleUntil(() -> recorder.events.size() >= count, 5000));
    }

    private String lastEvent() {
        return recorder.events.get(recorder.events.size() - 1);
    }

    private String body() throws InterruptedException {
        // Only the form body is returned; callers that care about the path read the request
        // themselves.
        return server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
    }

    @Test
    public void registerSetsUpOnceAndARepeatOnlyNotifies() {
        assertTrue(LoginSdk.isInitialized());
        String source = LoginSettings.productSource;
        boolean[] told = {false};
        LoginSdk.register(app, new LoginSdk.LoginConfig().setProductId("other"), () -> told[0] = true);
        assertTrue(told[0]);
        // A second register only runs its listener: productSource keeps the first value and never
        // becomes "other-android".
        assertEquals(source, LoginSettings.productSource);
        assertNotEquals("other-android", source);
    }

    @Test
    public void resultsReachEachRegisteredCallbackOnceUntilUnregistered() {
        Recorder other = new Recorder();
        LoginClient.register(other);
        // Registering the same recorder twice still gives it one line per result.
        LoginClient.register(recorder);
        LoginClient.launch(app, 99);
        LoginClient.unregister(other);
        LoginClient.launch(app, 98);
        // The unknown operates 99 and 98 fail with "服务不支持" at once, since no wait comes before
        // these checks.
        assertEquals(Arrays.asList("login false 服务不支持", "login false 服务不支持"), recorder.events);
        assertEquals(Arrays.asList("login false 服务不支持"), other.events);
    }

    @Test
    public void launchOpensTheScreenOfTheOperateWithTheRequest() {
        Bundle params = new Bundle();
        params.putString("k", "v");
        LoginClient.launch(app, new Request.Builder().setOperate(Request.PHONE_LOGIN).setParams(params).create());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UserPhoneFragmentActivity.class.getName(), started.getComponent().getClassName());
        Request request = LoginHelper.parseRequest(started);
        // PHONE_LOGIN, whose value is 15, and the params travel in the started intent.
        assertEquals(15, request.getOperate());
        assertEquals("v", request.getParams().getString("k"));
    }

    @Test
    public void sessionAndProfileAreSavedReadAndLoggedOutAtTheServer() throws Exception {
        // With a null context the ppu reads as "", and before savePPU nobody counts as logged in.
        assertEquals("", LoginClient.getPPU(null));
        assertFalse(LoginClient.isLogin(app));
        LoginClient.savePPU(app, "p1");
        Map<String, Object> values = new HashMap<>();
        values.put(ClientInfo.USER_ID, "u1");
        values.put(ClientInfo.USER_NAME, "wang");
        values.put(ClientInfo.NICKNAME, "小王");
        values.put(ClientInfo.PHONE, "13800000000");
        values.put(ClientInfo.FACE_URL, "http://img/f.png");
        values.put(ClientInfo.WECHAT_BOUND, true);
        values.put(ClientInfo.PHONE_BOUND, true);
        // An empty string under QQ_BOUND reads back as not bound.
        values.put(ClientInfo.QQ_BOUND, "");
        LoginClient.saveValues(app, values);
        LoginClient.doSetFinanceAdOperate(app, "http://ad");

        assertTrue(LoginClient.isLogin(app));
        assertEquals("p1", LoginClient.doGetPPUOperate(app));
        assertEquals("u1", LoginClient.doGetUserIDOperate(app));
        assertEquals("13800000000", LoginClient.doGetUserPhoneOperate(app));
        assertEquals("wang", LoginClient.getUserName(app));
        assertEquals("小王", LoginClient.getNickname(app));
        assertEquals("http://img/f.png", LoginClient.getUserHeaderImageUrl(app));
        assertTrue(LoginClient.isWeChatBound(app) && LoginClient.isPhoneBound(app));
        assertFalse(LoginClient.isQQBound(app));
        assertEquals("http://ad", ClientInfo.get(ClientInfo.FINANCE_AD_URL));

        reply("{'code':0,'msg':'已退出'}");
        // A 500 is queued for the second logout, after the reply for the first.
        server.enqueue(new MockResponse().setResponseCode(500));
        LoginClient.logoutAccount(app);
        // logoutAccount clears the local session at once, before the server has answered.
        assertFalse(LoginClient.isLogin(app));
        assertEquals("", LoginClient.getUserID(app));
        awaitEvents(1);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/app/user/logout", request.getPath());
        assertEquals("ppu=p1", request.getBody().readUtf8());
        LoginClient.doLogoutOperate(app);
        awaitEvents(2);
        // The HTTP 500 is reported with the SDK's own message "网络连接失败".
        assertEquals(Arrays.asList("logout true 已退出", "logout false 网络连接失败"), recorder.events);
    }

    @Test
    public void ppuCheckAsksTheServerKeepsARunningCheckAndReplacesAFinishedOne() throws Exception {
        // With no ppu saved this check reaches nobody: the server sees one request after three
        // checks.
        LoginClient.checkPPU(app);
        reply("{'code':0,'msg':'ok','ppu':'p2'}");
        reply("{'code':0,'msg':'ok','ppu':'p3'}");
        LoginClient.savePPU(app, "p1");
        LoginClient.checkPPU(app);
        // A check made while one is running starts no second request.
        LoginClient.checkPPU(app);
        awaitEvents(1);
        assertEquals("ppu true ok p2", lastEvent());
        assertEquals("p2", LoginClient.getPPU(app));
        assertEquals(1, server.getRequestCount());
        assertEquals("ppu=p1", body());

        // Once the first check has finished, a new one sends the updated ppu p2 and saves p3.
        LoginClient.checkPPU(app);
        awaitEvents(2);
        assertEquals("ppu=p2", body());
        assertEquals("p3", LoginClient.getPPU(app));
    }

    @Test
    public void userInfoReachesTheCallbacksAndAServerErrorWithItsMessage() throws Exception {
        reply("{'code':0,'msg':'ok','userId':'u7','nickname':'老李'}");
        reply("{'code':1,'msg':'PPU失效'}");
        server.enqueue(new MockResponse().setResponseCode(500));
        LoginClient.savePPU(app, "p1");
        LoginClient.requestUserInfo(app);
        awaitEvents(1);
        // On success the message is the SDK's "获取用户信息成功", not the server's "ok".
        assertEquals("userinfo true 获取用户信息成功 老李", lastEvent());
        assertEquals("老李", LoginClient.getNickname(app));
        assertTrue(body().startsWith("ppu=p1&"));

        LoginClient.requestUserInfo(app);
        awaitEvents(2);
        // A server error passes its own message through with a bean whose nickname is null.
        assertEquals("userinfo false PPU失效 null", lastEvent());

        LoginClient.requestUserInfo(app);
        awaitEvents(3);
        assertEquals("userinfo false 网络连接失败 null", lastEvent());
    }

    @Test
    public void nonUiLoginSendsCodeSignsInRefusesAndCancels() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A short number and a short password are refused at once with false and no request, so
        // the reply queued next serves the code send.
        assertFalse(LoginClient.requestPhoneCodeForLogin(activity, "1380000"));
        assertFalse(LoginClient.requestLoginWithAccountPassword(activity, "wang", "123"));

        reply("{'code':0,'msg':'已发送','tokenCode':'t9'}");
        assertTrue(LoginClient.requestPhoneCodeForLogin(activity, "13800000000"));
        awaitEvents(1);
        assertEquals("sms true 已发送 0 t9", lastEvent());
        assertEquals("mobile=13800000000", body());

        reply("{'code':0,'msg':'登录成功','ppu':'p5','userId':'u5'}");
        // The tokenCode from the code reply goes back as tokencode.
        assertTrue(LoginClient.requestLoginWithPhone(activity, "13800000000", "1234", "t9"));
        awaitEvents(2);
        assertEquals("login true 登录成功 p5 u5", lastEvent());
        assertEquals("mobile=13800000000&code=1234&tokencode=t9", body());
        assertEquals("p5", LoginClient.getPPU(app));
        assertEquals("u5", LoginClient.getUserID(app));

        reply("{'code':2,'msg':'密码错误'}");
        LoginClient.requestLoginWithAccountPassword(activity, "wang", "secret1");
        awaitEvents(3);
        assertEquals("login false 密码错误", lastEvent());

        reply("{'code':0,'msg':'登录成功','ppu':'p6'}");
        LoginClient.requestLoginWithAccountPassword(activity, "wang", "secret2");
        LoginClient.cancelNonUIRequests(activity);
        // Cancelling right after the request means no fourth line within 500 ms, and ppu p5 is not
        // replaced by p6.
        assertFalse(LocalServer.idleUntil(() -> recorder.events.size() > 3, 500));
        assertEquals("p5", LoginClient.getPPU(app));
    }

    @Test
    public void faceAndNicknameAreSentToTheServer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginClient.savePPU(app, "p1");
        Map<String, Object> values = new HashMap<>();
        values.put(ClientInfo.FACE_URL, "f.png");
        values.put(ClientInfo.NICKNAME, "wang");
        LoginClient.saveValues(app, values);
        reply("{'code':0,'msg':'ok'}");
        LoginClient.doSaveFaceAndNickname(activity);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/app/user/face", request.getPath());
        // The saved face URL and nickname go out with the saved ppu.
        assertEquals("ppu=p1&faceurl=f.png&nickname=wang", request.getBody().readUtf8());
    }

    @Test
    public void clearLogEmptiesTheFileLog() {
        LoginLog.enabled = true;
        LoginLog.setLogger(new FileLogger("loginsdk.test", new DefaultLogger()));
        // The FileLogger writes to the temp directory under its prefix followed by
        // ".loginsdk.log".
        File file = new File(System.getProperty("java.io.tmpdir"), "loginsdk.test.loginsdk.log");
        LoginLog.log("hello");
        assertTrue(file.length() > 0);
        LoginClient.clearLog();
        assertFalse(file.exists());
        // The logger is reset so later tests do not write to the file.
        LoginLog.setLogger(null);
    }
}
