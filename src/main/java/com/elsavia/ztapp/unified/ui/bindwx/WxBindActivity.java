/*
 * Binds a phone number, proven by an SMS code, to the account given by the wxUserMark extra, then
 * completes the login and closes. Text watchers keep the send-code control and the
 * loginButtonEnabled flag in step with the two inputs. Both the send-code and login taps require
 * the privacy checkbox, and retry the same action through the agreement dialog once it is
 * accepted. HTTP callbacks post message 3 with the SMS result and message 4 with the bind result
 * to the activity's handler, which applies them to the views, and the login callback is held
 * statically and filled in from the two login activities at creation.
 */
package com.elsavia.ztapp.unified.ui.bindwx;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import com.elsavia.ztapp.unified.databinding.UnifiedActivityBindWxBinding;
import com.elsavia.ztapp.unified.ui.dialog.RegionSelectBottomFragment;
import com.elsavia.ztapp.unified.ui.login.NormalLoginNewActivity;
import com.elsavia.ztapp.unified.ui.login.OneKeyLoginActivity;

import app.compat.ActivityTransitions;
import app.compat.ApiResponse;
import app.compat.BindPhoneRequest;
import app.compat.BizData;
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
import app.compat.ToastUtils;

public class WxBindActivity extends BaseDataBindingActivity<UnifiedActivityBindWxBinding> {
    /**
     * Static, so it outlives this activity and is shared by every instance; setLoginCallback
     * replaces it and logs the new value.
     */
    private static LoginSdk.LoginCallback loginCallback;
    /**
     * Mirrors whether the login button is drawn as enabled; the click handler acts only while it
     * is true.
     */
    private boolean loginButtonEnabled = false;
    /**
     * From the auth_code intent extra; it is passed to the callback after a successful login, and
     * only when it is non-empty.
     */
    private String authCode;
    private PrivacyDialog agreementDialog;
    /**
     * Created while the activity is constructed, so it is tied to the main thread's looper;
     * network callbacks send it messages 3 and 4 so the results reach the views on that thread.
     */
    private Handler handler = new MessageHandler();

    /**
     * Built on the first picker request and reused after that; set back to null only when
     * onDestroy dismisses it while it is showing.
     */
    private RegionSelectBottomFragment regionFragment;

    @Override
    public int getLayout() {
        return R.layout.unified_activity_bind_wx;
    }

