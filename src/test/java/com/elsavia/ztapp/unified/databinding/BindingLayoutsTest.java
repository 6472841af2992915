package com.elsavia.ztapp.unified.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elsavia.ztapp.unified.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.compat.TestHost;

/**
 * The screens get their bindings through DataBindingUtil: the mapper picks the binding by layout
 * and the tags in each layout hand every include and view to its slot.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestHost.init(TestHost.config().build());
    }

    @SuppressWarnings("unchecked")
    private <T extends ViewDataBinding> T inflate(int layout, Class<?> impl) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(app), layout, null, false);
        assertEquals(impl, binding.getClass());
        return (T) binding;
    }

    @Test
    public void normalLoginLayoutBindsItsIncludesAndInputs() {
        UnifiedActivityNormalLoginNewBinding b = inflate(R.layout.unified_activity_normal_login_new,
                UnifiedActivityNormalLoginNewBindingImpl.class);
        assertNotNull(b.titleBar.rightView);
        assertNotNull(b.loginLayout.loginButton);
        assertNotNull(b.agreementLayout.agreementCheckBox);
        assertNotNull(b.loginTypeLayout.registerButton);
        assertNotNull(b.itemsOtherLogin);
        // Each input shows its own field, and the password and graphic code inputs start hidden.
        assertEquals(View.GONE, b.passwordInput.getVisibility());
        assertEquals(View.GONE, b.graphicCodeInput.getVisibility());
        b.phoneInput.setText("13800000000");
        assertEquals("13800000000", b.phoneInput.getPhoneNumber());
        assertEquals("", b.verifyCodeInput.getPhoneNumber());
        // Included bindings are bound to the views inside the activity's tree.
        assertSame(b.getRoot().findViewById(R.id.agree_privacy_checkbox), b.agreementLayout.agreementCheckBox);
    }

    @Test
    public void formLayoutsBindTheirIncludes() {
        UnifiedActivityRegisterBinding reg = inflate(R.layout.unified_activity_register, UnifiedActivityRegisterBindingImpl.class);
        assertNotNull(reg.loginButton.loginButton);
        assertNotNull(reg.privacyBinding.agreementCheckBox);
        assertNotNull(reg.titleBarBack);
        assertEquals(View.GONE, reg.referenceEdit.getVisibility());

        UnifiedActivityForgotPasswordBinding fp = inflate(R.layout.unified_activity_forgot_password,
                UnifiedActivityForgotPasswordBindingImpl.class);
        assertNotNull(fp.loginBtn.loginButton);
        assertNotNull(fp.privacy.agreementCheckBox);
        assertNotNull(fp.titleBarBack);

        UnifiedActivityBindWxBinding wx = inflate(R.layout.unified_activity_bind_wx, UnifiedActivityBindWxBindingImpl.class);
        assertNotNull(wx.loginBtn.loginButton);
        assertNotNull(wx.privacy.agreementCheckBox);
        assertNotNull(wx.titleBarBack);
    }

    @Test
    public void pageLayoutsBindTheirRootsAndViews() {
        UnifiedActivityChangePasswordBinding cp = inflate(R.layout.unified_activity_change_password,
                UnifiedActivityChangePasswordBindingImpl.class);
        assertSame(cp.getRoot(), cp.rootLayout);
        assertNotNull(cp.changePwdTitleBar);
        inflate(R.layout.unified_activity_one_key_login, UnifiedActivityOneKeyLoginBindingImpl.class);
        inflate(R.layout.unified_activity_wxentry, UnifiedActivityWxentryBindingImpl.class);
    }
}
