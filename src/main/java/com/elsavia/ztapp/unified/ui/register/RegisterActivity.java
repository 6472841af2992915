/*
 * A registration screen that collects a phone number, password, SMS code and an optional
 * invitation code, then creates an account. Text watchers keep the register button and the
 * send-code control in step with the fields, and the agreement checkbox gates both actions through
 * a privacy dialog. The code request and the register request go out through post; their callbacks
 * hand the parsed replies to RegisterHandler as messages 3 and 4, which run
 * handleVerifyCodeResponse and finishedLogin. On success the session is saved, the static login
 * callback is told, and the screen closes; the loginEnabled flag and the countdown timer are the
 * state these paths share.
 */
package com.elsavia.ztapp.unified.ui.register;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.elsavia.ztapp.unified.databinding.UnifiedActivityRegisterBinding;
import com.elsavia.ztapp.unified.ui.dialog.RegionSelectBottomFragment;

import java.util.HashMap;

import app.compat.ActivityTransitions;
import app.compat.ToastUtils;
import app.compat.BizData;
import app.compat.LoginSdk;
import app.compat.SessionRepository;
import app.compat.ApiResponse;
import app.compat.KeyboardUtils;
import app.compat.LoginManager;
import app.compat.HttpClient;
import app.compat.SessionManager;
import app.compat.StatConstants;
import app.compat.JsonUtils;
import app.compat.PrivacyDialog;
import app.compat.Region;
import app.compat.RegionCodeUtils;
import app.compat.RegisterRequest;
import app.compat.ResourceUtils;
import app.compat.ServerUrls;
import app.compat.LogUtils;
import app.compat.CipherUtils;

public class RegisterActivity extends BaseDataBindingActivity<UnifiedActivityRegisterBinding> {
    private PrivacyDialog privacyDialog;
    /**
     * HTTP callbacks never touch views directly: they send messages here, what 3 carrying the code
     * reply and what 4 the register reply, and RegisterHandler dispatches them.
     */
    private Handler handler = new RegisterHandler();
    /**
     * Tracks whether the register button is in its enabled look; setLoginButtonEnabled and
     * setLoginButtonDisabled are the only writers, and the click handler refuses to submit while
     * it is false.
     */
    private boolean loginEnabled = false;
    /**
     * Static, so one callback serves every instance of this screen; it must be set through
     * setLoginCallback before a code request or a register finishes, otherwise the send-code event
     * and the success notification are skipped.
     */
    private static LoginSdk.LoginCallback loginListener;
    private RegionSelectBottomFragment regionFragment;
    private CountDownTimer resendTimer;

    public static void setLoginCallback(LoginSdk.LoginCallback loginCallback) {
        loginListener = loginCallback;
        LogUtils.log("LoginManager", "loginCallBackListener：" + loginListener);
    }

    /**
     * Runs from onCreate before any listener is bound, so the button starts disabled with
     * loginEnabled false and the phone field takes focus with the keyboard open.
     */
    public void init() {
        initBackBtn();
        setPageTitle(ResourceUtils.getString(R.string.unified_page_title_register));
        resetFields();
        initFieldVisibility();
        setLoginButtonDisabled();
        focusPhoneInput();
    }

    @Override
    public int getLayout() {
        return R.layout.unified_activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and capture of this screen, which shows a password.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        init();
        bindRegisterButton();
        bindPhoneWatcher();
        bindSendCodeClick();
        addTextWatchers();
        bindRegionClick();
        // Set once here, not on every resume, so a region picked in the sheet survives a trip to
        // another app.
        updateRegionInfo();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissRegionFragment();
        // Stops the resend countdown so it no longer updates the views of the closed screen.
        if (this.resendTimer != null) {
            this.resendTimer.cancel();
        }
    }

    @Override
    public void closeActivity() {
        // The slide-out transition is applied right after finish so the closing animation replaces
        // the default one.
        finish();
        ActivityTransitions.applySlideOutRightTransition(this);
    }

