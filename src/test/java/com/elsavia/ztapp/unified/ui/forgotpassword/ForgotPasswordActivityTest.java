/*
 * Robolectric tests of the forgot-password screen, run against the fake server that TestHost sets
 * up. They reuse RegisterActivityTest's helpers and its static calls list, which CALLBACK appends
 * to. setUp empties that list and re-inits TestHost before each test, so nothing carries over from
 * an earlier test. The tests check three cases: a successful reset logs in with a new session, an
 * unknown phone is steered to registration, and a missing login config ends in the default error
 * toast.
 */
package com.elsavia.ztapp.unified.ui.forgotpassword;

import static com.elsavia.ztapp.unified.ui.register.RegisterActivityTest.CALLBACK;
import static com.elsavia.ztapp.unified.ui.register.RegisterActivityTest.calls;
import static com.elsavia.ztapp.unified.ui.register.RegisterActivityTest.field;
import static com.elsavia.ztapp.unified.ui.register.RegisterActivityTest.sendCode;
import static com.elsavia.ztapp.unified.ui.register.RegisterActivityTest.tap;
import static com.elsavia.ztapp.unified.ui.register.RegisterActivityTest.tapTipLink;
import static com.elsavia.ztapp.unified.ui.register.RegisterActivityTest.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.elsavia.ztapp.unified.R;
import com.elsavia.ztapp.unified.ui.register.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.compat.ApiResponse;
import app.compat.BizData;
import app.compat.LoginManager;
import app.compat.SessionManager;
import app.compat.TestHost;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {
    @Before
    public void setUp() {
        // calls is static in RegisterActivityTest and keeps entries from earlier tests unless it
        // is emptied here; the first test asserts it holds exactly one entry.
        calls.clear();
        TestHost.init(TestHost.config().build());
    }

    @Test
    public void aForgottenPasswordIsResetAndLogsIn() {
        String phone = "13900000011";
        TestHost.server().register(phone, "Old12345");
        // An earlier login on this device left its phone behind.
        LoginManager.getInstance().saveLogin(ApiResponse.of("{\"sessionId\":\"old\",\"userInfo\":{\"phone\":\"" + phone + "\"}}", BizData.class));
        // setLoginCallback is static, so it has to be set before the activity is built for the
        // screen to report the reset login to CALLBACK.
        ForgotPasswordActivity.setLoginCallback(CALLBACK);
        ForgotPasswordActivity fp = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // The phone field starts out filled with the phone from the saved login, with no typing.
        assertEquals(phone, field(fp, R.id.container_phone).getTextString());

        sendCode(fp, field(fp, R.id.container_phone), field(fp, R.id.container_verify_code));
        // The code is read from the fake server's SMS record for this phone, so it is the one the
        // server will accept.
        field(fp, R.id.container_verify_code).setText(TestHost.server().lastSmsCode(phone));
        field(fp, R.id.container_password).setText("New12345!");
        tap(fp.findViewById(R.id.login_button));
        // The reset runs off the main thread; waitFor blocks until the screen starts finishing,
        // which is when the login has been saved.
        TestHost.waitFor(fp::isFinishing);

        BizData saved = LoginManager.getInstance().getLoginData();
        // The new session differs from "old", so the saved login was replaced by the reset's
        // response rather than left as it was.
        assertNotEquals("old", saved.getSessionId());
        assertEquals(1, calls.size());
        // CALLBACK ran exactly once, and the text it recorded contains the new session id.
        assertTrue(calls.get(0).contains(saved.getSessionId()));
    }

    @Test
    public void anUnregisteredPhoneIsOfferedRegistration() {
        ForgotPasswordActivity fp = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        field(fp, R.id.container_phone).setText("13900000012");
        sendCode(fp, field(fp, R.id.container_phone), field(fp, R.id.container_verify_code));
        // A refused send-code adds a link to the phone field's error tip that offers registration.
        assertTrue(tip(field(fp, R.id.container_phone)).toString().contains("去注册"));

        tapTipLink(field(fp, R.id.container_phone));
        // Tapping the tip link starts RegisterActivity and also finishes this screen.
        assertEquals(RegisterActivity.class.getName(), shadowOf(fp).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fp.isFinishing());
    }

    /** Without a login config there is no key to encrypt with: resetting shows the default error. */
    @Test
    public void resettingWithoutAConfigShowsTheDefaultError() {
        // Clearing SessionManager's private config field by reflection leaves the reset with no
        // key.
        ReflectionHelpers.setField(SessionManager.getInstance(), "config", null);
        ForgotPasswordActivity fp = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        field(fp, R.id.container_phone).setText("13900000013");
        field(fp, R.id.container_verify_code).setText("123456");
        field(fp, R.id.container_password).setText("New12345!");
        tap(fp.findViewById(R.id.login_button));
        // The login button first opens a dialog, and the reset continues only after that dialog's
        // confirm button is tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_quick_login));
        assertEquals(fp.getString(R.string.unified_toast_default_error), ShadowToast.getTextOfLatestToast());
        // After the failure the screen stays open, so the user can try again.
        assertFalse(fp.isFinishing());
    }
}
