/*
 * Robolectric tests of the register screen, driven the way a user would drive it. They cover the
 * login screen that starts it for a result, the SMS-code privacy dialog, the password rule, the
 * invitation field, and a region picker that is checked on the forgot-password screen as well.
 * TestHost supplies the configuration and an account server whose registered phones and last sent
 * SMS codes the tests set and read. The public static helpers tap and tapTipLink wait out the
 * screens' double-tap guard and then drain the main looper, so every check after them sees the UI
 * settled. The static calls list collects what the host callback received.
 */
package com.elsavia.ztapp.unified.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elsavia.ztapp.unified.R;
import com.elsavia.ztapp.unified.common.cpn.CustomEditTextNew;
import com.elsavia.ztapp.unified.ui.forgotpassword.ForgotPasswordActivity;
import com.elsavia.ztapp.unified.ui.login.NormalLoginNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.compat.LoginManager;
import app.compat.LoginSdk;
import app.compat.SessionManager;
import app.compat.StatConstants;
import app.compat.TestHost;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /** What the host callback received: event names and login JSON. */
    public static final List<String> calls = new ArrayList<>();
    /**
     * Records only event names from onEvent and the raw JSON from onLoginSuccess, in arrival
     * order, and ignores auth codes. Tests therefore read calls by index: a registration yields
     * the send-code event, the login JSON and the register-success event at indices 0, 1 and 2.
     */
    public static final LoginSdk.LoginCallback CALLBACK = new LoginSdk.LoginCallback() {
        @Override
        public void onEvent(String category, String event, HashMap<String, String> params) {
            calls.add(event);
        }

        @Override
        public void onLoginSuccess(String json) {
            calls.add(json);
        }

        @Override
        public void onAuthCode(String authCode) {
        }
    };

    /**
     * Kept from openFromLogin, together with started, so a test can feed the register screen's
     * result back into the login screen that asked for it.
     */
    private NormalLoginNewActivity login;
    private ShadowActivity.IntentForResult started;

    @Before
    public void setUp() {
        // The list is static, so without clearing it entries from an earlier test would shift
        // every index a later test asserts.
        calls.clear();
        // Registration is enabled for every test; tests needing other options call TestHost.init
        // again before building their screen.
        TestHost.init(TestHost.config().setRegisterEnabled(true).build());
    }

    public static CustomEditTextNew field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** A user's tap: the screens ignore taps less than 500 ms apart. */
    public static void tap(View view) {
        // Sleeping first keeps this tap from being dropped as a repeat of the previous one.
        pause();
        view.performClick();
        // Runs everything the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pause() {
        try {
            // 510 ms leaves a small margin over the 500 ms guard.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            // An interruption fails the test rather than shortening the wait, which would let the
            // next tap be ignored.
            throw new AssertionError(e);
        }
    }

    /** Taps send code, agrees in the privacy dialog that asks first, and waits for the answer. */
    public static void sendCode(Activity activity, CustomEditTextNew phoneField, CustomEditTextNew codeField) {
        tap(codeField.findViewById(R.id.send_verify_code));
        // The send tap opens the privacy dialog, so it is the latest dialog; tapping its
        // quick-login button is the agreement that lets the code request go out.
        Dialog privacy = ShadowDialog.getLatestDialog();
        tap(privacy.findViewById(R.id.dialog_btn_quick_login));
        View resend = codeField.findViewById(R.id.resend_verify_code);
        // Waits for either outcome. The resend view appearing means the code was sent, and a
        // non-empty phone tip means the request was refused, for example for an already registered
        // phone. The caller asserts which one happened.
        TestHost.waitFor(() -> resend.getVisibility() == View.VISIBLE || tip(phoneField).length() > 0);
    }

    public static CharSequence tip(CustomEditTextNew field) {
        return ((TextView) field.findViewById(R.id.error_tip)).getText();
    }

    /** Taps the link at the end of a tip. */
    public static void tapTipLink(CustomEditTextNew field) {
        TextView tip = field.findViewById(R.id.error_tip);
        // Assumes the tip text is a Spanned holding at least one ClickableSpan; links[0] is the
        // first link in the text.
        ClickableSpan[] links = ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class);
        pause();
        // The span's click handler is invoked directly, since a click on the TextView itself would
        // not target a particular span.
        links[0].onClick(tip);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The register screen as the login screen's register button starts it, for a result. */
    private RegisterActivity openFromLogin() {
        // Set before the login screen is built, so its events and those of the register screen it
        // starts reach CALLBACK.
        NormalLoginNewActivity.setTrackListener(CALLBACK);
        login = Robolectric.buildActivity(NormalLoginNewActivity.class).setup().get();
        tap(login.findViewById(R.id.register_button));
        // Robolectric records the start instead of launching, keeping the intent and the request
        // code the system would deliver.
        started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        // Drops what the login screen and its register tap produced, so index 0 in each test is
        // the register screen's first entry.
        calls.clear();
        // Building from the recorded intent gives the register screen the same extras it gets when
        // opened from login.
        return Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
    }

    @Test
    public void aNewUserRegistersAndIsLoggedIn() {
        RegisterActivity reg = openFromLogin();
        String phone = "13900000001";
        field(reg, R.id.phone_edit).setText(phone);
        sendCode(reg, field(reg, R.id.phone_edit), field(reg, R.id.verify_code_edit));
        // The server keeps the last code sent to each phone, so the test types the code that was
        // actually issued.
        field(reg, R.id.verify_code_edit).setText(TestHost.server().lastSmsCode(phone));
        field(reg, R.id.password_edit).setText("Abc12345");
        tap(reg.findViewById(R.id.login_button));
        // Registration completes asynchronously; the assertions below run only once the screen has
        // started finishing.
        TestHost.waitFor(reg::isFinishing);

        assertEquals(phone, LoginManager.getInstance().getLastPhone());
        assertEquals(StatConstants.EVENT_SEND_VERIFY_CODE, calls.get(0));
        // The login JSON handed to the host carries the session id that LoginManager now holds.
        assertTrue(calls.get(1).contains(LoginManager.getInstance().getLoginData().getSessionId()));
        assertEquals(StatConstants.EVENT_REGISTER_SUCCESS, calls.get(2));
    }

    @Test
    public void aRegisteredPhoneIsHandedBackToLogin() {
        String phone = "13900000002";
        // Registered before the screen opens, so the send-code request is answered as for an
        // existing account.
        TestHost.server().register(phone, "Abc12345");
        RegisterActivity reg = openFromLogin();
        field(reg, R.id.phone_edit).setText(phone);
        sendCode(reg, field(reg, R.id.phone_edit), field(reg, R.id.verify_code_edit));
        // The phone tip carries the login hint and the link tapped next.
        assertTrue(tip(field(reg, R.id.phone_edit)).toString().contains("直接登录"));

        tapTipLink(field(reg, R.id.phone_edit));
        assertTrue(reg.isFinishing());
        // Delivers the register screen's result code and data to the login screen under the
        // original intent, as the system would after finish; the login screen then fills its phone
        // field from that result.
        shadowOf(login).receiveResult(started.intent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        assertEquals(phone, field(login, R.id.phone_input).getTextString());
    }

    /** 8 to 18 characters with three of upper, lower, digit and symbol; a weak one gets the tip. */
    @Test
    public void passwordRule() {
        // Built directly rather than through login, since only the field rule and the submit check
        // are exercised.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        CustomEditTextNew password = field(reg, R.id.password_edit);
        // Each accepted value has 8 to 18 characters and at least three character classes; the
        // last is exactly 18 long.
        for (String good : new String[]{"Abc12345", "abc123!@", "ABC123!@", "Abcdef!@", "Abcdefgh1234567890"}) {
            password.setText(good);
            assertTrue(good, password.isPasswordFormatValid());
        }
        // Rejected in turn: empty, 7 characters, 19 characters, and three 8-character values with
        // only two classes or one.
        for (String weak : new String[]{"", "Abc1234", "Abcdefgh12345678901", "abc12345", "ABCD_!@#", "abcdefgh"}) {
            password.setText(weak);
            assertFalse(weak, password.isPasswordFormatValid());
        }

        field(reg, R.id.phone_edit).setText("13900000003");
        field(reg, R.id.verify_code_edit).setText("123456");
        // The password field still holds the last weak value. The tap must show the password tip
        // without opening the privacy dialog, which proves validation runs before the dialog.
        tap(reg.findViewById(R.id.login_button));
        assertEquals(reg.getString(R.string.unified_error_tip_password_register), tip(password).toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void invitationFieldShowsOnlyWhenTheConfigAsks() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Hidden under the setUp configuration.
        assertEquals(View.GONE, field(reg, R.id.reference_edit).getVisibility());

        // A second screen is built after this init to observe the changed configuration.
        TestHost.init(TestHost.config().setShowInvitationCode(true).setInvitationCodeHint("邀请码").build());
        reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals(View.VISIBLE, field(reg, R.id.reference_edit).getVisibility());
        assertEquals("邀请码", field(reg, R.id.reference_edit).getEditText().getHint().toString());
    }

    /** Without a login config there is no key to encrypt with: registering shows the default error. */
    @Test
    public void registeringWithoutAConfigShowsTheDefaultError() {
        // Reflection writes null into SessionManager's private config field before the screen
        // exists, so the whole register flow runs without one.
        ReflectionHelpers.setField(SessionManager.getInstance(), "config", null);
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        field(reg, R.id.phone_edit).setText("13900000004");
        field(reg, R.id.verify_code_edit).setText("123456");
        field(reg, R.id.password_edit).setText("Abc12345");
        tap(reg.findViewById(R.id.login_button));
        // Every field passes validation, so the privacy dialog shows; agreeing in it sends the
        // register request that fails.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_quick_login));
        assertEquals(reg.getString(R.string.unified_toast_default_error), ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void aPickedRegionSetsTheDialingCodeOnBothScreens() {
        // Enables the region row on the phone fields of both screens tested below.
        TestHost.init(TestHost.config().setRegionEnabled(true).build());
        pickHongKongAndSendCode(Robolectric.buildActivity(RegisterActivity.class).setup(),
                R.id.phone_edit, R.id.verify_code_edit, "85200011");
        // The forgot-password screen gets a phone already registered on the server, while the
        // register screen got a new one. Each screen is thus given a phone for which the final
        // check expects an SMS code to be sent.
        TestHost.server().register("85200012", "Abc12345");
        pickHongKongAndSendCode(Robolectric.buildActivity(ForgotPasswordActivity.class).setup(),
                R.id.container_phone, R.id.container_verify_code, "85200012");
    }

    /**
     * Picks the second region row and checks that the dialing code survives a stop and restart. It
     * then checks that the phone is cut to the region's length and that a code is sent for it.
     * Field ids are parameters because the two screens name their fields differently.
     */
    private static void pickHongKongAndSendCode(ActivityController<? extends FragmentActivity> screen, int phoneId, int codeId, String phone) {
        FragmentActivity activity = screen.get();
        CustomEditTextNew phoneField = field(activity, phoneId);
        TextView region = phoneField.findViewById(R.id.tv_region);
        assertEquals("+86", region.getText().toString());
        tap(phoneField.findViewById(R.id.ll_region_group));
        // The picker is a dialog fragment found by its tag; its list lives in the fragment's
        // dialog, not among the activity's views.
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("chooseRegionBottomFragment");
        RecyclerView list = sheet.requireDialog().findViewById(R.id.recyclerView);
        // RecyclerView creates its rows only during layout, so the list is measured at 1080 px
        // wide and at most 1920 px high, then laid out, before a row can be fetched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Row 1 is the region whose +852 code the next assertion expects.
        tap(list.getChildAt(1).findViewById(R.id.unified_region_action));
        assertEquals("+852", region.getText().toString());
        // The user leaves for the SMS app and comes back; the pick stays.
        screen.pause().stop().restart().start().resume();
        assertEquals("+852", region.getText().toString());

        // Hong Kong numbers have 8 digits; with ccode 852 the service takes them.
        phoneField.setText(phone + "999");
        // Appending three digits gives 11; the field keeps only the first 8, so the text read back
        // equals the original phone.
        assertEquals(phone, phoneField.getTextString());
        sendCode(activity, phoneField, field(activity, codeId));
        // A non-null code shows the request went out with the 8-digit number.
        assertNotNull(TestHost.server().lastSmsCode(phone));
    }
}