    /**
     * Phone, password and code are always shown.
     */
    private void initFieldVisibility() {
        this.binding.passwordEdit.setVisibility(View.VISIBLE);
        this.binding.passwordEdit.setHint(ResourceUtils.getString(R.string.unified_hint_register_password));
        this.binding.phoneEdit.setVisibility(View.VISIBLE);
        this.binding.verifyCodeEdit.setVisibility(View.VISIBLE);
        // The invitation field is shown only when a login config exists and asks for it; it is
        // left out of isInputValid, so it never blocks the register button.
        if (this.tjztLoginConfigure == null || !this.tjztLoginConfigure.isShowInvitationCode()) {
            this.binding.referenceEdit.setVisibility(View.GONE);
            return;
        }
        this.binding.referenceEdit.setVisibility(View.VISIBLE);
        String hint = this.tjztLoginConfigure.getInvitationCodeHint();
        if (hint != null) {
            this.binding.referenceEdit.setHint(hint);
        }
    }

    private void resetFields() {
        this.binding.phoneEdit.resetErrorTip();
        this.binding.passwordEdit.resetErrorTip();
        this.binding.verifyCodeEdit.resetErrorTip();
        this.binding.referenceEdit.resetErrorTip();
    }

    private void updateRegionInfo() {
        // With no session, no config, or regions turned off, the region group is left as the
        // layout defines it and the phone field keeps its default length limit.
        if (SessionManager.getInstance() == null || SessionManager.getInstance().getConfig() == null || !SessionManager.getInstance().getConfig().isRegionEnabled()) {
            return;
        }
        // Starts from the default region: its dialing code is shown and the phone length is capped
        // to that region's maximum.
        this.binding.phoneEdit.setRegionText(RegionCodeUtils.getDefaultRegion().getDialingCode());
        this.binding.phoneEdit.setLengthMaxPhone(RegionCodeUtils.getDefaultMaxPhoneLength());
        this.binding.phoneEdit.setRegionGroupShow(true);
    }

    private void showRegionSelector() {
        if (SessionManager.getInstance() == null || SessionManager.getInstance().getConfig() == null) {
            return;
        }
        // The sheet is built once with the region list and reused on later taps; its listener
        // clears error tips, re-evaluates the button, and applies the picked region's dialing code
        // and length limit.
        if (this.regionFragment == null) {
            this.regionFragment = new RegionSelectBottomFragment(RegionCodeUtils.getRegionList());
            this.regionFragment.setRegionSelectListener(new RegionSelectBottomFragment.RegionSelectListener() {
                @Override
                public void onRegionSelected(Region region) {
                    RegisterActivity.this.resetFields();
                    if (RegisterActivity.this.isInputValid()) {
                        RegisterActivity.this.setLoginButtonEnabled();
                    } else {
                        RegisterActivity.this.setLoginButtonDisabled();
                    }
                    RegisterActivity.this.binding.phoneEdit.setRegionText(region.getDialingCode());
                    RegisterActivity.this.binding.phoneEdit.setLengthMaxPhone(RegionCodeUtils.getMaxPhoneLength(region));
                    RegisterActivity.this.regionFragment.dismissAllowingStateLoss();
                }
            });
        }
        try {
            // Shows the sheet only when it is neither showing nor added, so a quick second tap
            // cannot add the same fragment twice; focus and keyboard are cleared once it is up.
            if (this.regionFragment != null && !this.regionFragment.isDialogShowing() && !this.regionFragment.isAdded()) {
                this.regionFragment.show(getSupportFragmentManager(), "chooseRegionBottomFragment");
                resetInputStates();
            }
        } catch (Exception unused) {
        }
    }

    private void resetInputStates() {
        this.binding.phoneEdit.clearInputFocus();
        this.binding.passwordEdit.clearInputFocus();
        this.binding.verifyCodeEdit.clearInputFocus();
        KeyboardUtils.hideKeyboard(this);
    }

    private void dismissRegionFragment() {
        try {
            // Clearing the reference after dismissal means a later showRegionSelector would build
            // a fresh sheet.
            if (this.regionFragment != null && this.regionFragment.isDialogShowing() && this.regionFragment.isAdded()) {
                this.regionFragment.dismiss();
                this.regionFragment = null;
            }
        } catch (Exception unused) {
        }
    }

