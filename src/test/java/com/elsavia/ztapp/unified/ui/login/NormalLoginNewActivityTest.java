/*
 * Robolectric tests of the normal login screen as the host uses it. Each test starts the screen
 * through LoginSdk.startLogin, then types, taps and reads the fake server's SMS and captcha
 * records to run real flows. The flows are SMS login, password login that turns on the captcha,
 * region codes, the agreement prompt and the hand-off to other screens. Successful logins land in
 * the logins list through the shared callback. Taps are spaced by the screen's 500 ms tap window,
 * and async results are awaited with TestHost.waitFor.
 */
package com.elsavia.ztapp.unified.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.elsavia.ztapp.unified.R;
import com.elsavia.ztapp.unified.common.cpn.CustomEditTextNew;
import com.elsavia.ztapp.unified.ui.dialog.RegionSelectBottomFragment;
import com.elsavia.ztapp.unified.ui.forgotpassword.ForgotPasswordActivity;
import com.elsavia.ztapp.unified.ui.h5.UnifiedWebViewActivity;
import com.elsavia.ztapp.unified.ui.register.RegisterActivity;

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
import java.util.HashMap;
import java.util.List;

import app.compat.LoginConfigure;
import app.compat.LoginManager;
import app.compat.LoginSdk;
import app.compat.RequestConfig;
import app.compat.TestHost;

@RunWith(RobolectricTestRunner.class)
public class NormalLoginNewActivityTest {
    /**
     * Each onLoginSuccess payload, in order; tests check the first one or that none arrived.
     */
    private final List<String> logins = new ArrayList<>();
    private final LoginSdk.LoginCallback callback = new LoginSdk.LoginCallback() {
        @Override
        public void onEvent(String category, String event, HashMap<String, String> params) {
        }

        @Override
        public void onLoginSuccess(String json) {
            logins.add(json);
        }

        @Override
        public void onAuthCode(String authCode) {
        }
    };