    /**
     * The button starts disabled until both fields hold text, and the phone field takes focus last
     * so the keyboard opens on it.
     */
    public void init() {
        initBackBtn();
        setPageTitle(ResourceUtils.getString(R.string.unified_page_title_bind_phone));
        resetInputErrors();
        showInputs();
        setLoginButtonDisabled();
        focusPhoneInput();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the window secure, so its content is kept out of screenshots and non-secure
        // displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        if (NormalLoginNewActivity.getTrackListener() != null) {
            setLoginCallback(NormalLoginNewActivity.getTrackListener());
        }
        // Checked after the normal-login listener, so when both activities hold a callback the
        // one-key callback wins.
        if (OneKeyLoginActivity.getLoginCallback() != null) {
            setLoginCallback(OneKeyLoginActivity.getLoginCallback());
        }
        authCode = getIntent().getStringExtra("auth_code");
        init();
        setupLoginButton();
        setupPhoneWatcher();
        setupSendCodeListener();
        setupTextWatchers();
        setupRegionListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissRegionFragment();
        // Drops pending result messages and stops the resend countdown, which reposts itself every
        // second and would otherwise keep touching the binding after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so when regions are enabled the field returns to the default
        // region and its maximum length, replacing any region picked earlier.
        refreshRegion();
    }

    /**
     * Called once the picker is shown, so neither field keeps focus and the keyboard does not stay
     * open over the bottom sheet.
     */
    private void resetInputStates() {
        binding.containerPhone.clearInputFocus();
        binding.containerVerifyCode.clearInputFocus();
        KeyboardUtils.hideKeyboard(this);
    }

    private void resetInputErrors() {
        binding.containerPhone.resetErrorTip();
        binding.containerVerifyCode.resetErrorTip();
    }


    private void focusPhoneInput() {
        binding.containerPhone.requestInputFocus();
        KeyboardUtils.showKeyboard(this, binding.containerPhone.getEditText());
    }

    private void setupRegionListener() {
        binding.containerPhone.setClickRegionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRegionPicker();
            }
        });
    }

    private void showRegionPicker() {
        // No picker opens without a session and its config.
        if (SessionManager.getInstance() == null || SessionManager.getInstance().getConfig() == null) {
            return;
        }
        if (regionFragment == null) {
            // Created once with the region list read at this first call; later calls reuse the
            // same fragment and list.
            regionFragment = new RegionSelectBottomFragment(RegionCodeUtils.getRegionList());
            regionFragment.setRegionSelectListener(new RegionSelectBottomFragment.RegionSelectListener() {
                @Override
                public void onRegionSelected(Region region) {
                    resetInputErrors();
                    // areInputsFilled() is true only when both fields hold text, so the button is
                    // enabled only in that case.
                    if (areInputsFilled()) {
                        setLoginButtonEnabled();
                    } else {
                        setLoginButtonDisabled();
                    }
                    binding.containerPhone.setRegionText(region.getDialingCode());
                    // The phone field's length limit follows the chosen region, so it changes
                    // together with the dialing code.
                    binding.containerPhone.setLengthMaxPhone(RegionCodeUtils.getMaxPhoneLength(region));

                    // Allows state loss so the dismissal still goes through if the activity state
                    // has already been saved.
                    regionFragment.dismissAllowingStateLoss();
                }
            });
        }
        try {
            // Skips showing when the picker is already visible or attached, so a fast second tap
            // does not add the fragment twice; any exception from show is caught and dropped,
            // which leaves the picker closed.
            if (regionFragment != null
                    && !regionFragment.isDialogShowing() && !regionFragment.isAdded()) {
                regionFragment.show(getSupportFragmentManager(), "chooseRegionBottomFragment");
                resetInputStates();
            }
        } catch (Exception e) {
        }
    }

    private void refreshRegion() {
        if (SessionManager.getInstance() != null && SessionManager.getInstance().getConfig() != null
                && SessionManager.getInstance().getConfig().isRegionEnabled()) {
            binding.containerPhone.setRegionText(RegionCodeUtils.getDefaultRegion().getDialingCode());
            binding.containerPhone.setLengthMaxPhone(RegionCodeUtils.getDefaultMaxPhoneLength());
            binding.containerPhone.setRegionGroupShow(true);
        }
    }

    private void dismissRegionFragment() {
        try {
            // Only a picker that is both showing and added is dismissed and released; otherwise
            // the reference is kept.
            if (regionFragment != null && regionFragment.isDialogShowing() && regionFragment.isAdded()) {
                regionFragment.dismiss();
                regionFragment = null;
            }
        } catch (Exception e) {
        }
    }


    private void setupPhoneWatcher() {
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
                // Sending is enabled as soon as the phone field holds any text; the number's
                // format is checked only when the send control is tapped.
                if (!phoneInput.isCurrentInputEmpty()) {
                    binding.containerVerifyCode.enableSendCode();
                } else {
                    binding.containerVerifyCode.disableSendCode();
                }
            }
        });
    }

    private void setupTextWatchers() {
        // One watcher is shared by both fields, so editing either one rechecks whether both are
        // filled.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (areInputsFilled()) {
                    setLoginButtonEnabled();
                } else {
                    setLoginButtonDisabled();
                }
            }
        };
        binding.containerPhone.addTextWatcher(textWatcher);
        binding.containerVerifyCode.addTextWatcher(textWatcher);
    }

    private void setupSendCodeListener() {
        binding.containerVerifyCode.setClickSendVerifyCodeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendCodeClick();
            }
        });
    }

    private void onSendCodeClick() {
        CustomEditTextNew verifyInput = binding.containerVerifyCode;
        if (isFastDDoubleClick()) {
            return;
        }
        // Acts only while sending is enabled, which the phone watcher keeps in step with non-empty
        // phone input.
        if (verifyInput.isSendCodeEnabled()) {
            // The agreement is checked before the phone format here, unlike checkInputValid;
            // action type 0 makes the dialog rerun this method after the box is checked.
            if (!binding.privacy.agreementCheckBox.isChecked()) {
                showAgreementDialog(0);
                return;
            }
            if (!binding.containerPhone.isPasswordFormatValid()) {
                binding.containerPhone.showErrorTip(ResourceUtils.getString(R.string.unified_error_tip_phone));
                return;
            }
            String phoneNumber = binding.containerPhone.getPhoneNumber();
            // Stays empty unless regions are enabled and a region text is shown, and
            // requestSmsCode then leaves ccode out of the URL.
            String ccode = "";
            SessionManager sessionManager = SessionManager.getInstance();
            if (sessionManager != null && SessionManager.getInstance().getConfig() != null && SessionManager.getInstance().getConfig().isRegionEnabled() && !TextUtils.isEmpty(binding.containerPhone.getRegionText())) {
                String region = binding.containerPhone.getRegionText();
                // Removes every plus sign, so a region text of +44 is sent as 44.
                if (!TextUtils.isEmpty(region) && region.contains("+")) {
                    ccode = region.replace("+", "");
                } else {
                    ccode = region;
                }
            }
            requestSmsCode(phoneNumber, ccode);
        }
    }

    private void setupLoginButton() {
        binding.loginBtn.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastDDoubleClick()) {
                    return;
                }
                // Taps while the button is drawn disabled do nothing, since this flag follows the
                // text watchers.
                if (loginButtonEnabled) {
                    if (!checkInputValid()) {
                        return;
                    }
                    BindPhoneRequest request = new BindPhoneRequest();
                    request.setUserAccount(binding.containerPhone.getPhoneNumber());
                    request.setSmsCaptcha(binding.containerVerifyCode.getTextString());
                    // The account mark comes from the wxUserMark intent extra; a missing extra
                    // yields null.
                    request.setWxUserMark(getIntent().getStringExtra("wxUserMark"));
                    // Uses the same ccode rule as sending a code: it is set only when regions are
                    // enabled and a region text is present, with plus signs removed.
                    if (SessionManager.getInstance() != null && SessionManager.getInstance().getConfig() != null && SessionManager.getInstance().getConfig().isRegionEnabled() && !TextUtils.isEmpty(binding.containerPhone.getRegionText())) {
                        String ccode = binding.containerPhone.getRegionText();
                        if (ccode.contains("+")) {
                            ccode = ccode.replace("+", "");
                        }
                        request.setCcode(ccode);
                    }
                    // Only the label changes to the logging text; the enabled flag stays true
                    // until finishedLogin restores the label.
                    showLoggingIn();
                    bindPhone(request);
                }
            }
        });
    }

    /**
     * Hides the keyboard first so an error tip or the dialog is not covered; the phone format is
     * checked before the agreement, and type 1 makes the dialog retry the login tap.
     */
    private boolean checkInputValid() {
        KeyboardUtils.hideKeyboard(this);
        if (!binding.containerPhone.isPasswordFormatValid()) {
            binding.containerPhone.showErrorTip(ResourceUtils.getString(R.string.unified_error_tip_phone));
            return false;
        }
        if (!binding.privacy.agreementCheckBox.isChecked()) {
            showAgreementDialog(1);
            return false;
        }
        return true;
    }

    private void showAgreementDialog(final int actionType) {
        // A dialog that is already visible is left alone, so repeated taps cannot stack dialogs;
        // otherwise a fresh one is built for the current action type.
        if (agreementDialog != null && agreementDialog.isShowing()) {
            return;
        }
        agreementDialog = null;
        agreementDialog = new PrivacyDialog(this, R.style.UN_TjDialog, 0);
        agreementDialog.setListener(new PrivacyDialog.OnLoginListener() {
            @Override
            public void onLogin() {
                // Checking the box first lets the retried action pass the agreement check: type 1
                // taps the login button again, and any other value reruns the send-code flow.
                binding.privacy.agreementCheckBox.setChecked(true);
                if (actionType == 1) {
                    binding.loginBtn.loginButton.performClick();
                } else {
                    onSendCodeClick();
                }
            }
        });
        agreementDialog.show();
    }

    private void setLoginButtonDisabled() {
        loginButtonEnabled = false;
        binding.loginBtn.loginButton.setBackground(ResourceUtils.getDrawable(R.drawable.unified_disable_login_btn_bg_b));
        binding.loginBtn.loginButton.setTextColor(ResourceUtils.getColor(R.color.unified_medium_gray));
        binding.loginBtn.loginButton.setText(ResourceUtils.getString(R.string.unified_text_do_login));
    }

    private void setLoginButtonEnabled() {
        loginButtonEnabled = true;
        binding.loginBtn.loginButton.setBackground(ResourceUtils.getDrawable(R.drawable.unified_enable_login_btn_bg));
        binding.loginBtn.loginButton.setTextColor(ResourceUtils.getColor(R.color.unified_white));
        // Setting the label here also undoes the logging text from showLoggingIn, which is why
        // finishedLogin calls this at the end.
        binding.loginBtn.loginButton.setText(ResourceUtils.getString(R.string.unified_text_do_login));
    }

    private void showInputs() {
        binding.containerPhone.setVisibility(View.VISIBLE);
        binding.containerVerifyCode.setVisibility(View.VISIBLE);
    }

    /**
     * 检查两个输入框是否都已填写
     */
    private boolean areInputsFilled() {
        // Uses the non-short-circuit &, so both fields are always queried; the result is the same
        // as with &&.
        return !binding.containerPhone.isCurrentInputEmpty()
                & !binding.containerVerifyCode.isCurrentInputEmpty();
    }

    private void requestSmsCode(String phone, String ccode) {

        // Phone and ccode travel in the query string; the request body is whatever JsonUtils makes
        // of null.
        String smsCodeUrl = ServerUrls.getInstance().smsSendUrl + "?phone=" + phone + (!TextUtils.isEmpty(ccode) ? ("&ccode=" + ccode) : "");
        // The whole URL, including phone and ccode, goes through String.format. The template's
        // specifier receives wxBindAction, so a '%' in the appended values would also be read as
        // a specifier.
        String smsSendUrl = String.format(smsCodeUrl, ServerUrls.getInstance().wxBindAction);
        post(smsSendUrl, JsonUtils.toJson(null), new HttpClient.HttpCallback() {
            @Override
            public void onError(String errorMessage) {
                // A network error is only logged: no message is sent, so no tip, toast or
                // countdown follows.
                LogUtils.log("WxBindActivity", "验证码发送错误：" + errorMessage);
            }

            @Override
            public void onSuccess(String responseBody) {
                LogUtils.log("WxBindActivity", "验证码发送：" + responseBody);
                // The parsed response travels in obj, so handleSmsResult runs on the handler's
                // thread rather than on the HTTP callback's.
                Message msg = new Message();
                msg.what = 3;
                msg.obj = ApiResponse.of(responseBody, ApiResponse.class);
                handler.sendMessage(msg);
            }
        });
    }

    private void handleSmsResult(ApiResponse smsResponse) {
        // "300002" shows the code error and "102001" the phone error; any other failure, or a
        // null response (an unparsed body), shows the failure toast. Only "000000" starts the
        // countdown.
        String code = smsResponse == null ? null : smsResponse.getCode();
        if ("300002".equals(code)) {
            String verifyCodeTip = ResourceUtils.getString(R.string.unified_error_tip_verify_code);
            binding.containerVerifyCode.showErrorTip(verifyCodeTip);
        } else if ("102001".equals(code)) {
            binding.containerPhone.showErrorTip(ResourceUtils.getString(R.string.unified_error_tip_phone));
        } else if (!"000000".equals(code)) {
            ToastUtils.defaultError().show();
        } else {
            // Switches the field to its resend view before the countdown starts.
            binding.containerVerifyCode.showResendText();
            handler.post(new Runnable() {
                // Each run shows the current value and then decrements it, so the label goes
                // (60s), (59s) … (0s) across 61 runs over 60 seconds before the send text returns.
                private int remainingSeconds = 60;
                private String resendPrefix = ResourceUtils.getString(R.string.unified_text_resend_verify_code);

                @Override
                public void run() {
                    String resendText = String.format("%s（%ss）", resendPrefix, remainingSeconds);
                    binding.containerVerifyCode.setResendText(resendText);
                    if (remainingSeconds > 0) {
                        remainingSeconds--;
                        handler.postDelayed(this, 1000);
                    } else {
                        binding.containerVerifyCode.showSendText();
                    }
                }
            });
        }
    }

    private void bindPhone(BindPhoneRequest request) {
        String bindUrl = ServerUrls.getInstance().wxBindUrl;
        post(bindUrl, request.toJsonString(), new HttpClient.HttpCallback() {
            @Override
            public void onError(String errorMessage) {
                LogUtils.log("WxBindActivity", "绑定手机号错误：" + errorMessage);
                // An empty message 4 carries a null obj, so finishedLogin shows the failure toast
                // and re-enables the button.
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onSuccess(String responseBody) {
                LogUtils.log("WxBindActivity", "绑定手机号：" + responseBody);
                Message msg = new Message();
                msg.what = 4;
                // Parsed as SessionRepository, which MessageHandler casts back before calling
                // finishedLogin.
                msg.obj = ApiResponse.of(responseBody, SessionRepository.class);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Handles message 4: a null response shows a toast; on success the session is saved and the
     * wx_login_action broadcast is sent whether or not saving worked, while the callback and
     * closing happen only when it did.
     */
    private void finishedLogin(SessionRepository loginResponse) {
        if (loginResponse == null) {
            ToastUtils.defaultError().show();
        } else {
            if (loginResponse.isSuc()) {
                BizData biz = loginResponse.getBiz();
                boolean success = LoginManager.getInstance().saveLogin(biz);
                Intent wxBindIntent = new Intent("wx_login_action");
                wxBindIntent.putExtra("wx_login_entity", "ce");
                sendBroadcast(wxBindIntent);
                if (success) {
                    if (loginCallback != null) {
                        loginCallback.onLoginSuccess(JsonUtils.toJson(biz));
                        // The auth code is passed on only after onLoginSuccess, and only when the
                        // intent carried a non-empty one.
                        if (!TextUtils.isEmpty(authCode)) {
                            loginCallback.onAuthCode(authCode);
                        }
                    }
                    // Closing happens even when no callback is set, as long as saving succeeded.
                    closeActivity();
                } else {
                    ToastUtils.defaultError().show();
                }
            } else {
                // Code 800041 is shown under the verify-code field with the already-bound text
                // rather than under the phone field; any code not listed falls through to the
                // toast.
                switch (loginResponse.getCode()) {
                    case "102001":
                        binding.containerPhone.showErrorTip(ResourceUtils.getString(R.string.unified_error_tip_phone));
                        break;
                    case "300006":
                    case "300002":
                        binding.containerVerifyCode.showErrorTip(ResourceUtils.getString(R.string.unified_error_tip_verify_code));
                        break;
                    case "800041":
                        binding.containerVerifyCode.showErrorTip(ResourceUtils.getString(R.string.unified_error_wx_isbind));
                        break;
                    default:
                        ToastUtils.defaultError().show();
                        break;
                }
            }
        }
        // Runs on every path, including after closeActivity, so the label returns from the logging
        // text and taps are accepted again.
        setLoginButtonEnabled();
    }

    private void showLoggingIn() {
        binding.loginBtn.loginButton.setText(ResourceUtils.getString(R.string.unified_text_logging));
    }

    /**
     * Can be called before the activity starts; a later onCreate overwrites the value when either
     * login activity holds a callback.
     */
    public static void setLoginCallback(LoginSdk.LoginCallback callback) {
        loginCallback = callback;
        LogUtils.log("LoginManager", "loginCallBackListener：" + loginCallback);
    }

    @Override
    public void closeActivity() {
        WxBindActivity.this.finish();
        ActivityTransitions.applySlideOutRightTransition(WxBindActivity.this);
    }

    @SuppressLint("HandlerLeak")
    private class MessageHandler extends LoadingHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Lets LoadingHandler handle the message first, then sends 3 to the SMS result and 4
            // to the bind result; other codes get no further handling here.
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    finishedLogin((SessionRepository) msg.obj);
                    break;
                case 3:
                    handleSmsResult((ApiResponse) msg.obj);
                    break;
            }
        }
    }
}