    private void bindRegionClick() {
        this.binding.phoneEdit.setClickRegionListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterActivity.this.showRegionSelector();
            }
        });
    }

    private void focusPhoneInput() {
        this.binding.phoneEdit.requestInputFocus();
        KeyboardUtils.showKeyboard(this, this.binding.phoneEdit.getEditText());
    }

    private void bindRegisterButton() {
        // This is the register action despite the login-named view; the same button is clicked
        // programmatically by the privacy dialog when action 1 is chosen.
        this.binding.loginButton.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three gates in order: a rapid repeat tap, the button not yet enabled by the text
                // watcher, then checkRegisterInput, which may open the privacy dialog and return
                // false.
                if (RegisterActivity.this.isFastDDoubleClick() || !RegisterActivity.this.loginEnabled || !RegisterActivity.this.checkRegisterInput()) {
                    return;
                }
                RegisterActivity.this.resetInputStates();
                RegisterRequest submitBody = new RegisterRequest();
                submitBody.setUserAccount(RegisterActivity.this.binding.phoneEdit.getPhoneNumber());
                // The same password text fills both password and rePassword, so the two always
                // match in the request.
                submitBody.setPassword(RegisterActivity.this.binding.passwordEdit.getTextString());
                submitBody.setSmsCaptcha(RegisterActivity.this.binding.verifyCodeEdit.getTextString());
                submitBody.setRePassword(RegisterActivity.this.binding.passwordEdit.getTextString());
                submitBody.setInvitationCode(RegisterActivity.this.binding.referenceEdit.getTextString());
                submitBody.setActivityType("2");
                if (SessionManager.getInstance() != null && SessionManager.getInstance().getConfig() != null && SessionManager.getInstance().getConfig().isRegionEnabled() && !TextUtils.isEmpty(RegisterActivity.this.binding.phoneEdit.getRegionText())) {
                    String regionText = RegisterActivity.this.binding.phoneEdit.getRegionText();
                    // The dialing code is sent without its plus sign; for example "+44" becomes
                    // "44" before it is set as ccode.
                    if (regionText.contains("+")) {
                        regionText = regionText.replace("+", "");
                    }
                    submitBody.setCcode(regionText);
                }
                // Only the label changes to the in-progress text; finishedLogin restores the
                // normal label and the enabled state once a reply or error arrives.
                RegisterActivity.this.setLoginButtonLogging();
                RegisterActivity.this.submitRegister(submitBody);
            }
        });
    }

    private void bindSendCodeClick() {
        this.binding.verifyCodeEdit.setClickSendVerifyCodeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterActivity.this.requestVerifyCodeIfValid();
            }
        });
    }

    private void bindPhoneWatcher() {
        final CustomEditTextNew phoneEdit = this.binding.phoneEdit;
        phoneEdit.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Independent of the shared textWatcher: the send-code control depends only on the
                // phone field being non-empty, not on the password or code fields.
                if (!phoneEdit.isCurrentInputEmpty()) {
                    RegisterActivity.this.binding.verifyCodeEdit.enableSendCode();
                } else {
                    RegisterActivity.this.binding.verifyCodeEdit.disableSendCode();
                }
            }
        });
    }

    private void addTextWatchers() {
        this.binding.phoneEdit.addTextWatcher(this.textWatcher);
        this.binding.passwordEdit.addTextWatcher(this.textWatcher);
        this.binding.verifyCodeEdit.addTextWatcher(this.textWatcher);
    }

    /**
     * One watcher shared by the phone, password and code fields; after any edit in any of them it
     * recomputes the button state from all three.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (RegisterActivity.this.isInputValid()) {
                RegisterActivity.this.setLoginButtonEnabled();
            } else {
                RegisterActivity.this.setLoginButtonDisabled();
            }
        }
    };

    /**
     * Resets the label as well, which also undoes the in-progress text set by
     * setLoginButtonLogging.
     */
    private void setLoginButtonDisabled() {
        this.loginEnabled = false;
        this.binding.loginButton.loginButton.setBackground(ResourceUtils.getDrawable(R.drawable.unified_disable_login_btn_bg_b));
        this.binding.loginButton.loginButton.setTextColor(ResourceUtils.getColor(R.color.unified_medium_gray));
        this.binding.loginButton.loginButton.setText(ResourceUtils.getString(R.string.unified_text_do_login));
    }

    private void setLoginButtonEnabled() {
        this.loginEnabled = true;
        this.binding.loginButton.loginButton.setBackground(ResourceUtils.getDrawable(R.drawable.unified_enable_login_btn_bg));
        this.binding.loginButton.loginButton.setTextColor(ResourceUtils.getColor(R.color.unified_white));
        this.binding.loginButton.loginButton.setText(ResourceUtils.getString(R.string.unified_text_do_login));
    }

    private void setLoginButtonLogging() {
        this.binding.loginButton.loginButton.setText(ResourceUtils.getString(R.string.unified_text_logging));
    }

    private void requestVerifyCodeIfValid() {
        CustomEditTextNew verifyEdit = this.binding.verifyCodeEdit;
        // A rapid repeat or a disabled send-code control ends the request silently, with no tip
        // shown.
        if (isFastDDoubleClick() || !verifyEdit.isSendCodeEnabled()) {
            return;
        }
        // Checks run in order: agreement first, then the phone format; the dialog uses action 0,
        // so agreeing re-enters this method with the box ticked.
        if (!this.binding.privacyBinding.agreementCheckBox.isChecked()) {
            showPrivacyDialog(0);
        } else if (!this.binding.phoneEdit.isPasswordFormatValid()) {
            this.binding.phoneEdit.showErrorTip(ResourceUtils.getString(R.string.unified_error_tip_phone));
        } else {
            // The send-code event is reported only when a login callback is set, with the
            // session's source and channel as parameters.
            if (loginListener != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put(StatConstants.PARAM_SOURCE, SessionManager.getInstance().getSource());
                params.put(StatConstants.PARAM_CHANNEL, SessionManager.getInstance().getChannel());
                loginListener.onEvent(StatConstants.EVENT_GROUP, StatConstants.EVENT_SEND_VERIFY_CODE, params);
            }
            String phoneNumber = this.binding.phoneEdit.getPhoneNumber();
            String ccode = "";
            // ccode stays empty unless regions are enabled and a dialing code is shown; an empty
            // ccode leaves the query parameter out of the URL.
            if (SessionManager.getInstance() != null && SessionManager.getInstance().getConfig() != null && SessionManager.getInstance().getConfig().isRegionEnabled() && !TextUtils.isEmpty(this.binding.phoneEdit.getRegionText())) {
                String regionText = this.binding.phoneEdit.getRegionText();
                if (!TextUtils.isEmpty(regionText) && regionText.contains("+")) {
                    regionText = regionText.replace("+", "");
                }
                ccode = regionText;
            }
            // After the request starts, focus and keyboard are cleared and the code field is
            // focused, ready for the incoming SMS code.
            requestVerifyCode(phoneNumber, ccode);
            resetInputStates();
            this.binding.verifyCodeEdit.requestInputFocus();
        }
    }

    /**
     * Shows the privacy agreement dialog; after agreeing, action 1 resubmits the
     * registration, any other value requests the verification code again.
     */
    private void showPrivacyDialog(final int action) {
        // An open dialog is left alone, so a second trigger cannot stack dialogs; otherwise a new
        // dialog replaces any earlier one.
        if (this.privacyDialog != null && this.privacyDialog.isShowing()) {
            return;
        }
        this.privacyDialog = null;
        this.privacyDialog = new PrivacyDialog(this, R.style.UN_TjDialog, 0);
        this.privacyDialog.setListener(new PrivacyDialog.OnLoginListener() {
            @Override
            public void onLogin() {
                // Ticking the box first makes the replayed action pass its agreement check instead
                // of reopening this dialog.
                RegisterActivity.this.binding.privacyBinding.agreementCheckBox.setChecked(true);
                if (action == 1) {
                    RegisterActivity.this.binding.loginButton.loginButton.performClick();
                } else {
                    RegisterActivity.this.requestVerifyCodeIfValid();
                }
            }
        });
        this.privacyDialog.show();
    }

    private void requestVerifyCode(String phone, String ccode) {
        // String.format fills any format specifier in smsSendUrl with "regist"; phone is always
        // appended as a query parameter and ccode only when non-empty.
        String sendUrl = String.format(ServerUrls.getInstance().smsSendUrl + "?phone=" + phone + (TextUtils.isEmpty(ccode) ? "" : "&ccode=" + ccode), "regist");
        String body = JsonUtils.toJson(null);
        post(sendUrl, body, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.log("NormalLoginNewActivity", "验证码发送：" + response);
                Message msg = new Message();
                msg.what = 3;
                // The reply is parsed as a plain ApiResponse and handed to the handler as message
                // 3.
                msg.obj = ApiResponse.of(response, ApiResponse.class);
                RegisterActivity.this.handler.sendMessage(msg);
            }

            @Override
            public void onError(String error) {
                // Only logged: no message is sent, so no countdown starts and the send control
                // keeps its current state.
                LogUtils.log("NormalLoginNewActivity", "验证码发送错误：" + error);
            }
        });
    }

    private void startResendCountdown() {
        // Sixty seconds in one-second steps; the timer is kept in resendTimer so onDestroy can
        // cancel it.
        this.resendTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds come from integer division, so 58400 ms left shows as the resend label
                // followed by "（58s）".
                String resendText = String.format("%s（%ss）", ResourceUtils.getString(R.string.unified_text_resend_verify_code), millisUntilFinished / 1000);
                RegisterActivity.this.binding.verifyCodeEdit.setResendText(resendText);
            }

            @Override
            public void onFinish() {
                // When the minute runs out the control shows the plain send label again.
                RegisterActivity.this.binding.verifyCodeEdit.showSendText();
            }
        }.start();
    }

    private void submitRegister(RegisterRequest submitBody) {
        // Account, password and rePassword are replaced by their encrypted forms using the
        // config's encrypt key, and its secKey is attached; the SMS code and invitation code go as
        // typed.
        String registerUrl = ServerUrls.getInstance().accountsUrl;
        // Without a login config there is no key to encrypt with, so the register fails as a
        // network error does.
        if (this.tjztLoginConfigure == null) {
            finishedLogin(null);
            return;
        }
        // getBytes uses the platform default charset before encryption.
        submitBody.setUserAccount(CipherUtils.encrypt(submitBody.getUserAccount().getBytes(), this.tjztLoginConfigure.getEncryptKey()));
        submitBody.setSecKey(this.tjztLoginConfigure.getSecKey());
        submitBody.setPassword(CipherUtils.encrypt(submitBody.getPassword().getBytes(), this.tjztLoginConfigure.getEncryptKey()));
        submitBody.setRePassword(CipherUtils.encrypt(submitBody.getRePassword().getBytes(), this.tjztLoginConfigure.getEncryptKey()));
        String body = submitBody.toJsonString();
        post(registerUrl, body, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.log("NormalLoginNewActivity", "注册：" + response);
                Message msg = new Message();
                msg.what = 4;
                // The reply is parsed as a SessionRepository and sent as message 4; the error path
                // sends message 4 with no object, which reaches finishedLogin as null.
                msg.obj = ApiResponse.of(response, SessionRepository.class);
                RegisterActivity.this.handler.sendMessage(msg);
            }

            @Override
            public void onError(String error) {
                LogUtils.log("NormalLoginNewActivity", "注册错误：" + error);
                RegisterActivity.this.handler.sendEmptyMessage(4);
            }
        });
    }

    private void handleVerifyCodeResponse(ApiResponse response) {
        // This code means the phone is already registered: a tip with a direct-login link replaces
        // the send flow, and tapping it hands the phone text back to the caller and closes.
        if (response != null && "100005".equals(response.getCode())) {
            this.binding.phoneEdit.showErrorTipWithLink(ResourceUtils.getString(R.string.unified_text_phone_registered), ResourceUtils.getString(R.string.unified_text_direct_login), new CustomEditTextNew.NoUnderlineClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    if (RegisterActivity.this.isFastDDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("phoneNumber", RegisterActivity.this.binding.phoneEdit.getTextString());
                    // The caller receives the phone text as "phoneNumber".
                    RegisterActivity.this.setResult(RESULT_OK, intent);
                    RegisterActivity.this.closeActivity();
                }
            });
            return;
        }
        // Any other failure, or a reply that could not be parsed, sent no code: no countdown.
        if (response == null || !response.isSuc()) {
            ToastUtils.defaultError().show();
            return;
        }
        // Only a successful reply shows the resend label and starts the one-minute countdown.
        this.binding.verifyCodeEdit.showResendText();
        startResendCountdown();
    }

    private void finishedLogin(SessionRepository result) {
        // A null result comes from a network error, or a missing login config, in submitRegister.
        if (result == null) {
            ToastUtils.defaultError().show();
        } else if (result.isSuc()) {
            BizData biz = result.getBiz();
            // Only a saved login counts as success: the callback, if set, gets the session data as
            // JSON marked with isReg 1 plus a register-success event, and the screen closes; a
            // failed save shows the generic error and keeps the screen.
            if (LoginManager.getInstance().saveLogin(biz)) {
                if (loginListener != null) {
                    biz.setIsReg(1);
                    loginListener.onLoginSuccess(JsonUtils.toJson(biz));
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StatConstants.PARAM_SOURCE, SessionManager.getInstance().getSource());
                    params.put(StatConstants.PARAM_CHANNEL, SessionManager.getInstance().getChannel());
                    loginListener.onEvent(StatConstants.EVENT_GROUP, StatConstants.EVENT_REGISTER_SUCCESS, params);
                }
                closeActivity();
            } else {
                ToastUtils.defaultError().show();
            }
        } else {
            String code = result.getCode();
            // Known failure codes put a tip on the field they concern, 102001 on the phone and
            // 300002 or 300006 on the code field; any other code falls back to the generic error
            // toast.
            switch (code) {
                case "102001":
                    this.binding.phoneEdit.showErrorTip(ResourceUtils.getString(R.string.unified_error_tip_phone));
                    break;
                case "300002":
                    this.binding.verifyCodeEdit.showErrorTip(ResourceUtils.getString(R.string.unified_error_tip_verify_code));
                    break;
                case "300006":
                    this.binding.verifyCodeEdit.showErrorTip(ResourceUtils.getString(R.string.unified_error_tip_verify_code));
                    break;
                default:
                    ToastUtils.defaultError().show();
                    break;
            }
        }
        // Runs on every outcome, success included, restoring the normal label and setting
        // loginEnabled true so the user can try again.
        setLoginButtonEnabled();
    }

    private boolean isInputValid() {
        // Uses & so all three checks always run; the result is true only when phone, code and
        // password are all non-empty.
        return !this.binding.phoneEdit.isCurrentInputEmpty() & !this.binding.verifyCodeEdit.isCurrentInputEmpty() & !this.binding.passwordEdit.isCurrentInputEmpty();
    }

    private boolean checkRegisterInput() {
        // Hides the keyboard, then stops at the first failure in order phone, password, agreement;
        // a failing field shows its tip, while a missing agreement opens the dialog with action 1
        // so agreeing resubmits.
        KeyboardUtils.hideKeyboard(this);
        if (!this.binding.phoneEdit.isPasswordFormatValid()) {
            this.binding.phoneEdit.showErrorTip(ResourceUtils.getString(R.string.unified_error_tip_phone));
            return false;
        } else if (!this.binding.passwordEdit.isPasswordFormatValid()) {
            this.binding.passwordEdit.showErrorTip(ResourceUtils.getString(R.string.unified_error_tip_password_register));
            return false;
        } else if (!this.binding.privacyBinding.agreementCheckBox.isChecked()) {
            showPrivacyDialog(1);
            return false;
        } else {
            return true;
        }
    }

    @SuppressLint({"HandlerLeak"})
    private class RegisterHandler extends BaseDataBindingActivity<UnifiedActivityRegisterBinding>.LoadingHandler {
        private RegisterHandler() {
            super();
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // The base handler sees every message first; only 3 and 4 are acted on here and any
            // other what value is ignored.
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    RegisterActivity.this.handleVerifyCodeResponse((ApiResponse) msg.obj);
                    return;
                case 4:
                    RegisterActivity.this.finishedLogin((SessionRepository) msg.obj);
                    return;
                default:
                    return;
            }
        }
    }
}