    /** The host's part: init the SDK, start login from one of its activities, open what it started. */
    private NormalLoginNewActivity open(RequestConfig config) {
        TestHost.init(config);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startLogin only starts the screen from the host; the started intent is then used to
        // build it, so the screen receives whatever startLogin put in the intent.
        LoginSdk.startLogin(host, callback);
        Intent started = shadowOf(host).getNextStartedActivity();
        // This checks that startLogin opened the normal login screen and no other.
        assertEquals(NormalLoginNewActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(NormalLoginNewActivity.class, started).setup().get();
    }

    private static CustomEditTextNew field(Activity screen, int id) {
        return screen.findViewById(id);
    }

    private static void type(Activity screen, int id, String text) {
        // CustomEditTextNew wraps an EditText, and text set on that inner view is what the screen
        // reads.
        field(screen, id).getEditText().setText(text);
    }

    private static <T extends View> T in(Activity screen, int fieldId, int viewId) {
        return field(screen, fieldId).findViewById(viewId);
    }

    private static String tip(Activity screen, int fieldId) {
        TextView tip = in(screen, fieldId, R.id.error_tip);
        // A hidden tip counts as "", so a waitFor comparing tip text stays false until the tip is
        // both shown and holds the text.
        return tip.getVisibility() == View.VISIBLE ? tip.getText().toString() : "";
    }

    private static void tick(Activity screen) {
        ((CheckBox) screen.findViewById(R.id.agree_privacy_checkbox)).setChecked(true);
    }

    /** At a user's pace: the screen ignores a tap within 500 ms of the one before. */
    private static void tap(View view) throws InterruptedException {
        // 600 ms leaves a 100 ms margin over the 500 ms window, so every tap is accepted.
        Thread.sleep(600);
        view.performClick();
    }

    private static void tap(Activity screen, int id) throws InterruptedException {
        tap(screen.findViewById(id));
    }

    private static void sendCode(Activity screen, String phone) throws InterruptedException {
        type(screen, R.id.phone_input, phone);
        tap(in(screen, R.id.verify_code_input, R.id.send_verify_code));
        // lastSmsCode stays null until the fake server has sent a code to this number, so this
        // waits for the send to finish.
        TestHost.waitFor(() -> TestHost.server().lastSmsCode(phone) != null);
    }

    private static void clickLink(TextView text, int index, Activity starter, String url) {
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[index].onClick(text);
        Intent web = shadowOf(starter).getNextStartedActivity();
        assertEquals(UnifiedWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web page gets its address from the unified_web_url extra.
        assertEquals(url, web.getStringExtra("unified_web_url"));
    }

    /** A private field the screens keep (the captcha token, the callbacks handed on). */
    private static Object read(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void startOpensSmsLogin() throws Exception {
        NormalLoginNewActivity screen = open(TestHost.config().build());
        // Under the default config the code field is shown and the password field is hidden, so
        // SMS login comes first.
        assertEquals(View.VISIBLE, field(screen, R.id.verify_code_input).getVisibility());
        assertEquals(View.GONE, field(screen, R.id.password_input).getVisibility());
        assertTrue(((TextView) screen.findViewById(R.id.link_privacy_agreement)).getText().toString().startsWith("同意示例应用"));
    }

    @Test
    public void smsCodeLogin() throws Exception {
        String phone = "13800000001";
        NormalLoginNewActivity screen = open(TestHost.config().build());
        type(screen, R.id.phone_input, phone);
        tap(in(screen, R.id.verify_code_input, R.id.send_verify_code));
        // The agreement was not ticked, so the send opens a dialog; the code is sent only after
        // the dialog's confirm button is tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_quick_login));
        TextView resend = in(screen, R.id.verify_code_input, R.id.resend_verify_code);
        TestHost.waitFor(() -> resend.getVisibility() == View.VISIBLE);
        // The countdown starts at 59 s; idling the main looper for 10 s moves it to 49 s, so it
        // ticks with the looper's clock.
        assertEquals("重新发送（59s）", resend.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("重新发送（49s）", resend.getText().toString());

        type(screen, R.id.verify_code_input, TestHost.server().lastSmsCode(phone));
        tap(screen, R.id.login_button);
        // The login completes asynchronously; the first success payload holds the phone, and the
        // session is saved.
        TestHost.waitFor(() -> !logins.isEmpty());
        assertTrue(logins.get(0).contains(phone));
        assertTrue(LoginManager.getInstance().isLoggedIn());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongCodeAndMalformedPhoneShowTheirTips() throws Exception {
        NormalLoginNewActivity screen = open(TestHost.config().build());
        // Ticking the agreement means the login button goes straight to the server, with no prompt
        // first.
        tick(screen);
        type(screen, R.id.phone_input, "13800000002");
        type(screen, R.id.verify_code_input, "123456");
        tap(screen, R.id.login_button);
        TestHost.waitFor(() -> tip(screen, R.id.verify_code_input).equals("验证码错误"));

        // A five-digit phone fails the screen's format check and puts the tip on the phone field,
        // not the code field.
        type(screen, R.id.phone_input, "12345");
        tap(screen, R.id.login_button);
        TestHost.waitFor(() -> tip(screen, R.id.phone_input).equals("请输入正确的手机号"));
        assertTrue(logins.isEmpty());
    }

    @Test
    public void sendCodeRefusedShowsThePhoneTipAndNoCountdown() throws Exception {
        NormalLoginNewActivity screen = open(TestHost.config().build());
        tick(screen);
        type(screen, R.id.phone_input, "12345");
        tap(in(screen, R.id.verify_code_input, R.id.send_verify_code));
        TestHost.waitFor(() -> tip(screen, R.id.phone_input).equals("请输入正确的手机号"));
        // A refused send never starts the countdown, so the resend view stays hidden.
        assertEquals(View.GONE, in(screen, R.id.verify_code_input, R.id.resend_verify_code).getVisibility());
    }

    @Test
    public void loginWithoutEncryptKeyShowsTheErrorAndRestoresTheButton() throws Exception {
        // With no encrypt key the login cannot go ahead; the screen shows one failure toast and
        // returns the button to its idle label.
        NormalLoginNewActivity screen = open(TestHost.config().setEncryptKey(null).build());
        tick(screen);
        TextView button = screen.findViewById(R.id.login_button);
        type(screen, R.id.phone_input, "13800000007");
        type(screen, R.id.verify_code_input, "123456");
        tap(button);
        TestHost.waitFor(() -> button.getText().toString().equals("登录"));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("操作失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        // Password mode fails the same way, giving a second toast, so both modes need the key.
        tap(screen, R.id.password_login_button);
        type(screen, R.id.password_input, "Abc12345");
        tap(button);
        TestHost.waitFor(() -> button.getText().toString().equals("登录"));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void passwordLoginTurnsCaptchaOnAfter101001() throws Exception {
        String phone = "13800000003";
        TestHost.server().register(phone, "Abc12345");
        NormalLoginNewActivity screen = open(TestHost.config().build());
        tick(screen);
        tap(screen, R.id.password_login_button);
        type(screen, R.id.phone_input, phone);
        type(screen, R.id.password_input, "Wrong123");
        tap(screen, R.id.login_button);
        // The first attempt with a wrong password puts the tip on the password field.
        TestHost.waitFor(() -> tip(screen, R.id.password_input).equals("账号或密码错误"));

        type(screen, R.id.password_input, "Abc12345");
        // Even with the right password, this attempt does not log in: it shows the graphic-code
        // field and loads its image.
        tap(screen, R.id.login_button);
        ImageView image = in(screen, R.id.graphic_code_input, R.id.img_graphic_code);
        TestHost.waitFor(() -> image.getDrawable() != null);
        assertEquals(View.VISIBLE, field(screen, R.id.graphic_code_input).getVisibility());
        // The captcha token is private, and the fake server needs it to say which text the image
        // shows.
        String token = (String) read(NormalLoginNewActivity.class, screen, "token");
        type(screen, R.id.graphic_code_input, TestHost.server().captchaText(token));
        tap(screen, R.id.login_button);
        TestHost.waitFor(() -> !logins.isEmpty());
        assertTrue(logins.get(0).contains(phone));
    }

    @Test
    public void defaultModeFollowsSortOrder() throws Exception {
        // Both modes are enabled, and the one built from 2 is listed first; that mode's password
        // field is the one shown.
        NormalLoginNewActivity screen = open(TestHost.config().setLoginModes(new LoginConfigure.LoginModes(
                new LoginConfigure.LoginMode(2, true), new LoginConfigure.LoginMode(1, true))).build());
        assertEquals(View.VISIBLE, field(screen, R.id.password_input).getVisibility());
        assertEquals(View.GONE, field(screen, R.id.verify_code_input).getVisibility());
    }

    @Test
    public void regionPickSetsDialingCodeLengthAndCcode() throws Exception {
        NormalLoginNewActivity screen = open(TestHost.config().setRegionEnabled(true).build());
        TextView region = in(screen, R.id.phone_input, R.id.tv_region);
        // With +86 the number is cut to 11 digits: "138000000041" gives "13800000004".
        type(screen, R.id.phone_input, "138000000041");
        assertEquals("+86", region.getText().toString());
        assertEquals("13800000004", field(screen, R.id.phone_input).getPhoneNumber());

        tap(in(screen, R.id.phone_input, R.id.ll_region_group));
        shadowOf(Looper.getMainLooper()).idle();
        // The region sheet is a bottom fragment found by its tag once the looper has run the show.
        RegionSelectBottomFragment sheet = (RegionSelectBottomFragment) screen.getSupportFragmentManager().findFragmentByTag("chooseRegionBottomFragment");
        RecyclerView list = sheet.getDialog().findViewById(R.id.recyclerView);
        // The second row of the list is +852.
        tap(list.getChildAt(1).findViewById(R.id.unified_region_action));
        assertEquals("+852", region.getText().toString());
        // The user leaves for the SMS app and comes back; the pick stays.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        assertEquals("+852", region.getText().toString());
        type(screen, R.id.phone_input, "5123456789");
        // With +852 the number is cut to 8 digits: "5123456789" gives "51234567".
        assertEquals("51234567", field(screen, R.id.phone_input).getPhoneNumber());

        tick(screen);
        sendCode(screen, "51234567");
        type(screen, R.id.verify_code_input, TestHost.server().lastSmsCode("51234567"));
        tap(screen, R.id.login_button);
        TestHost.waitFor(() -> !logins.isEmpty());
        // The login payload carries the picked region as "ccode":"852".
        assertTrue(logins.get(0), logins.get(0).contains("\"ccode\":\"852\""));
    }

    @Test
    public void agreementLinksOpenTheirPagesAndThePromptAgreesAndRetries() throws Exception {
        NormalLoginNewActivity screen = open(TestHost.config().setUserAgreementUrl("https://example.com/user")
                .setPrivacyPolicyUrl("https://example.com/privacy").build());
        clickLink(screen.findViewById(R.id.link_privacy_agreement), 0, screen, "https://example.com/user");

        type(screen, R.id.phone_input, "13800000005");
        type(screen, R.id.verify_code_input, "123456");
        // With the agreement unticked, the login button opens the prompt dialog instead of logging
        // in.
        tap(screen, R.id.login_button);
        Dialog prompt = ShadowDialog.getLatestDialog();
        clickLink(prompt.findViewById(R.id.dialog_tv_title), 1, screen, "https://example.com/privacy");
        // Agreeing in the prompt ticks the checkbox and retries the login, which reaches the
        // server and fails on the unsent code.
        tap(prompt.findViewById(R.id.dialog_btn_quick_login));
        assertTrue(((CheckBox) screen.findViewById(R.id.agree_privacy_checkbox)).isChecked());
        TestHost.waitFor(() -> tip(screen, R.id.verify_code_input).equals("验证码错误"));
    }

    @Test
    public void otherScreensStartWithTheCallback() throws Exception {
        // The device is given a SIM line number for the one-key path before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number("13800000006");
        NormalLoginNewActivity screen = open(TestHost.config().setRegisterEnabled(true)
                .setOneKeyLoginEnabled(true).setShanYanAppId("shanyan-app").build());
        tap(screen, R.id.register_button);
        assertEquals(RegisterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // RegisterActivity keeps the host's callback in a static field, so the same instance
        // reaches it.
        assertSame(callback, read(RegisterActivity.class, null, "loginListener"));

        tap(screen, R.id.password_login_button);
        // The forgot-password link sits in the password field, so password mode is switched on
        // first.
        tap(in(screen, R.id.password_input, R.id.forgot_password));
        assertEquals(ForgotPasswordActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertSame(callback, read(ForgotPasswordActivity.class, null, "loginCallback"));

        tap(screen, R.id.one_key_login_button);
        assertEquals(OneKeyLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertSame(callback, OneKeyLoginActivity.getLoginCallback());
        // The switch to one-key login also finishes this screen.
        assertTrue(screen.isFinishing());
    }
}
