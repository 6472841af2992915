/*
 * Robolectric tests of the change- and reset-password screen, opened directly with an intent. The
 * intent's TYPE, USER_NAME and REGION_CODE extras set the mode, the prefilled phone and the
 * dialing code; TYPE 2 shows a repeat-password row and TYPE 1 does not. open builds the screen and
 * finds its data binding, and the tests read and drive every view through that binding. tap waits
 * out the double-tap guard but does not drain the looper, so asynchronous outcomes are awaited
 * with TestHost.waitFor. The host result callback, set in setUp, stores the last JSON in result,
 * which lets a test check that nothing was sent.
 */
package com.elsavia.ztapp.unified.ui.resetpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.elsavia.ztapp.unified.R;
import com.elsavia.ztapp.unified.databinding.UnifiedActivityChangePasswordBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.compat.BizData;
import app.compat.LoginManager;
import app.compat.TestHost;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {
    private ResetPasswordActivity activity;
    private UnifiedActivityChangePasswordBinding b;
    /**
     * Stays null until the screen reports a result; the validation test asserts it is still null
     * after every rejected confirm.
     */
    private String result;

    @Before
    public void setUp() {
        // Each test starts from the default configuration.
        TestHost.init(TestHost.config().build());
        // The callback is set through a static method, once per test, before any screen opens.
        ResetPasswordActivity.setResultCallback(json -> result = json);
    }

    /**
     * Replaces activity and b, so one test can reopen the screen in another mode or for another
     * phone. The region extra is given without a plus sign and shown with one.
     */
    private void open(String type, String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordActivity.class)
                .putExtra("TYPE", type).putExtra("USER_NAME", phone).putExtra("REGION_CODE", "86");
        activity = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
        // The binding is looked up through a view inside the bound layout.
        b = DataBindingUtil.findBinding(activity.findViewById(R.id.title_bar));
    }

    /** A user's taps are more than the screen's 500 ms double-tap guard apart. */
    private void tap(View view) throws InterruptedException {
        // 550 ms exceeds the 500 ms guard; without it, a second tap within a test could be
        // ignored.
        Thread.sleep(550);
        view.performClick();
    }

    private String error() {
        // All validation and server messages share this one label, so each check reads the same
        // view.
        return b.changePwdError.getText().toString();
    }

    private String str(int id) {
        return activity.getString(id);
    }

    @Test
    public void getCodeCountsDownAndSendsTheCodeToTheAccountPhone() throws Exception {
        TestHost.server().register("13700000001", "Old12345");
        open("2", "13700000001");
        tap(b.changePwdGetCode);
        // Focus moving to the code field marks a successful send.
        TestHost.waitFor(() -> b.changePwdCode.isFocused());
        assertTrue(TestHost.server().lastSmsCode("13700000001") != null);
        assertEquals(View.GONE, b.changePwdGetCode.getVisibility());
        assertEquals(View.VISIBLE, b.changePwdResend.getVisibility());
        // The resend label ends in a parenthesised seconds count, showing that the countdown has
        // started.
        assertTrue(b.changePwdResend.getText().toString().matches("重发\\(\\d+s\\)"));

        // An unregistered phone: its tip shows and the get-code button comes back.
        open("2", "13700000002");
        tap(b.changePwdGetCode);
        // Waiting for get-code to reappear covers the failed send.
        TestHost.waitFor(() -> b.changePwdGetCode.getVisibility() == View.VISIBLE);
        assertEquals(str(R.string.unified_phone_no_register), error());
        assertEquals(View.GONE, b.changePwdResend.getVisibility());

        // A reply that does not parse: the default error shows and the get-code button comes back.
        TestHost.withServerAnswering("<html>Bad Gateway</html>", () -> {
            // The open-tap-wait sequence runs inside the block, so the get-code request meets the
            // non-JSON body.
            open("2", "13700000001");
            tap(b.changePwdGetCode);
            TestHost.waitFor(() -> b.changePwdGetCode.getVisibility() == View.VISIBLE);
            assertEquals(str(R.string.unified_toast_default_error), error());
        });
    }

    @Test
    public void confirmChangesThePasswordSavesTheLoginAndHandsTheResultToTheHost() throws Exception {
        TestHost.server().register("13700000003", "Old12345");
        // A logged-in user changes the password: the region is shown and sent as ccode.
        LoginManager.getInstance().saveLogin(JSON.parseObject("{\"sessionId\":\"old\"}", BizData.class));
        open("2", "13700000003");
        // REGION_CODE 86 from open is shown as +86.
        assertEquals("+86", b.changePwdRegion.getText().toString());
        tap(b.changePwdGetCode);
        TestHost.waitFor(() -> b.changePwdCode.isFocused());
        b.changePwdCode.setText(TestHost.server().lastSmsCode("13700000003"));
        b.changePwdNew.setText("New#2345");
        b.changePwdRepeat.setText("New#2345");
        // Confirm is enabled once the code and both password rows are filled.
        assertTrue(b.changePwdBtn.isEnabled());
        tap(b.changePwdBtn);
        TestHost.waitFor(() -> activity.isFinishing());
        // The JSON handed to the host reports code 000000 on success.
        assertEquals("000000", JSON.parseObject(result).getString("code"));
        assertEquals(str(R.string.unified_pwd_reset_success), ShadowToast.getTextOfLatestToast());
        assertEquals("13700000003", LoginManager.getInstance().getLoginData().getUserInfo().getPhone());
    }

    /** Each check shows its own message, in order, and sends nothing: the code stays unused. */
    @Test
    public void confirmChecksPhoneCodePasswordThenRepeatBeforeAnyRequest() throws Exception {
        // With no phone at all, the first check fires before any code has been requested.
        open("2", null);
        tap(b.changePwdBtn);
        assertEquals(str(R.string.unified_hint_phone_number), error());
        TestHost.server().register("13700000004", "Old12345");
        open("2", "13700000004");
        tap(b.changePwdGetCode);
        TestHost.waitFor(() -> b.changePwdCode.isFocused());
        tap(b.changePwdBtn);
        assertEquals(str(R.string.unified_hint_verify_code_tip), error());
        b.changePwdCode.setText(TestHost.server().lastSmsCode("13700000004"));
        tap(b.changePwdBtn);
        assertEquals(str(R.string.unified_hint_password_tip), error());
        // Lowercase letters and digits are only two classes, so the password-rule message shows
        // even though both rows match.
        b.changePwdNew.setText("abcdefg1");
        b.changePwdRepeat.setText("abcdefg1");
        tap(b.changePwdBtn);
        assertEquals(str(R.string.unified_register_password_tps), error());
        // Only the new row changes, so the rows now differ and the mismatch message, the last
        // check, shows.
        b.changePwdNew.setText("Abcdefg1");
        tap(b.changePwdBtn);
        assertEquals(str(R.string.unified_pwd_un_same), error());
        assertNull(result);
        // Reset mode has no repeat row: the same code then goes through.
        // The phone typed last enables confirm; its clear button empties it.
        open("1", "13700000004");
        // Reuses the code sent earlier, which none of the rejected attempts consumed.
        b.changePwdCode.setText(TestHost.server().lastSmsCode("13700000004"));
        b.changePwdNew.setText("Abcdefg1");
        b.etChangePwdPhone.setText("13700000004");
        assertTrue(b.changePwdBtn.isEnabled());
        b.btnPhoneClear.performClick();
        assertEquals("", b.etChangePwdPhone.getText().toString());
        assertFalse(b.changePwdBtn.isEnabled());
        b.etChangePwdPhone.setText("13700000004");
        tap(b.changePwdBtn);
        TestHost.waitFor(() -> activity.isFinishing());
        assertEquals(str(R.string.unified_resetpassword_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneMaskingClearButtonsAndTitleBarBack() throws Exception {
        open("2", "13812345678");
        // An 11-digit phone shows its first three and last four digits with four asterisks between
        // them; the eye button toggles between masked and full.
        assertEquals("138****5678", b.etChangePwdPhone.getText().toString());
        b.eyePhone.performClick();
        assertEquals("13812345678", b.etChangePwdPhone.getText().toString());
        b.eyePhone.performClick();
        assertEquals("138****5678", b.etChangePwdPhone.getText().toString());

        b.changePwdNew.setText("Abc");
        // The clean button is visible only while the new-password field has text.
        assertEquals(View.VISIBLE, b.changePwdPasswordClean.getVisibility());
        b.changePwdPasswordClean.performClick();
        assertEquals("", b.changePwdNew.getText().toString());
        assertEquals(View.GONE, b.changePwdPasswordClean.getVisibility());

        // The configure does not hide the close button, so the title bar's back closes the screen.
        b.changePwdTitleBar.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
