/*
 * Runs the password reset screen: the user enters a phone number, requests an SMS code, types a
 * new password and submits, and the returned login data is then saved and the screen closes. Text
 * watchers keep the send-code link and the submit button in step with the inputs, and the
 * loginEnabled flag gates submission. Network callbacks hand their parsed replies to a Handler as
 * message 3 (code request) or 4 (reset result), which routes them to handleVerifyCodeResponse and
 * handleLoginResult. When the session config enables regions, the dialing code set through the
 * region sheet is sent as ccode by both requests.
 */
package com.elsavia.ztapp.unified.ui.forgotpassword;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.elsavia.ztapp.unified.R;
import com.elsavia.ztapp.unified.common.base.BaseDataBindingActivity;
import com.elsavia.ztapp.unified.common.cpn.CustomEditTextNew;
import com.elsavia.ztapp.unified.databinding.UnifiedActivityForgotPasswordBinding;
import com.elsavia.ztapp.unified.ui.dialog.RegionSelectBottomFragment;
import com.elsavia.ztapp.unified.ui.login.NormalLoginNewActivity;
import com.elsavia.ztapp.unified.ui.register.RegisterActivity;

import app.compat.ActivityTransitions;
import app.compat.ApiResponse;
import app.compat.BizData;
import app.compat.ChangePasswordRequest;
import app.compat.CipherUtils;
import app.compat.HttpClient;
import app.compat.JsonUtils;
import app.compat.KeyboardUtils;
import app.compat.LoginManager;
import app.compat.LoginSdk;
import app.compat.LogUtils;
import app.compat.PrivacyDialog;
import app.compat.Region;
import app.compat.RegionCodeUtils;
import app.compat.ResourceUtils;
import app.compat.ServerUrls;
import app.compat.SessionManager;
import app.compat.SessionRepository;
import app.compat.TextViewUtils;
import app.compat.ToastUtils;

