/*
 * Runs WeChat login end to end against the account server that TestHost provides. setUp
 * initialises the SDK with a WeChat app id and third-party login, and sends the callbacks of both
 * login screens into the host list. post, wxLogin and bindElsewhere call the server directly
 * through HttpClient to arrange accounts before a test. The tests then tap through the screens and
 * use TestHost.waitFor for results that arrive from worker threads.
 */
package com.elsavia.ztapp.unified.ui.bindwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elsavia.ztapp.unified.R;
import com.elsavia.ztapp.unified.common.cpn.CustomEditTextNew;
import com.elsavia.ztapp.unified.ui.login.NormalLoginNewActivity;
import com.elsavia.ztapp.unified.ui.login.OneKeyLoginActivity;
import com.elsavia.ztapp.unified.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.compat.ApiResponse;
import app.compat.BindPhoneRequest;
import app.compat.BizData;
import app.compat.HttpClient;
import app.compat.LoginManager;
import app.compat.LoginSdk;
import app.compat.ResourceUtils;
import app.compat.ServerUrls;
import app.compat.SessionRepository;
import app.compat.TestHost;
import app.compat.WxAuthRequest;

/**
 * WeChat login as a user meets it. WeChat is installed here only as the SDK recognises it (its
 * package, signed with the certificate the SDK checks); the test plays its part: it reads the
 * request the SDK sent to WeChat and answers through the SDK's own channel to the host's entry.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {
    private Application app;
    /**
     * JUnit builds a new instance for each test, so each test starts with an empty list: the
     * onLoginSuccess JSON lands at index 0, then the auth code at 1.
     */
    private final List<String> host = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Read by reflection from the OpenSDK, so the installed package carries whatever signature
        // the SDK compares against.
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) cert.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wechat);
        TestHost.init(TestHost.config().setWxAppId("wx5f2c8a1e3b7d9046").setThirdPartyLoginEnabled(true).build());
        LoginSdk.LoginCallback callback = new LoginSdk.LoginCallback() {
            // Events are ignored; only login results are collected.
            @Override
            public void onEvent(String category, String event, java.util.HashMap<String, String> params) {
            }

            @Override
            public void onLoginSuccess(String json) {
                host.add(json);
            }

            @Override
            public void onAuthCode(String authCode) {
                host.add(authCode);
            }
        };
        NormalLoginNewActivity.setTrackListener(callback);
        OneKeyLoginActivity.setLoginCallback(callback);
    }

    /** WeChat's answer, sent the way WeChat sends it, and the host's entry it starts. */
    private WXEntryActivity answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        // The response writes errCode and code into the bundle that the entry reads back.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        assertTrue(MMessageActV2.send(app, args));
        // Robolectric records the start instead of launching it, so the intent is taken from the
        // shadow, checked to target WXEntryActivity, and built with setup so that onCreate handles
        // it.
        Intent toEntry = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), toEntry.getComponent().getClassName());
        return Robolectric.buildActivity(WXEntryActivity.class, toEntry).setup().get();
    }

    private static String post(String url, String json) throws Exception {
        // Turns HttpClient's callback into a blocking result. An onError becomes an
        // AssertionError, which get wraps in an ExecutionException, and get gives up after 10
        // seconds.
        CompletableFuture<String> answer = new CompletableFuture<>();
        HttpClient.post(url, json, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                answer.complete(result);
            }

            @Override
            public void onError(String error) {
                answer.completeExceptionally(new AssertionError(error));
            }
        });
        return answer.get(10, TimeUnit.SECONDS);
    }

    private static BizData wxLogin(String authCode) throws Exception {
        WxAuthRequest auth = new WxAuthRequest();
        auth.setAuthCode(authCode);
        return ApiResponse.of(post(ServerUrls.getInstance().wxLoginUrl, auth.toJsonString()), SessionRepository.class).getBiz();
    }

    /** The WeChat user of the auth code binds the phone elsewhere (another device, say). */
    private static void bindElsewhere(String authCode, String phone) throws Exception {
        ServerUrls urls = ServerUrls.getInstance();
        BindPhoneRequest bind = new BindPhoneRequest();
        // Logs in with the auth code first to learn the WeChat user mark that the bind request
        // needs.
        bind.setWxUserMark(wxLogin(authCode).getWxUserMark());
        // String.format fills smsSendUrl with wxBindAction, the phone goes in the query, and the
        // body is the literal null.
        post(String.format(urls.smsSendUrl + "?phone=" + phone, urls.wxBindAction), "null");
        bind.setUserAccount(phone);
        // Reads the code the server recorded for this phone, in place of a received SMS.
        bind.setSmsCaptcha(TestHost.server().lastSmsCode(phone));
        assertTrue(ApiResponse.of(post(urls.wxBindUrl, bind.toJsonString()), SessionRepository.class).isSuc());
    }

    /** A user's tap: never within the screens' half-second double-tap guard of the last one. */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        view.performClick();
    }

    @Test
    public void wechatButtonSendsAnAuthRequestOnceTheAgreementIsAccepted() throws Exception {
        NormalLoginNewActivity login = Robolectric.buildActivity(NormalLoginNewActivity.class).setup().get();
        assertTrue(login.findViewById(R.id.login_wechat_btn).isShown());
        tap(login.findViewById(R.id.login_wechat_btn));
        // Before the agreement is accepted, the tap starts nothing; it opens the dialog whose
        // quick-login button accepts and sends the request.
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_quick_login).performClick();

        Intent toWechat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        // The request sent to WeChat asks for the snsapi_userinfo scope and carries the configured
        // app id in its message content.
        assertEquals("snsapi_userinfo", new SendAuth.Req(toWechat.getExtras()).scope);
        assertEquals("weixin://sendreq?appid=wx5f2c8a1e3b7d9046", toWechat.getStringExtra("_mmessage_content"));
    }

    @Test
    public void aBoundWechatUserIsLoggedInAndTheLoginScreenCloses() throws Exception {
        // Binds a phone to the auth code's WeChat user first, so this login finds a bound account.
        bindElsewhere("auth-bound", "13900000021");
        NormalLoginNewActivity login = Robolectric.buildActivity(NormalLoginNewActivity.class).setup().get();
        // Denied or cancelled: the entry closes and the code goes nowhere.
        assertTrue(answer(BaseResp.ErrCode.ERR_AUTH_DENIED, "auth-bound").isFinishing());
        assertTrue(answer(BaseResp.ErrCode.ERR_USER_CANCEL, "auth-bound").isFinishing());

        WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK, "auth-bound");
        // Waits because the entry finishes only after the login answer arrives from a worker
        // thread.
        TestHost.waitFor(entry::isFinishing);
        // The successful WeChat login also closes the login screen opened above.
        assertTrue(login.isFinishing());
        // Exactly two callbacks: the login JSON with the bound phone, then the auth code.
        assertEquals(2, host.size());
        assertTrue(host.get(0).contains("13900000021"));
        assertEquals("auth-bound", host.get(1));
        assertEquals("13900000021", LoginManager.getInstance().getLoginData().getUserInfo().getPhone());
    }

    @Test
    public void aNewWechatUserBindsAPhoneWithAnSmsCode() throws Exception {
        // Binds that phone to a different WeChat user, so it is already taken when the new user
        // tries it below.
        bindElsewhere("auth-other", "13900000031");
        NormalLoginNewActivity login = Robolectric.buildActivity(NormalLoginNewActivity.class).setup().get();
        WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK, "auth-new");
        TestHost.waitFor(entry::isFinishing);
        // An unbound auth code ends in the bind screen, which receives the code as the auth_code
        // extra.
        Intent toBind = shadowOf(app).getNextStartedActivity();
        assertEquals("auth-new", toBind.getStringExtra("auth_code"));
        WxBindActivity bind = Robolectric.buildActivity(WxBindActivity.class, toBind).setup().get();
        CustomEditTextNew phone = bind.findViewById(R.id.container_phone);
        CustomEditTextNew code = bind.findViewById(R.id.container_verify_code);
        ((CheckBox) bind.findViewById(R.id.agree_privacy_checkbox)).setChecked(true);

        // A phone bound to another WeChat user is refused with its tip.
        phone.setText("13900000031");
        tap(code.findViewById(R.id.send_verify_code));
        // The resend control appearing shows that the send succeeded and its countdown began.
        TestHost.waitFor(() -> code.findViewById(R.id.resend_verify_code).isShown());
        code.setText(TestHost.server().lastSmsCode("13900000031"));
        tap(bind.findViewById(R.id.login_button));
        TextView codeTip = code.findViewById(R.id.error_tip);
        String taken = ResourceUtils.getString(R.string.unified_error_wx_isbind);
        // The bind is refused by the server, and the refusal shows as the taken-account tip under
        // the code field.
        TestHost.waitFor(() -> taken.equals(codeTip.getText().toString()));

        // After the resend countdown, the user's own phone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        phone.setText("13900000032");
        tap(code.findViewById(R.id.send_verify_code));
        TestHost.waitFor(() -> code.findViewById(R.id.resend_verify_code).isShown());
        code.setText(TestHost.server().lastSmsCode("13900000032"));
        tap(bind.findViewById(R.id.login_button));
        // Binding the new phone finishes both screens and reports the login to host.
        TestHost.waitFor(bind::isFinishing);
        assertTrue(login.isFinishing());
        assertTrue(host.get(0).contains("13900000032"));
        assertEquals("auth-new", host.get(1));
        assertEquals("13900000032", LoginManager.getInstance().getLoginData().getUserInfo().getPhone());
        // The server now maps auth-new to the new phone, so a fresh WeChat login returns it.
        assertEquals("13900000032", wxLogin("auth-new").getUserInfo().getPhone());
    }

    @Test
    public void theEntryClosesWhenTheLoginRequestFails() throws Exception {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the entry is already finishing right after setup, with no
        // waiting.
        shadowOf(network).setActiveNetworkInfo(null);
        assertTrue(answer(BaseResp.ErrCode.ERR_OK, "auth-offline").isFinishing());
        // Restored so the next step reaches the server.
        shadowOf(network).setActiveNetworkInfo(online);

        // An HTML page where JSON is expected makes the login fail, yet the entry still closes.
        TestHost.withServerAnswering("<html>Bad Gateway</html>", () -> {
            WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK, "auth-failed");
            TestHost.waitFor(entry::isFinishing);
        });
        // The failure shows the default error toast and reaches no host callback.
        assertEquals(ResourceUtils.getString(R.string.unified_toast_default_error), ShadowToast.getTextOfLatestToast());
        assertTrue(host.isEmpty());
    }

    @Test
    public void aFailedSmsSendStartsNoCountdown() throws Exception {
        // Opens the bind screen directly with an auth code, with no WeChat round trip.
        Intent toBind = new Intent(app, WxBindActivity.class).putExtra("auth_code", "auth-sms");
        WxBindActivity bind = Robolectric.buildActivity(WxBindActivity.class, toBind).setup().get();
        CustomEditTextNew phone = bind.findViewById(R.id.container_phone);
        CustomEditTextNew code = bind.findViewById(R.id.container_verify_code);
        ((CheckBox) bind.findViewById(R.id.agree_privacy_checkbox)).setChecked(true);

        // A number a digit short is refused with the phone tip.
        phone.setText("1390000004");
        tap(code.findViewById(R.id.send_verify_code));
        TextView phoneTip = phone.findViewById(R.id.error_tip);
        String malformed = ResourceUtils.getString(R.string.unified_error_tip_phone);
        // Ten digits are refused with the phone tip, and no countdown starts.
        TestHost.waitFor(() -> malformed.equals(phoneTip.getText().toString()));
        assertFalse(code.findViewById(R.id.resend_verify_code).isShown());

        // A gateway page instead of the reply: the failure toast.
        phone.setText("13900000041");
        TestHost.withServerAnswering("<html>Bad Gateway</html>", () -> {
            // Tapped inside the block so the send request goes to the server that answers with
            // HTML.
            tap(code.findViewById(R.id.send_verify_code));
            String failed = ResourceUtils.getString(R.string.unified_toast_default_error);
            TestHost.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        });
        assertFalse(code.findViewById(R.id.resend_verify_code).isShown());
    }
}
