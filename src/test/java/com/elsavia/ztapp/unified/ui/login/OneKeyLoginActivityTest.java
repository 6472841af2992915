/*
 * Robolectric tests of one-key login through the ShanYan SDK. The tests open the SDK's auth page,
 * drive its buttons and its custom views, and check the result. Login with the agreement ticked or
 * agreed to saves the SIM's phone and reports it to the host. The WeChat and other-login buttons
 * act as expected, and a missing app id or SIM number falls back to normal login. setUp gives the
 * device a SIM number and installs the static login callback before each test, and the callback
 * records both events and logins.
 */
package com.elsavia.ztapp.unified.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ConfigPrivacyBean;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.elsavia.ztapp.unified.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.compat.BizData;
import app.compat.JsonUtils;
import app.compat.LoginManager;
import app.compat.LoginSdk;
import app.compat.PrivacyDialog;
import app.compat.RequestConfig;
import app.compat.StatConstants;
import app.compat.TestHost;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginActivityTest {
    /**
     * setUp gives the SIM this number, and a successful login must save it as the user's phone.
     */
    private static final String PHONE = "13912345678";
    private final List<String> events = new ArrayList<>();
    private final List<String> logins = new ArrayList<>();
    private final LoginSdk.LoginCallback callback = new LoginSdk.LoginCallback() {
        public void onEvent(String category, String event, HashMap<String, String> params) {
            events.add(event);
        }

        public void onLoginSuccess(String json) {
            logins.add(json);
        }

        public void onAuthCode(String authCode) {
        }
    };

    @Before
    public void setUp() {
        simNumber(PHONE);
        OneKeyLoginActivity.setLoginCallback(callback);
        // The track listener is static and is cleared here; so when the wechat test finds the
        // callback in it, the switch to normal login must have set it.
        NormalLoginNewActivity.setTrackListener(null);
    }

    private static void simNumber(String number) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number(number);
    }

    private static RequestConfig.RequestConfigBuilder config() {
        // Both settings are needed for the auth page; the last test shows that without the app id
        // the activity falls back.
        return TestHost.config().setShanYanAppId("sy-test").setOneKeyLoginEnabled(true);
    }

    private static OneKeyLoginActivity open() {
        return Robolectric.buildActivity(OneKeyLoginActivity.class).setup().get();
    }

    private static ShanYanUIConfig authPage() {
        return OneKeyLoginManager.getInstance().getAuthThemeConfig();
    }

    private static void assertNormalLoginOpened(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(NormalLoginNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    private void assertLoggedInAndClosed(OneKeyLoginActivity activity) {
        TestHost.waitFor(activity::isFinishing);
        BizData saved = LoginManager.getInstance().getLoginData();
        assertEquals(PHONE, saved.getUserInfo().getPhone());
        // The host receives exactly the JSON of the saved login data, and the auth page is closed
        // afterwards.
        assertEquals(JsonUtils.toJson(saved), logins.get(0));
        assertTrue(events.contains(StatConstants.EVENT_ONE_KEY_LOGIN_SUCCESS));
        assertFalse(OneKeyLoginManager.getInstance().isAuthPageOpen());
    }

    @Test
    public void oneKeyButtonOpensTheAuthPageWithTheConfiguredLook() {
        TestHost.init(config().setUserAgreementUrl("https://example.com/user").build());
        NormalLoginNewActivity normal = Robolectric.buildActivity(NormalLoginNewActivity.class).setup().get();
        normal.findViewById(R.id.one_key_login_button).performClick();
        Intent next = Shadows.shadowOf(normal).getNextStartedActivity();
        Robolectric.buildActivity(OneKeyLoginActivity.class, next).setup();

        assertTrue(OneKeyLoginManager.getInstance().isAuthPageOpen());
        // The custom views come in a fixed order: logo, close button, then the row of other login
        // buttons.
        List<View> views = authPage().getCustomViews();
        assertNotNull(views.get(0).findViewById(R.id.logo_default));
        assertNotNull(views.get(1).findViewById(R.id.btn_closing));
        assertNotNull(views.get(2).findViewById(R.id.single_login_other_btn));
        // The fifth privacy-text entry holds the app's name.
        List<?> text = (List<?>) authPage().get("privacyText");
        assertTrue(((String) text.get(4)).contains("示例应用"));
        // The first extra agreement entry on the auth page links to the configured user agreement.
        ConfigPrivacyBean agreement = ((List<ConfigPrivacyBean>) authPage().get("morePrivacy")).get(0);
        assertEquals("https://example.com/user", agreement.getUrl());
    }

    @Test
    public void loginButtonWithTheAgreementTickedLogsInAndCloses() {
        TestHost.init(config().setPrivacyChecked(true).build());
        OneKeyLoginActivity activity = open();
        // performLoginClick acts as a tap on the auth page's own login button.
        OneKeyLoginManager.getInstance().performLoginClick();
        // With the agreement already ticked, no privacy dialog comes between the tap and the
        // login.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PrivacyDialog);
        assertLoggedInAndClosed(activity);
    }

    @Test
    public void loginButtonWithoutTheAgreementAsksAndAgreeingLogsIn() {
        TestHost.init(config().build());
        OneKeyLoginActivity activity = open();
        OneKeyLoginManager.getInstance().performLoginClick();
        // Without agreement nothing is logged in until the dialog is answered.
        assertTrue(logins.isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        dialog.findViewById(R.id.dialog_btn_quick_login).performClick();
        assertLoggedInAndClosed(activity);
    }

    @Test
    public void authPageButtonsStartWechatSwitchToNormalLoginAndClose() throws Exception {
        TestHost.init(config().setThirdPartyLoginEnabled(true).setWxAppId("wx-test").build());
        OneKeyLoginActivity activity = open();
        View row = authPage().getCustomViews().get(2);
        row.findViewById(R.id.login_wechat_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog && dialog.isShowing());
        // Clearing the logs ensures the sendReq line found below comes from this tap.
        ShadowLog.clear();
        // A user reads the dialog first; taps within 500 ms of each other are dropped.
        Thread.sleep(600);
        dialog.findViewById(R.id.dialog_btn_quick_login).performClick();
        // Confirming opens no new dialog, so the latest dialog is still the privacy one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // The WeChat SDK got the auth request (it refuses it: no WeChat app on this device).
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("sendReq")));

        Thread.sleep(600);
        // The other-login button opens normal login, closes this activity, reports the switch
        // event and hands the callback on as the track listener.
        row.findViewById(R.id.login_other_btn).performClick();
        assertNormalLoginOpened(activity);
        assertTrue(events.contains(StatConstants.EVENT_SWITCH_LOGIN));
        assertSame(callback, NormalLoginNewActivity.getTrackListener());

        // The first activity has finished, so a new one opens the auth page again to test its
        // close button.
        OneKeyLoginActivity second = open();
        authPage().getCustomViews().get(1).findViewById(R.id.btn_closing).performClick();
        assertTrue(second.isFinishing());
        assertFalse(OneKeyLoginManager.getInstance().isAuthPageOpen());
    }

    @Test
    public void sdkNotReadyFallsBackToNormalLogin() {
        // With no ShanYan app id the activity shows the auto-switch toast and falls back to normal
        // login.
        TestHost.init(TestHost.config().setOneKeyLoginEnabled(true).build());
        OneKeyLoginActivity noAppId = open();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unified_toast_login_failed_auto_change),
                ShadowToast.getTextOfLatestToast());
        assertNormalLoginOpened(noAppId);

        // With no SIM number, even a full config falls back to normal login.
        simNumber(null);
        TestHost.init(config().build());
        assertNormalLoginOpened(open());
    }
}