public class ForgotPasswordActivity extends
        BaseDataBindingActivity<UnifiedActivityForgotPasswordBinding> {
    /**
     * Tracks the submit button's state: true only while setLoginButtonEnabled was the last state
     * applied. The click handler ignores taps while it is false.
     */
    private boolean loginEnabled = false;
    private RegionSelectBottomFragment regionFragment;
    /**
     * Receives the network results as messages 3 and 4 and routes them in
     * MessageHandler.handleMessage.
     */
    private Handler handler = new MessageHandler();
    private PrivacyDialog privacyDialog;
    /**
     * Holds the latest resend countdown so that onDestroy can cancel it; each successful code
     * request assigns a new timer here.
     */
    private CountDownTimer resendTimer;
    /**
     * Static and shared by every instance, and it stays set after this screen closes. It is
     * invoked only after the returned login data has been saved.
     */
    private static LoginSdk.LoginCallback loginCallback;

    public static void setLoginCallback(LoginSdk.LoginCallback loginCallback) {
        ForgotPasswordActivity.loginCallback = loginCallback;
        LogUtils.log("LoginManager", "loginCallBackListener：" + loginCallback);
    }

    @Override
    public void closeActivity() {
        finish();
        ActivityTransitions.applyNoTransition(this);
    }

    @Override
    public int getLayout() {
        return R.layout.unified_activity_forgot_password;
    }

    public void init() {
        initBackBtn();
        initPageTitle();
        setPageTitle(ResourceUtils.getString(R.string.unified_page_title_forgot_password));
        resetAllErrorTips();
        initInputFields();
        // Runs after initInputFields so the button starts disabled even when a saved phone was
        // filled in. The text watchers that would otherwise decide this are not attached yet.
        setLoginButtonDisabled();
        focusPhoneInput();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // init must run before the bindings below: the saved phone is filled in before any watcher
        // is attached, so that prefill does not trigger them.
        init();
        bindLoginButton();
        bindPhoneWatcher();
        bindSendCodeClick();
        addTextWatchers();
        bindRegionClick();
        // Set once here, not on every resume, so a region picked in the sheet survives a trip to
        // another app.
        updateRegionInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the region sheet if it is still showing when the screen is destroyed.
        dismissRegionFragment();
        // Stops the resend countdown so it no longer updates the views of the closed screen.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void bindRegionClick() {
        binding.containerPhone.setClickRegionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegionSelector();
            }
        });
    }

    private void bindLoginButton() {
        binding.loginBtn.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored unless all three fields are non-empty, as tracked by
                // loginEnabled.
                if (isFastDDoubleClick()) {
                    return;
                }
                if (loginEnabled) {
                    if (!isInputValid()) {
                        return;
                    }

                    hideKeyboardAndClearFocus();
                    ChangePasswordRequest request = new ChangePasswordRequest();
                    request.setUserAccount(binding.containerPhone.getPhoneNumber());
                    request.setPassword(binding.containerPassword.getTextString());
                    request.setSmsCaptcha(binding.containerVerifyCode.getTextString());
                    // The screen has one password field, so the same text is sent as both the
                    // password and its confirmation.
                    request.setRePassword(binding.containerPassword.getTextString());
                    // The dialing code is sent only when the session config enables regions and
                    // the phone field shows a code. For example, a region text of "+44" is sent as
                    // ccode "44".
                    if (SessionManager.getInstance() != null && SessionManager.getInstance().getConfig() != null && SessionManager.getInstance().getConfig().isRegionEnabled() && !TextUtils.isEmpty(binding.containerPhone.getRegionText())) {
                        String ccode = binding.containerPhone.getRegionText();
                        if (ccode.contains("+")) {
                            ccode = ccode.replace("+", "");
                        }
                        request.setCcode(ccode);
                    }
                    // Only the button text changes to the in-progress label and loginEnabled stays
                    // true. handleLoginResult restores the normal label when the reply arrives.
                    setLoginButtonLogging();
                    submitChangePassword(request);
                }
            }
        });
    }

    private void bindSendCodeClick() {
        binding.containerVerifyCode.setClickSendVerifyCodeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVerifyCodeIfValid();
            }
        });
    }

    private void addTextWatchers() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // One watcher is shared by the three fields, so an edit in any of them
                // re-evaluates the button from all three.
                if (allInputsFilled()) {
                    setLoginButtonEnabled();
                } else {
                    setLoginButtonDisabled();
                }
            }
        };

        binding.containerPhone.addTextWatcher(textWatcher);
        binding.containerPassword.addTextWatcher(textWatcher);
        binding.containerVerifyCode.addTextWatcher(textWatcher);
    }

    private void bindPhoneWatcher() {
        final CustomEditTextNew phoneInput = binding.containerPhone;
        phoneInput.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send-code link follows the phone field alone: any text enables it, and
                // clearing the field disables it.
                if (!phoneInput.isCurrentInputEmpty()) {
                    binding.containerVerifyCode.enableSendCode();
                } else {
                    binding.containerVerifyCode.disableSendCode();
                }
            }
        });
    }

    private void setLoginButtonDisabled() {
        loginEnabled = false;
        binding.loginBtn.loginButton
                .setBackground(ResourceUtils.getDrawable(R.drawable.unified_disable_login_btn_bg_b));
        binding.loginBtn.loginButton.setTextColor(ResourceUtils.getColor(R.color.unified_medium_gray));
        binding.loginBtn.loginButton.setText(ResourceUtils.getString(R.string.unified_text_do_login));
    }

    private void setLoginButtonEnabled() {
        loginEnabled = true;
        binding.loginBtn.loginButton
                .setBackground(ResourceUtils.getDrawable(R.drawable.unified_enable_login_btn_bg));
        binding.loginBtn.loginButton.setTextColor(ResourceUtils.getColor(R.color.unified_white));
        binding.loginBtn.loginButton.setText(ResourceUtils.getString(R.string.unified_text_do_login));
    }

    private void setLoginButtonLogging() {
        binding.loginBtn.loginButton.setText(ResourceUtils.getString(R.string.unified_text_logging));
    }

    private void focusPhoneInput() {
        binding.containerPhone.requestInputFocus();
        KeyboardUtils.showKeyboard(this, binding.containerPhone.getEditText());
    }

    private boolean allInputsFilled() {
        // Uses the non-short-circuit & so all three emptiness checks run. The result is true only
        // when none of the fields is empty.
        return !binding.containerPhone.isCurrentInputEmpty()
                & !binding.containerVerifyCode.isCurrentInputEmpty()
                & !binding.containerPassword.isCurrentInputEmpty();
    }

    /**
     * Checks stop at the first failure, so each attempt shows at most one error tip or the privacy
     * dialog.
     */
    private boolean isInputValid() {
        KeyboardUtils.hideKeyboard(this);

        if (!binding.containerPhone.isPasswordFormatValid()) {
            binding.containerPhone.showErrorTip(ResourceUtils.getString(R.string.unified_error_tip_phone));
            return false;
        }

        if (!binding.containerPassword.isPasswordFormatValid()) {
            binding.containerPassword
                    .showErrorTip(ResourceUtils.getString(R.string.unified_error_tip_password_register));
            return false;
        }
        if (!binding.privacy.agreementCheckBox.isChecked()) {
            // Type 1 makes the dialog replay the submit click once the user agrees.
            showPrivacyDialog(1);
            return false;
        }

        return true;
    }

    private void resetAllErrorTips() {
        binding.containerPhone.resetErrorTip();
        binding.containerPassword.resetErrorTip();
        binding.containerVerifyCode.resetErrorTip();
    }

    private void initInputFields() {
        binding.containerPassword.setVisibility(View.VISIBLE);
        binding.containerPassword.setHint(ResourceUtils.getString(R.string.unified_hint_register_password));

        binding.containerPhone.setVisibility(View.VISIBLE);
        binding.containerVerifyCode.setVisibility(View.VISIBLE);

        String phoneNumber = LoginManager.getInstance().getLastPhone();
        // The prefill happens before bindPhoneWatcher attaches its watcher, so the send-code link
        // has to be enabled here by hand.
        if (!TextViewUtils.isBlank(phoneNumber)) {
            binding.containerPhone.setText((phoneNumber));
            binding.containerPhone.requestInputFocus();

            binding.containerVerifyCode.enableSendCode();
        }
    }

    private void requestVerifyCodeIfValid() {
        CustomEditTextNew verifyInput = binding.containerVerifyCode;
        // The checks run in order: double-tap guard, send-code enabled, privacy agreement, phone
        // format. Only then is the request sent.
        if (isFastDDoubleClick()) {
            return;
        }
        if (verifyInput.isSendCodeEnabled()) {
            if (!binding.privacy.agreementCheckBox.isChecked()) {
                // Type 0 makes the dialog run this method again once the user agrees.
                showPrivacyDialog(0);
                return;
            }
            if (!binding.containerPhone.isPasswordFormatValid()) {
                binding.containerPhone.showErrorTip(ResourceUtils.getString(R.string.unified_error_tip_phone));
                return;
            }

            String phone = binding.containerPhone.getPhoneNumber();
            String ccode = "";
            SessionManager sessionManager = SessionManager.getInstance();
            // Same ccode rule as on submit: the region text is used only when regions are enabled,
            // with any "+" removed.
            if (sessionManager != null && SessionManager.getInstance().getConfig() != null && SessionManager.getInstance().getConfig().isRegionEnabled() && !TextUtils.isEmpty(binding.containerPhone.getRegionText())) {
                ccode = binding.containerPhone.getRegionText();
                if (!TextUtils.isEmpty(ccode) && ccode.contains("+")) {
                    ccode = ccode.replace("+", "");
                }
            }
            sendVerifyCode(phone, ccode);
            hideKeyboardAndClearFocus();
            // Focus moves to the code field so the user can type the SMS code next.
            binding.containerVerifyCode.requestInputFocus();
        }
    }

    private void sendVerifyCode(String phone, String ccode) {
        // The phone, and the ccode when present, are appended as query parameters. For example,
        // phone P with ccode 44 ends in "?phone=P&ccode=44".
        String sendVerifyCodeUrl = ServerUrls.getInstance().smsSendUrl + "?phone=" + phone;
        if (!TextUtils.isEmpty(ccode)) {
            sendVerifyCodeUrl += "&ccode=" + ccode;
        }
        // String.format substitutes "changePassword" for a format specifier in the assembled URL.
        // If the URL has no specifier, it is left unchanged.
        String url = String.format(sendVerifyCodeUrl, "changePassword");
        String body = JsonUtils.toJson(null);
        post(url, body, new HttpClient.HttpCallback() {
            @Override
            public void onError(String error) {
                // A transport error is only logged. No message reaches the handler, so no toast is
                // shown and no countdown starts.
                LogUtils.log("ForgotPasswordActivity", "验证码发送错误：" + error);
            }

            @Override
            public void onSuccess(String data) {
                LogUtils.log("ForgotPasswordActivity", "验证码发送：" + data);
                Message msg = new Message();
                msg.what = 3;
                // The parsed reply travels as message 3 and reaches handleVerifyCodeResponse
                // through the handler.
                msg.obj = ApiResponse.of(data, ApiResponse.class);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Only a sent code switches to the countdown; 100006 offers registration instead.
     */
    private void handleVerifyCodeResponse(ApiResponse response) {
        // 手机号未注册
        if (response != null && "100006".equals(response.getCode())) {
            // The tip's link opens registration and then closes this screen. It passes on the
            // login screen's tracking listener when that screen has one.
            binding.containerPhone.showErrorTipWithLink(
                    ResourceUtils.getString(R.string.unified_text_phone_unregister),
                    ResourceUtils.getString(R.string.unified_text_goto_register),
                    new CustomEditTextNew.NoUnderlineClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (!isFastDDoubleClick()) {
                                if (NormalLoginNewActivity.getTrackListener() != null) {
                                    RegisterActivity.setLoginCallback(NormalLoginNewActivity.getTrackListener());
                                }
                                ActivityTransitions.startSlideUpNoExtras(ForgotPasswordActivity.this, RegisterActivity.class);
                                closeActivity();
                            }
                        }
                    });
        } else if (response == null || !response.isSuc()) {
            // Any other failure, or a reply that could not be parsed, sent no code.
            ToastUtils.defaultError().show();
        } else {
            // Switches the field to its resend text before the first tick writes the remaining
            // seconds.
            binding.containerVerifyCode.showResendText();
            startResendCountdown();
        }
    }

    private void startResendCountdown() {
        // Runs 60 s with one tick per second. The label shows whole seconds through integer
        // division: for example, 42300 ms left shows "42s".
        resendTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                String timeStr = millisUntilFinished / 1000 + "";

                String text = String.format("%s（%ss）",
                        ResourceUtils.getString(R.string.unified_text_resend_verify_code),
                        timeStr);
                binding.containerVerifyCode.setResendText(text);
            }

            public void onFinish() {
                // Restores the send label once the countdown ends.
                binding.containerVerifyCode.showSendText();
            }
        }.start();
    }

    @SuppressLint("HandlerLeak")
    private class MessageHandler extends LoadingHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 3 carries the ApiResponse parsed in sendVerifyCode.
                case 3:
                    handleVerifyCodeResponse((ApiResponse) msg.obj);
                    break;
                // Message 4 carries the parsed SessionRepository, or no object at all when the
                // reset request failed.
                case 4:
                    handleLoginResult((SessionRepository) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    private void handleLoginResult(SessionRepository loginResult) {
        // null comes from the error path of submitChangePassword, or from a missing login config.
        if (loginResult == null) {
            ToastUtils.defaultError().show();
        } else {
            if (loginResult.isSuc()) {
                BizData data = loginResult.getBiz();
                // The screen closes only after the login data is saved. A failed save shows the
                // generic error and keeps the screen open.
                if (LoginManager.getInstance().saveLogin(data)) {
                    if (loginCallback != null) {
                        LogUtils.log("LoginManager", "登录成功：loginCallBackListener");
                        loginCallback.onLoginSuccess(JsonUtils.toJson(data));
                    }
                    closeActivity();
                } else {
                    ToastUtils.defaultError().show();
                }
            } else {
                String code = loginResult.getCode();
                // The phone tip covers 102001, and the same code tip covers both 300002 and
                // 300006. Any other code gets the generic toast.
                switch (code) {
                    // 手机号有问题
                    case "102001":
                        binding.containerPhone
                                .showErrorTip(ResourceUtils.getString(R.string.unified_error_tip_phone));
                        break;

                    // 验证码有问题
                    case "300002":
                        binding.containerVerifyCode
                                .showErrorTip(ResourceUtils.getString(R.string.unified_error_tip_verify_code));
                        break;
                    case "300006":
                        binding.containerVerifyCode
                                .showErrorTip(ResourceUtils.getString(R.string.unified_error_tip_verify_code));
                        break;
                    default:
                        ToastUtils.defaultError().show();
                        break;
                }
            }
        }

        // Every outcome ends here, restoring the enabled look and the normal label that
        // setLoginButtonLogging replaced.
        setLoginButtonEnabled();
    }

    private void dismissRegionFragment() {
        try {
            // Dismisses only a sheet that is both showing and added. Any exception from dismissing
            // is ignored, and the reference is cleared only when dismiss returns.
            if (regionFragment != null && regionFragment.isDialogShowing()
                    && regionFragment.isAdded()) {
                regionFragment.dismiss();
                regionFragment = null;
            }
        } catch (Exception e) {
        }
    }

    private void showPrivacyDialog(int type) {
        // A dialog already on screen is left as it is, so repeated triggers do not stack dialogs.
        // Otherwise a new dialog is built each time.
        if (privacyDialog != null && privacyDialog.isShowing()) {
            return;
        }
        privacyDialog = null;
        privacyDialog = new PrivacyDialog(this, R.style.UN_TjDialog, 0);
        privacyDialog.setListener(new PrivacyDialog.OnLoginListener() {
            @Override
            public void onLogin() {
                // Agreeing ticks the checkbox first so that the replayed action passes its privacy
                // check.
                binding.privacy.agreementCheckBox.setChecked(true);
                if (type == 1) {
                    binding.loginBtn.loginButton.performClick();
                } else {
                    requestVerifyCodeIfValid();
                }
            }
        });
        privacyDialog.show();
    }

    private void showRegionSelector() {
        // Without a session config the sheet never opens.
        if (SessionManager.getInstance() == null || SessionManager.getInstance().getConfig() == null) {
            return;
        }
        // The sheet is built once over the region list and then reused, so later opens show the
        // same instance with its earlier marks.
        if (regionFragment == null) {
            regionFragment = new RegionSelectBottomFragment(RegionCodeUtils.getRegionList());
            regionFragment.setRegionSelectListener(new RegionSelectBottomFragment.RegionSelectListener() {
                @Override
                public void onRegionSelected(Region region) {
                    resetAllErrorTips();
                    if (allInputsFilled()) {
                        setLoginButtonEnabled();
                    } else {
                        setLoginButtonDisabled();
                    }
                    // Applies the chosen dialing code, and that region's maximum phone length, to
                    // the phone field.
                    binding.containerPhone.setRegionText(region.getDialingCode());
                    binding.containerPhone.setLengthMaxPhone(RegionCodeUtils.getMaxPhoneLength(region));
                    regionFragment.dismissAllowingStateLoss();
                }
            });
        }
        try {
            // Showing only a sheet that is neither visible nor added keeps the same fragment from
            // being added twice. Any exception from show is ignored.
            if (regionFragment != null && !regionFragment.isDialogShowing() && !regionFragment.isAdded()) {
                regionFragment.show(getSupportFragmentManager(), "chooseRegionBottomFragment");
                hideKeyboardAndClearFocus();
            }
        } catch (Exception e) {
        }
    }

    private void updateRegionInfo() {
        // When regions are disabled nothing here is set, and the ccode checks in both requests
        // also skip the region text.
        if (SessionManager.getInstance() == null || SessionManager.getInstance().getConfig() == null || !SessionManager.getInstance().getConfig().isRegionEnabled()) {
            return;
        }
        // Fills in the default region's dialing code and its maximum phone length, then shows the
        // region group.
        binding.containerPhone.setRegionText(RegionCodeUtils.getDefaultRegion().getDialingCode());
        binding.containerPhone.setLengthMaxPhone(RegionCodeUtils.getDefaultMaxPhoneLength());
        binding.containerPhone.setRegionGroupShow(true);
    }

    private void hideKeyboardAndClearFocus() {
        binding.containerPhone.clearInputFocus();
        binding.containerPassword.clearInputFocus();
        binding.containerVerifyCode.clearInputFocus();
        KeyboardUtils.hideKeyboard(this);
    }

    private void submitChangePassword(ChangePasswordRequest request) {
        // The reset is sent as a PUT to this URL.
        String url = ServerUrls.getInstance().resetPwdUrl;
        // Without a login config there is no key to encrypt with, so the reset fails as a network
        // error does.
        if (tjztLoginConfigure == null) {
            // Going straight to handleLoginResult shows the generic error and re-enables the
            // submit button.
            handleLoginResult(null);
            return;
        }
        // Account, password and confirmation are each encrypted with the config's encrypt key, and
        // secKey is sent alongside. The request object is changed in place before it is
        // serialized.
        String userAccount = CipherUtils
                .encrypt(request.getUserAccount().getBytes(), tjztLoginConfigure.getEncryptKey());
        request.setUserAccount(userAccount);
        request.setSecKey(tjztLoginConfigure.getSecKey());
        String pwd = CipherUtils
                .encrypt(request.getPassword().getBytes(), tjztLoginConfigure.getEncryptKey());
        request.setPassword(pwd);
        String rePwd = CipherUtils
                .encrypt(request.getRePassword().getBytes(), tjztLoginConfigure.getEncryptKey());
        request.setRePassword(rePwd);
        String body = request.toJsonString();
        put(url, body, new HttpClient.HttpCallback() {
            @Override
            public void onError(String error) {
                LogUtils.log("ForgotPasswordActivity", "修改密码错误：" + error);
                // An empty message 4 carries no object, so handleLoginResult receives null and
                // shows the generic error.
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onSuccess(String data) {
                // 响应中含登录数据，不写入日志
                LogUtils.log("ForgotPasswordActivity", "修改密码");
                Message msg = new Message();
                msg.what = 4;
                // The reply is parsed as a SessionRepository so handleLoginResult can read its
                // code and login data.
                msg.obj = ApiResponse.of(data, SessionRepository.class);
                handler.sendMessage(msg);
            }
        });
    }
}
