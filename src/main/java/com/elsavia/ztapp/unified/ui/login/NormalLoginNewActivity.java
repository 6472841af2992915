/*
 * Lets a user sign in with a phone number plus either an SMS code or a password, with a graphic
 * captcha added after certain password failures, and links out to one-key login, registration,
 * password reset and WeChat binding. Click handlers read the input views into an
 * AuthRequestParams, encrypt the account (and the password) with keys from tjztLoginConfigure, and
 * post it to the login URL. The HTTP callbacks hand each reply to MessageHandler as a Message,
 * which applies it to the views. Shared state (smsLoginMode, captchaRequired, token, loginEnabled)
 * is set by the mode switches and login results, and read by the readiness checks and the login
 * click. onCreate must create the handler before any request and run init before the text watchers
 * are attached.
 */
package com.elsavia.ztapp.unified.ui.login;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.elsavia.ztapp.unified.R;
import com.elsavia.ztapp.unified.common.base.BaseDataBindingActivity;
import com.elsavia.ztapp.unified.databinding.UnifiedActivityNormalLoginNewBinding;
import com.elsavia.ztapp.unified.ui.bindwx.WxBindActivity;
import com.elsavia.ztapp.unified.ui.dialog.RegionSelectBottomFragment;
import com.elsavia.ztapp.unified.ui.forgotpassword.ForgotPasswordActivity;
import com.elsavia.ztapp.unified.ui.register.RegisterActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

import app.compat.ActivityTransitions;
import app.compat.ToastUtils;
import app.compat.BizData;
import app.compat.LoginSdk;
import app.compat.SessionRepository;
import app.compat.TextViewUtils;
import app.compat.LoginHelper;
import app.compat.ApiResponse;
import app.compat.ErrorMessages;
import app.compat.KeyboardUtils;
import app.compat.Region;
import app.compat.RegionCodeUtils;
import app.compat.ResourceUtils;
import app.compat.LoginManager;
import app.compat.HttpClient;
import app.compat.SessionManager;
import app.compat.StatConstants;
import app.compat.JsonUtils;
import app.compat.PrivacyDialog;
import app.compat.TokenCallbacks;
import app.compat.ServerUrls;
import app.compat.LogUtils;
import app.compat.AuthRequestParams;
import app.compat.CipherUtils;

/**
 * Login screen for SMS-code and password login. It reads the login configuration
 * tjztLoginConfigure, where null means every optional entry (one-key, SMS, password) is shown,
 * except register in SMS mode. Results come back through the handler as messages: 1 when the
 * WeChat broadcast arrives, 3 with the send-code reply, 4 with the login result.
 */
public class NormalLoginNewActivity extends BaseDataBindingActivity<UnifiedActivityNormalLoginNewBinding> {
    /**
     * 当前是否为验证码登录
     */
    private boolean smsLoginMode = true;

    /**
     * Mirrors the login button's look and is changed only by setLoginButtonEnabled and
     * setLoginButtonDisabled; while false, the login click handler does nothing at all.
     */
    private boolean loginEnabled = false;

    /**
     * Static, so every instance of this screen shares it, and it outlives any single instance.
     * While null, every stat event and the onLoginSuccess call is skipped. It is also handed on to
     * the forgot-password, register and one-key screens.
     */
    private static LoginSdk.LoginCallback trackListener;

    /**
     * 是否需要图形验证码登录
     */
    private volatile boolean captchaRequired = false;

    /**
     * Attached to all four inputs by addInputWatchers. After any edit it reruns isLoginReady, so
     * the button follows whichever fields the current mode needs. For example, in SMS mode with a
     * phone typed, entering the first code digit enables the button and deleting it disables it
     * again.
     */
    private TextWatcher loginTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isLoginReady()) {
                setLoginButtonEnabled();
            } else {
                setLoginButtonDisabled();
            }
        }
    };

    /**
     * Set from the most recent graphic code request and sent together with the typed captcha, only
     * in password mode while captchaRequired is true. Each refresh overwrites it.
     */
    private String token;
    /**
     * Created in init with a weak reference to this activity. Its switch callback moves the screen
     * back to SMS mode, and it is reset when a password login fails with code "304003".
     */
    LoginHelper loginHelper;

    /**
     * Built lazily on the first region tap and reused after that; set back to null only by
     * dismissRegionFragment.
     */
    private RegionSelectBottomFragment regionFragment;
    /**
     * Agreement prompt. showLoginPrompt refuses to build a new one while this one is still
     * showing, so at most one is on screen at a time.
     */
    private PrivacyDialog tipDialog;
    /**
     * Reset to true at the start of each oneKeyLogin call, so an earlier failed init status does
     * not block a retry.
     */
    boolean oneKeyAvailable = true;
    /**
     * Set before the receiver is registered, so a second call to registerWxReceiver does nothing;
     * onDestroy unregisters only when it is true.
     */
    private boolean receiverRegistered = false;
    /**
     * The resend countdown started after a successful send reply; cancelled in onDestroy so no
     * tick runs against the binding after the screen is gone.
     */
    private CountDownTimer timer;

    /**
     * Its filter holds only "wx_login_action". Message 1 is queued before the action is checked,
     * and the screen closes only when the action matches.
     */
    private BroadcastReceiver wxLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards the case where handler has not been assigned yet.
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
            if ("wx_login_action".equals(intent.getAction())) {
                closeActivity();
            }
        }
    };

    /**
     * The steps run in this order: debounce, loginEnabled check, input validation, then the
     * keyboard is hidden, the request is built and posted, and the button shows the logging text.
     * The post is asynchronous, so the logging text is always shown before the reply arrives.
     * finishedLogin then restores the normal text through setLoginButtonEnabled or
     * setLoginButtonDisabled.
     */
    private void setupLoginClick() {
        binding.loginLayout.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastDDoubleClick()) {
                    return;
                }
                if (loginEnabled) {
                    if (!checkLoginInput()) {
                        return;
                    }
                    hideInputsAndKeyboard();
                    AuthRequestParams authParams = new AuthRequestParams();
                    authParams.setUserAccount(binding.phoneInput.getPhoneNumber());
                    // A region code is attached only when the config enables regions and the
                    // region text is non-empty. Every "+" is stripped, so "+86" is sent as "86".
                    if (SessionManager.getInstance() != null && SessionManager.getInstance().getConfig() != null && SessionManager.getInstance().getConfig().isRegionEnabled() && !TextUtils.isEmpty(binding.phoneInput.getRegionText())) {
                        String ccode = binding.phoneInput.getRegionText();
                        if (ccode.contains("+")) {
                            ccode = ccode.replace("+", "");
                        }
                        authParams.setCcode(ccode);
                    }
                    if (smsLoginMode) {
                        authParams.setSmsCaptcha(binding.verifyCodeInput.getTextString());
                        loginWithSmsCode(authParams);
                    } else {
                        authParams.setPassword(binding.passwordInput.getTextString());
                        // Outside captcha mode the request carries neither a captcha string nor a
                        // token.
                        if (captchaRequired) {
                            authParams.setCaptchaString(binding.graphicCodeInput.getTextString());
                            authParams.setToken(token);
                        }
                        loginWithPassword(authParams);
                    }
                    showLoggingIn();
                }

            }
        });
    }

    /**
     * Forwards the send-code tap on the code input to onSendCodeClick.
     */
    private void bindSendCodeClick() {
        binding.verifyCodeInput.setClickSendVerifyCodeListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                onSendCodeClick();
            }
        });
    }

    /**
     * The graphic code input is watched too, because in captcha mode an empty captcha keeps the
     * button disabled.
     */
    private void addInputWatchers() {
        binding.phoneInput.addTextWatcher(loginTextWatcher);
        binding.passwordInput.addTextWatcher(loginTextWatcher);
        binding.graphicCodeInput.addTextWatcher(loginTextWatcher);
        binding.verifyCodeInput.addTextWatcher(loginTextWatcher);
    }

    /**
     * A second watcher on the phone field, separate from loginTextWatcher. It enables the
     * send-code button whenever the phone field is non-empty, whatever its format; the format is
     * checked only when the button is tapped.
     */
    private void bindPhoneWatcher() {
        binding.phoneInput.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!binding.phoneInput.isCurrentInputEmpty()) {
                    binding.verifyCodeInput.enableSendCode();
                } else {
                    binding.verifyCodeInput.disableSendCode();
                }
            }
        });
    }

    /**
     * Both button-state methods reset the label to the normal login text, which replaces the
     * logging text set by showLoggingIn.
     */
    private void setLoginButtonDisabled() {
        loginEnabled = false;
        binding.loginLayout.loginButton.setBackground(ResourceUtils.getDrawable(R.drawable.unified_disable_login_btn_bg_b));
        binding.loginLayout.loginButton.setTextColor(ResourceUtils.getColor(R.color.unified_medium_gray));
        binding.loginLayout.loginButton.setText(ResourceUtils.getString(R.string.unified_text_do_login));
    }

    private void setLoginButtonEnabled() {
        loginEnabled = true;
        binding.loginLayout.loginButton.setBackground(ResourceUtils.getDrawable(R.drawable.unified_enable_login_btn_bg));
        binding.loginLayout.loginButton.setTextColor(ResourceUtils.getColor(R.color.unified_white));
        binding.loginLayout.loginButton.setText(ResourceUtils.getString(R.string.unified_text_do_login));
    }

    /**
     * Runs only while the send-code button is enabled. With the agreement box unticked it shows
     * prompt type 2. Confirming that prompt ticks the box and calls this method again, so the
     * second pass gets past the agreement check. A phone that fails isPasswordFormatValid gets the
     * phone error tip instead of a request.
     */
    private void onSendCodeClick() {
        if (isFastDDoubleClick()) {
            return;
        }
        if (binding.verifyCodeInput.isSendCodeEnabled()) {
            if (!binding.agreementLayout.agreementCheckBox.isChecked()) {
                showLoginPrompt(2);
                return;
            }
            if (binding.phoneInput.isPasswordFormatValid()) {
                if (trackListener != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StatConstants.KEY_APP_ID, SessionManager.getInstance().getAppId());
                    params.put(StatConstants.KEY_SOURCE, SessionManager.getInstance().getSource());
                    trackListener.onEvent(StatConstants.PAGE_LOGIN, StatConstants.CLICK_SEND_CODE, params);
                }
                String phone = binding.phoneInput.getPhoneNumber();
                String ccode = "";
                SessionManager session = SessionManager.getInstance();
                // Same region handling as the login click. With regions off or no region text,
                // ccode stays "" and sendSmsCode leaves the ccode parameter out of the URL.
                if(session != null && SessionManager.getInstance().getConfig() != null && SessionManager.getInstance().getConfig().isRegionEnabled() && !TextUtils.isEmpty(binding.phoneInput.getRegionText())) {
                    ccode = binding.phoneInput.getRegionText();
                    if(!TextUtils.isEmpty(ccode) && ccode.contains("+")) {
                        ccode = ccode.replace("+", "");
                    }
                }
                // The request is asynchronous; the countdown starts only when message 3 brings
                // back a successful reply.
                sendSmsCode(phone, ccode);
                hideInputsAndKeyboard();
                binding.verifyCodeInput.requestInputFocus();
            } else {
                binding.phoneInput.showErrorTip(ResourceUtils.getString(R.string.unified_error_tip_phone));
            }
        }
    }

    /**
     * Returns the shared static callback, which may be null.
     */
    public static LoginSdk.LoginCallback getTrackListener() {
        return trackListener;
    }

    /**
     * SMS is the default mode unless the config ranks SMS after password. For example, SMS sort 2
     * and password sort 1 gives password mode, while equal sorts keep SMS. With a null config SMS
     * is always the default.
     */
    private void setupLoginMode() {
        boolean defaultSms = true;
        if (tjztLoginConfigure != null && tjztLoginConfigure.getLoginModes().getSmsLogin().getSort() > tjztLoginConfigure.getLoginModes().getPasswordLogin().getSort()) {
            defaultSms = false;
        }
        // init runs before bindPhoneWatcher and addInputWatchers in onCreate, so this setText
        // triggers no watcher. That is why the send-code button is enabled directly here.
        String lastPhone = LoginManager.getInstance().getLastPhone();
        if (!TextViewUtils.isBlank(lastPhone)) {
            binding.phoneInput.setText(lastPhone);
            binding.phoneInput.requestInputFocus();
            binding.verifyCodeInput.enableSendCode();
        }

        if (defaultSms) {
            switchToSmsLogin(false);
        } else {
            switchToPasswordLogin(false);
        }
        // The screen starts hidden here, before any login reply, while captchaRequired is still
        // false.
        binding.graphicCodeInput.setVisibility(View.GONE);
        // With a null config the one-key button is shown.
        int visibility = tjztLoginConfigure == null || tjztLoginConfigure.isOneKeyLoginEnabled() ? View.VISIBLE : View.GONE;
        binding.loginTypeLayout.oneKeyLoginButton.setVisibility(visibility);
    }

    /**
     * Does nothing unless the config enables regions. When it does, it sets the default dialing
     * code and the phone length limit that goes with it, and shows the region group.
     */
    private void refreshRegion() {
        if (SessionManager.getInstance() != null && SessionManager.getInstance().getConfig() != null && SessionManager.getInstance().getConfig().isRegionEnabled()) {
            binding.phoneInput.setRegionText(RegionCodeUtils.getDefaultRegion().getDialingCode());
            binding.phoneInput.setLengthMaxPhone(RegionCodeUtils.getDefaultMaxPhoneLength());
            binding.phoneInput.setRegionGroupShow(true);
        }

    }

    /**
     * Called from init and again on each region pick, so a number typed for one region is cleared
     * before the length limit changes.
     */
    private void resetInputs() {
        binding.phoneInput.resetInput();
        binding.passwordInput.resetInput();
        binding.graphicCodeInput.resetInput();
        binding.verifyCodeInput.resetInput();
    }

    /**
     * Puts the code field back to its initial state: send label shown and button disabled until a
     * phone is entered.
     */
    private void resetVerifyCode() {
        binding.verifyCodeInput.showSendText();
        binding.verifyCodeInput.disableSendCode();
    }

    /**
     * A 60-second countdown ticking every second. Integer division truncates, so 59,400 ms left
     * shows "59" and the label becomes the resend text followed by "（59s）", with full-width
     * parentheses. When it finishes, the send label comes back.
     */
    private void startCountDown() {
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String second = "" + millisUntilFinished / 1000;
                String text = String.format("%s（%ss）", ResourceUtils.getString(R.string.unified_text_resend_verify_code), second);
                binding.verifyCodeInput.setResendText(text);
            }

            @Override
            public void onFinish() {
                binding.verifyCodeInput.showSendText();
            }
        };
        timer.start();
    }

    /**
     * Only the label changes here; loginEnabled stays as it was.
     */
    private void showLoggingIn() {
        binding.loginLayout.loginButton.setText(ResourceUtils.getString(R.string.unified_text_logging));
    }

    /**
     * Dismisses only a sheet that is both showing and added, then drops the reference. Any
     * exception from the fragment state is swallowed, so this is harmless to call during
     * onDestroy.
     */
    private void dismissRegionFragment() {
        try {
            if (regionFragment != null && regionFragment.isDialogShowing()) {
                if (regionFragment.isAdded()) {
                    regionFragment.dismiss();
                    regionFragment = null;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The token arrives through the callback. A login sent before the callback fires still uses
     * the previous token.
     */
    private void refreshGraphicCode() {
        binding.graphicCodeInput.requestGraphicCode(new TokenCallbacks.TokenCallback() {
            @Override
            public void onToken(String tokenResult) {
                token = tokenResult;
            }
        });
    }

    /**
     * finish runs first and then the slide-out transition is applied.
     */
    @Override
    public void closeActivity() {
        finish();
        ActivityTransitions.applySlideOutRightTransition(this);
    }

    @Override
    public int getLayout() {
        return R.layout.unified_activity_normal_login_new;
    }

    /**
     * Request code 1 is the register screen opened from bindModeSwitchClicks. On RESULT_OK a
     * non-blank "phoneNumber" extra is copied into the phone field, and a null data intent is
     * treated as no number.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        LogUtils.log("NormalLoginNewActivity", "resultCode: " + requestCode);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String account = data == null ? null : data.getStringExtra("phoneNumber");
            if (!TextViewUtils.isBlank(account)) {
                binding.phoneInput.setText(account);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and screen recordings while the user
        // types credentials.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        registerWxReceiver();
        // The handler is created before init and before any click can start a request, because
        // every HTTP callback posts through it.
        handler = new MessageHandler();
        // init must run before the watchers below are attached, because it pre-fills the phone and
        // sets the initial mode without triggering them.
        init();
        // 处理登录按钮
        setupLoginClick();

        // 绑定登录模式切换按钮事件
        bindModeSwitchClicks();

        // 校验手机号输入框
        bindPhoneWatcher();

        // 绑定发送验证码点击事件
        bindSendCodeClick();

        // 绑定图形验证码点击
        bindGraphicCodeClick();

        // 输入框变化监听
        addInputWatchers();

        // 绑定地区选择事件
        bindRegionClick();
        // Set once here, not on every resume, so a region picked in the sheet survives a trip to
        // another app.
        refreshRegion();

        // The stat event and the callback hand-off to ForgotPasswordActivity happen only when
        // trackListener is set, but the reset screen opens either way.
        binding.passwordInput.addClickForgotPasswordListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (isFastDDoubleClick()) {
                    return;
                }

                if (trackListener != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StatConstants.KEY_APP_ID, SessionManager.getInstance().getAppId());
                    params.put(StatConstants.KEY_SOURCE, SessionManager.getInstance().getSource());
                    trackListener.onEvent(StatConstants.PAGE_LOGIN, StatConstants.CLICK_FORGOT_PASSWORD, params);
                    ForgotPasswordActivity.setLoginCallback(trackListener);

                }
                startActivity(new Intent(NormalLoginNewActivity.this, ForgotPasswordActivity.class));
                ActivityTransitions.applySlideInTransition(NormalLoginNewActivity.this);
            }
        });
    }

    /**
     * Static, so it affects every instance of this screen created afterwards.
     */
    public static void setTrackListener(LoginSdk.LoginCallback trackListener) {
        NormalLoginNewActivity.trackListener = trackListener;
    }


    /**
     * 显示国家/地区选择弹窗
     */
    private void showRegionPicker() {
        // Needs only a non-null config, not the region flag. The sheet and its listener are
        // created once and reused.
        if (SessionManager.getInstance() != null && SessionManager.getInstance().getConfig() != null) {
            if (regionFragment == null) {
                regionFragment = new RegionSelectBottomFragment(RegionCodeUtils.getRegionList());
                regionFragment.setRegionSelectListener(new RegionSelectBottomFragment.RegionSelectListener() {
                    @Override
                    public void onRegionSelected(Region region) {
                        // Clearing the inputs empties the phone, so the readiness check that
                        // follows disables the button before the new dialing code and length limit
                        // are applied.
                        resetInputs();
                        if (isLoginReady()) {
                            setLoginButtonEnabled();
                        } else {
                            setLoginButtonDisabled();
                        }
                        binding.phoneInput.setRegionText(region.getDialingCode());
                        binding.phoneInput.setLengthMaxPhone(RegionCodeUtils.getMaxPhoneLength(region));
                        // dismissAllowingStateLoss still dismisses the sheet when the pick lands
                        // after the activity state has been saved.
                        regionFragment.dismissAllowingStateLoss();
                    }
                });
            }
            // The showing and added checks stop the same fragment from being shown twice after
            // quick taps; exceptions from the fragment manager are swallowed.
            try {
                if (regionFragment != null && !regionFragment.isDialogShowing() && !regionFragment.isAdded()) {
                    regionFragment.show(getSupportFragmentManager(), "chooseRegionBottomFragment");
                    hideInputsAndKeyboard();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * The receiver is unregistered only if it was registered, and errors are ignored. The timer is
     * cancelled so no tick updates the views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            try {
                unregisterReceiver(wxLoginReceiver);
            } catch (Exception e) {

            }
        }
        dismissRegionFragment();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * If a login has already completed, for example through another screen, this screen closes as
     * soon as it comes back to the front.
     */
    @Override
    protected void onResume() {
        if (LoginManager.getInstance().isLoggedIn()) {
            closeActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * A type of 1 comes from checkLoginInput, and confirming re-clicks the login button. Any other
     * value, such as the 2 from onSendCodeClick, re-runs the send-code path. The box is ticked
     * first so the repeated call gets past the agreement check.
     */
    private void showLoginPrompt(int type) {
        if (tipDialog != null && tipDialog.isShowing()) {
            return;
        }
        tipDialog = null;
        tipDialog = new PrivacyDialog(this, R.style.UN_TjDialog, 0);
        tipDialog.setListener(new PrivacyDialog.OnLoginListener() {
            @Override
            public void onLogin() {
                binding.agreementLayout.agreementCheckBox.setChecked(true);
                if (type == 1) {
                    binding.loginLayout.loginButton.performClick();
                } else {
                    onSendCodeClick();
                }
            }
        });
        tipDialog.show();
    }

    /**
     * Without a config no SDK call is made and only the failure toast appears. Otherwise init runs
     * with the config's app id. Status 1022 is the only init result treated as success, and it
     * leads to getPhoneInfo. Code 1022 there opens the one-key screen and closes this one; any
     * other code, at either step, shows the failure toast. Every toast goes through runOnUiThread.
     */
    private void oneKeyLogin() {
        oneKeyAvailable = true;
        if (tjztLoginConfigure == null) {
            ToastUtils.makeToast(ResourceUtils.getString(R.string.unified_toast_one_key_login_failed), Toast.LENGTH_SHORT, SessionManager.getInstance().getContext().getResources().getDimension(R.dimen.unified_login_failed_auto_change_offset)).show();
            return;
        }
        OneKeyLoginManager.getInstance().init(SessionManager.getInstance().getContext(), tjztLoginConfigure.getShanYanAppId(), new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                LogUtils.log("NormalLoginNewActivity", "闪验init回调, code: " + code + ", result: " + result);
                if (code != 1022) {
                    oneKeyAvailable = false;
                }

                if (oneKeyAvailable) {
                    OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                        @Override
                        public void getPhoneInfoStatus(int code, String result) {
                            if (code == 1022) {
                                ActivityTransitions.openOneKeyLogin(NormalLoginNewActivity.this);
                                closeActivity();
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.makeToast(ResourceUtils.getString(R.string.unified_toast_one_key_login_failed), Toast.LENGTH_SHORT, SessionManager.getInstance().getContext().getResources().getDimension(R.dimen.unified_login_failed_auto_change_offset)).show();
                                    }
                                });

                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.makeToast(ResourceUtils.getString(R.string.unified_toast_one_key_login_failed), Toast.LENGTH_SHORT, SessionManager.getInstance().getContext().getResources().getDimension(R.dimen.unified_login_failed_auto_change_offset)).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * 切换到密码登录模式
     *
     * @param hasAnimation 是否带切换动画
     */
    private void switchToPasswordLogin(final boolean hasAnimation) {
        // Hides its own mode button. The SMS button shows when the config is null or SMS is
        // enabled, and register shows when the config is null or register is enabled. The divider
        // shows only when the SMS button shows and password login is enabled; for example, with
        // SMS disabled both the SMS button and the divider are hidden.
        smsLoginMode = false;
        binding.loginTypeLayout.passwordLoginButton.setVisibility(android.view.View.GONE);

        boolean isShowBtn = tjztLoginConfigure == null || tjztLoginConfigure.getLoginModes().getSmsLogin().isEnabled();
        binding.loginTypeLayout.smsLoginButton.setVisibility(isShowBtn ? android.view.View.VISIBLE : android.view.View.GONE);

        int clickRegisterVisible = tjztLoginConfigure == null || tjztLoginConfigure.isRegisterEnabled() ? android.view.View.VISIBLE : android.view.View.GONE;

        binding.loginTypeLayout.registerButton.setVisibility(clickRegisterVisible);

        int pwdVisibility;
        if (isShowBtn) {
            pwdVisibility = tjztLoginConfigure == null || tjztLoginConfigure.getLoginModes().getPasswordLogin().isEnabled() ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            pwdVisibility = android.view.View.GONE;
        }
        binding.loginTypeLayout.loginTypeDivider.setVisibility(pwdVisibility);

        // The animations start before the visibility swap below, so the code field slides out
        // while the password field slides in from right to left.
        if (hasAnimation) {
            Animation smsInAnim = AnimationUtils.loadAnimation(this, R.anim.unified_toggle_out_right_to_left);
            binding.verifyCodeInput.startAnimation(smsInAnim);
            Animation passwordInAnim = AnimationUtils.loadAnimation(this, R.anim.unified_toggle_in_right_to_left);
            binding.passwordInput.startAnimation(passwordInAnim);
        }
        binding.passwordInput.setVisibility(android.view.View.VISIBLE);
        binding.verifyCodeInput.setVisibility(android.view.View.GONE);
        // This field is only made visible here, so captcha mode shows it each time password mode
        // is entered.
        if (captchaRequired) {
            binding.graphicCodeInput.setVisibility(android.view.View.VISIBLE);
        }
    }

    /***
     * 重置验证码输入状态并开始倒计时
     */
    private void resetAndStartCountDown() {
        // Called only on a successful send reply: clears any earlier code error, shows the resend
        // label, then starts a new countdown.
        binding.verifyCodeInput.resetErrorTip();
        binding.verifyCodeInput.showResendText();
        startCountDown();
    }

    /**
     * 切换到验证码登录模式
     *
     * @param hasAnimation 是否带切换动画
     */
    private void switchToSmsLogin(final boolean hasAnimation) {
        // Mirror of switchToPasswordLogin. One difference: register shows only when a config
        // exists and enables it, so with a null config this mode hides it. The divider needs both
        // the password button and SMS login enabled.
        smsLoginMode = true;
        binding.loginTypeLayout.smsLoginButton.setVisibility(android.view.View.GONE);

        boolean isShowBtn = tjztLoginConfigure == null || tjztLoginConfigure.getLoginModes().getPasswordLogin().isEnabled();
        binding.loginTypeLayout.passwordLoginButton.setVisibility(isShowBtn ? android.view.View.VISIBLE : android.view.View.GONE);

        int clickRegisterVisible = tjztLoginConfigure != null && tjztLoginConfigure.isRegisterEnabled() ? android.view.View.VISIBLE : android.view.View.GONE;
        binding.loginTypeLayout.registerButton.setVisibility(clickRegisterVisible);

        int smsVisibility;
        if (isShowBtn) {
            smsVisibility = tjztLoginConfigure == null || tjztLoginConfigure.getLoginModes().getSmsLogin().isEnabled() ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            smsVisibility = android.view.View.GONE;
        }
        binding.loginTypeLayout.loginTypeDivider.setVisibility(smsVisibility);

        if (hasAnimation) {
            Animation passwordOutAnim = AnimationUtils.loadAnimation(this, R.anim.unified_toggle_out_left_to_right);
            binding.passwordInput.startAnimation(passwordOutAnim);
            Animation smsInAnim = AnimationUtils.loadAnimation(this, R.anim.unified_toggle_in_left_to_right);
            binding.verifyCodeInput.startAnimation(smsInAnim);
        }
        binding.verifyCodeInput.setVisibility(android.view.View.VISIBLE);
        binding.passwordInput.setVisibility(android.view.View.GONE);
        // captchaRequired is left as it is, so the graphic code field comes back on the next
        // switch to password mode.
        binding.graphicCodeInput.setVisibility(android.view.View.GONE);
    }


    /**
     * Runs on the thread of the handler's looper, so the network callbacks reach the views through
     * it. The base class handles the message first; what values other than 3 and 4 do is left to
     * it.
     */
    @SuppressLint("HandlerLeak")
    private class MessageHandler extends LoadingHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 验证码发送结果
                case 3:
                    // obj is an ApiResponse, or null when the reply could not be parsed; null and
                    // any other failure code end in the default error toast.
                    ApiResponse smsResponse = (ApiResponse) msg.obj;
                    if (smsResponse != null && smsResponse.isSuc()) {
                        resetAndStartCountDown();
                    } else if (smsResponse != null && "102001".equals(smsResponse.getCode())) {
                        binding.phoneInput.showErrorTip(ResourceUtils.getString(R.string.unified_error_tip_phone));
                    } else {
                        ToastUtils.defaultError().show();
                    }
                    break;
                // 登录结果
                case 4:
                    // obj is null for the empty messages sent from onError or from a failed
                    // encryption, and finishedLogin treats that as an error.
                    finishedLogin((SessionRepository) msg.obj);
                    break;
            }

        }
    }

    /***
     * 处理登录响应结果
     *
     * @param session 登录响应的实体对象
     */
    private void finishedLogin(SessionRepository session) {
        // A null session shows the default error and re-enables the button. On success, bind
        // status 2 opens the WeChat bind screen. Any other status saves the login, reports the
        // JSON and closes, or shows an error toast if saving fails. On failure the error goes to
        // the field for the current mode. The button ends enabled except where a password failure
        // sets isEnabled to false.
        if (session == null) {
            ToastUtils.defaultError().show();
            setLoginButtonEnabled();
        } else {
            boolean isEnabled = true;
            if (session.isSuc()) {
                // 登录成功

                BizData bizData = session.getBiz();
                // Compares against a boxed 2, so a null status counts as not needing binding
                // instead of throwing.
                if (Objects.equals(2, bizData.getBindStatus())) {
                    // 需要绑定，跳转到绑定页
                    Intent intent = new Intent(this, WxBindActivity.class);
                    intent.putExtra("wxUserMark", bizData.getWxUserMark());
                    this.startActivity(intent);
                    closeActivity();
                } else {
                    if (LoginManager.getInstance().saveLogin(bizData)) {
                        if (trackListener != null) {
                            trackListener.onLoginSuccess(JsonUtils.toJson(bizData));
                        }
                        closeActivity();
                    } else {
                        ToastUtils.defaultError().show();
                    }
                }
            } else {
                // Used only by the SMS branch. When the mapping gives a blank text, the generic
                // code-error text is used instead.
                String errorMessage = ErrorMessages.getMessage(session.getCode());
                if (smsLoginMode) {
                    switch (session.getCode()) {
                        case "102001":
                            // 手机号错误
                            binding.phoneInput.showErrorTip(ResourceUtils.getString(R.string.unified_error_tip_phone));
                            break;
                        default:
                            String wrongVerifyCodeText = ResourceUtils.getString(R.string.unified_error_tip_verify_code);
                            if (TextViewUtils.isBlank(errorMessage)) {
                                errorMessage = wrongVerifyCodeText;
                            }
                            binding.verifyCodeInput.showErrorTip(errorMessage);
                            break;
                    }
                } else {
                    String wrongPasswordText = ResourceUtils.getString(R.string.unified_error_tip_password_login);
                    // Already in captcha mode: a new captcha is fetched after every failure,
                    // because the one just sent has been used. Code "300001" marks the captcha
                    // field and anything else marks the password field, and the button stays
                    // enabled.
                    if (captchaRequired) {
                        // 图形验证码登录才判断验证码正确与否
                        refreshGraphicCode();
                        if ("300001".equals(session.getCode())) {
                            wrongPasswordText = ResourceUtils.getString(R.string.unified_error_tip_verify_code);
                            binding.graphicCodeInput.showErrorTip(wrongPasswordText);
                        } else {
                            binding.passwordInput.showErrorTip(wrongPasswordText);
                        }
                    } else {

                        // This code switches the screen into captcha mode. refreshGraphicCode
                        // shows the graphic code field at once.
                        if ("101001".equals(session.getCode())) {
                            // The button is disabled and, since captchaRequired is now true,
                            // isPhoneFilled also needs a captcha. It stays disabled until the user
                            // types one and the watcher reruns.
                            isEnabled = false;
                            captchaRequired = true;
                            refreshGraphicCode();
                        } else {
                            // A wrong password also disables the button until the next edit. Codes
                            // "304002" and "304003" additionally turn captcha mode on.
                            isEnabled = false;
                            binding.passwordInput.showErrorTip(wrongPasswordText);
                            if ("304002".equals(session.getCode()) || "304003".equals(session.getCode())) {
                                captchaRequired = true;
                                refreshGraphicCode();
                            }
                        }
                    }
                    // Checked after the captcha branches above, so "304003" both turns on captcha
                    // mode (when it was off) and resets loginHelper.
                    switch (session.getCode()) {
                        case "304003":
                            if (loginHelper != null) {
                                loginHelper.reset();
                            }
                            break;
                        default:
                            // do nothing
                            break;
                    }
                }
            }
            if (isEnabled) {
                setLoginButtonEnabled();
            } else {
                setLoginButtonDisabled();
            }
        }
    }

    /**
     * 检查手机号长度、密码长度、协议是否同意
     *
     * @return 输入是否有效
     */
    private boolean checkLoginInput() {
        // The keyboard is hidden first. The checks run phone, then password (password mode only),
        // then agreement, and the first failure wins. For example, a bad phone with an unticked
        // box shows only the phone error. The SMS code is not checked here beyond the non-empty
        // test in isLoginReady.
        KeyboardUtils.hideKeyboard(this);
        if (!binding.phoneInput.isPasswordFormatValid()) {
            binding.phoneInput.showErrorTip(ResourceUtils.getString(R.string.unified_error_tip_phone));
            return false;
        } else if (!smsLoginMode && !binding.passwordInput.isInputValid()) {
            binding.passwordInput.showErrorTip(ResourceUtils.getString(R.string.unified_hint_register_password));
            return false;
        } else if (!binding.agreementLayout.agreementCheckBox.isChecked()) {
            showLoginPrompt(1);
            return false;
        }
        return true;
    }

    /**
     * The inputs are reset before setupLoginMode may pre-fill the last phone. The button is then
     * disabled outright, because no watcher is attached yet to compute its state. The loginHelper
     * callback switches to SMS mode without animation and ignores fast repeat taps.
     */
    private void init() {
        initLogo();
        initCloseBtn();
        initWechatLogin();
        initThirdPartLogin();
        binding.titleBar.rightView.setVisibility(View.GONE);
        resetInputs();
        resetVerifyCode();
        setupLoginMode();
        setLoginButtonDisabled();
        loginHelper = LoginHelper.create(new WeakReference<NormalLoginNewActivity>(NormalLoginNewActivity.this));
        loginHelper.setCallback(new LoginHelper.Callback() {
            @Override
            public void onSwitch() {
                if (isFastDDoubleClick()) {
                    return;
                }
                switchToSmsLogin(false);
            }
        });

    }

    /**
     * 清除输入框焦点并隐藏键盘
     */
    private void hideInputsAndKeyboard() {
        // Clears focus from all four inputs, so no field keeps the cursor, and hides the keyboard.
        binding.phoneInput.clearInputFocus();
        binding.passwordInput.clearInputFocus();
        binding.graphicCodeInput.clearInputFocus();
        binding.verifyCodeInput.clearInputFocus();
        KeyboardUtils.hideKeyboard(this);
    }

    private void bindRegionClick() {
        binding.phoneInput.setClickRegionListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                showRegionPicker();
            }
        });
    }

    /**
     * Fast repeat taps are ignored, so one tap leads to at most one new captcha request.
     */
    private void bindGraphicCodeClick() {
        binding.graphicCodeInput.setClickGraphicCodeListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (isFastDDoubleClick()) {
                    return;
                }
                refreshGraphicCode();
            }
        });
    }

    /**
     * The one-key and register buttons get listeners only when the config is null or enables them;
     * otherwise they are hidden. The password and SMS switch buttons are always wired. The
     * password stat fires before the switch and the SMS stat after it.
     */
    private void bindModeSwitchClicks() {
        if (tjztLoginConfigure == null || tjztLoginConfigure.isOneKeyLoginEnabled()) {
            binding.loginTypeLayout.oneKeyLoginButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (isFastDDoubleClick()) {
                        return;
                    }
                    if (trackListener != null) {
                        // The one-key screen gets the callback only when one is set, while
                        // RegisterActivity below always gets it, even when it is null.
                        OneKeyLoginActivity.setLoginCallback(trackListener);
                        HashMap<String, String> params = new HashMap<>();
                        params.put(StatConstants.KEY_APP_ID, SessionManager.getInstance().getAppId());
                        params.put(StatConstants.KEY_SOURCE, SessionManager.getInstance().getSource());
                        trackListener.onEvent(StatConstants.PAGE_LOGIN, StatConstants.CLICK_ONE_KEY_LOGIN, params);
                    }
                    oneKeyLogin();
                }
            });
        } else {
            binding.loginTypeLayout.oneKeyLoginButton.setVisibility(View.GONE);
        }


        binding.loginTypeLayout.passwordLoginButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (isFastDDoubleClick()) {
                    return;
                }
                if (trackListener != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StatConstants.KEY_APP_ID, SessionManager.getInstance().getAppId());
                    params.put(StatConstants.KEY_SOURCE, SessionManager.getInstance().getSource());
                    trackListener.onEvent(StatConstants.PAGE_LOGIN, StatConstants.CLICK_PASSWORD_LOGIN, params);
                }
                switchToPasswordLogin(true);
            }
        });
        binding.loginTypeLayout.smsLoginButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (isFastDDoubleClick()) {
                    return;
                }
                switchToSmsLogin(true);

                if (trackListener != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StatConstants.KEY_APP_ID, SessionManager.getInstance().getAppId());
                    params.put(StatConstants.KEY_SOURCE, SessionManager.getInstance().getSource());
                    trackListener.onEvent(StatConstants.PAGE_LOGIN, StatConstants.CLICK_SMS_LOGIN, params);
                }
            }
        });
        if (tjztLoginConfigure == null || tjztLoginConfigure.isRegisterEnabled()) {
            binding.loginTypeLayout.registerButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (isFastDDoubleClick()) {
                        return;
                    }
                    if (trackListener != null) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put(StatConstants.KEY_APP_ID, SessionManager.getInstance().getAppId());
                        params.put(StatConstants.KEY_SOURCE, SessionManager.getInstance().getSource());
                        trackListener.onEvent(StatConstants.PAGE_LOGIN, StatConstants.CLICK_REGISTER, params);
                    }
                    RegisterActivity.setLoginCallback(trackListener);
                    // Request code 1 matches the check in onActivityResult, which copies the
                    // registered phone back into the field.
                    ActivityTransitions.startForResultSlideIn(NormalLoginNewActivity.this, RegisterActivity.class, 1);
                }
            });
        } else {
            binding.loginTypeLayout.registerButton.setVisibility(View.GONE);
        }
    }

    /**
     * In password mode with captcha on, a non-empty captcha is also required. The
     * non-short-circuit & means both fields are always read. For example, phone filled and captcha
     * empty gives true & false = false.
     */
    private boolean isPhoneFilled() {
        boolean hasPhone = !binding.phoneInput.isCurrentInputEmpty();
        if (captchaRequired && !smsLoginMode) {
            hasPhone = hasPhone & !binding.graphicCodeInput.isCurrentInputEmpty();
        }
        return hasPhone;
    }

    private boolean isPasswordLoginReady() {
        return isPhoneFilled() && !binding.passwordInput.isCurrentInputEmpty();
    }

    private boolean isSmsLoginReady() {
        return isPhoneFilled() && !binding.verifyCodeInput.isCurrentInputEmpty();
    }

    /**
     * SMS mode needs the phone and the code; password mode needs the phone and the password, plus
     * the captcha when it is required.
     */
    private boolean isLoginReady() {
        if (smsLoginMode) {
            return isSmsLoginReady();
        } else {
            return isPasswordLoginReady();
        }
    }

    /**
     * 密码登录
     *
     * @param authParams 参数对象
     */
    private void loginWithPassword(AuthRequestParams authParams) {
        // method=2 selects password login. The account and the password are both encrypted from
        // their getBytes output with the config's encryptKey, and secKey is added. authParams is
        // changed in place.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ServerUrls.getInstance().loginUrl)
                .append("?method=2");
        // If encryption or a null configuration throws, nothing is posted and message 4 is sent
        // with no obj, so finishedLogin shows the default error.
        try {
            String phone = authParams.getUserAccount();
            authParams.setUserAccount(CipherUtils.encrypt(phone.getBytes(), tjztLoginConfigure.getEncryptKey()));
            authParams.setSecKey(tjztLoginConfigure.getSecKey());
            String password = authParams.getPassword();
            authParams.setPassword(CipherUtils.encrypt(password.getBytes(), tjztLoginConfigure.getEncryptKey()));
            LogUtils.log("NormalLoginNewActivity", "phone " + phone + " 加密：" + authParams.getUserAccount());
            LogUtils.log("NormalLoginNewActivity", "password 加密：" + authParams.getPassword());
            // A transport error sends an empty message 4, which finishedLogin shows as the default
            // error. On success the stat event is sent after the message is queued.
            post(urlBuilder.toString(), authParams.toJsonString(), new HttpClient.HttpCallback() {
                @Override
                public void onError(String errorMsg) {
                    LogUtils.log("NormalLoginNewActivity", "密码登录错误：" + errorMsg);
                    handler.sendEmptyMessage(4);
                }

                @Override
                public void onSuccess(String responseStr) {
                    SessionRepository session = ApiResponse.of(responseStr, SessionRepository.class);
                    LogUtils.log("NormalLoginNewActivity", "密码登录：" + (session == null ? null : session.getCode()));
                    Message message = new Message();
                    message.what = 4;
                    message.obj = session;
                    handler.sendMessage(message);
                    if (trackListener != null) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put(StatConstants.KEY_APP_ID, SessionManager.getInstance().getAppId());
                        params.put(StatConstants.KEY_SOURCE, SessionManager.getInstance().getSource());
                        trackListener.onEvent(StatConstants.PAGE_LOGIN, StatConstants.PASSWORD_LOGIN_RESULT, params);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * The ccode parameter is added only when it is non-empty. String.format then puts "login" into
     * the first format specifier of the URL, and the argument is ignored when the URL has none.
     * The body is the JSON form of null.
     */
    private void sendSmsCode(String phone, String ccode) {
        StringBuilder urlBuilder = new StringBuilder(ServerUrls.getInstance().smsSendUrl);
        urlBuilder.append("?phone=").append(phone).append(!TextUtils.isEmpty(ccode) ? "&ccode=" + ccode : "");
        post(String.format(urlBuilder.toString(), "login"),
                JsonUtils.toJson(null), new HttpClient.HttpCallback() {
                    @Override
                    public void onError(String errorMsg) {
                        // A transport error is only logged; no message is queued.
                        LogUtils.log("NormalLoginNewActivity", "验证码发送错误：" + errorMsg);
                    }

                    @Override
                    public void onSuccess(String responseStr) {
                        LogUtils.log("NormalLoginNewActivity", "验证码发送：" + responseStr);
                        Message message = new Message();
                        message.what = 3;
                        message.obj = ApiResponse.of(responseStr, ApiResponse.class);
                        handler.sendMessage(message);
                    }
                });
    }

    /**
     * 验证码登录
     *
     * @param authParams 参数对象
     */
    private void loginWithSmsCode(AuthRequestParams authParams) {
        // method=1 selects SMS login. Only the account is encrypted, and the SMS code goes as
        // typed. Unlike the password path, the stat event here fires before the message is queued,
        // and an exception sends an empty message 4.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(ServerUrls.getInstance().loginUrl)
                .append("?method=1");
        try {
            String phone = authParams.getUserAccount();
            authParams.setUserAccount(CipherUtils.encrypt(phone.getBytes(), tjztLoginConfigure.getEncryptKey()));
            authParams.setSecKey(tjztLoginConfigure.getSecKey());
            LogUtils.log("NormalLoginNewActivity", "phone " + phone + " 加密：" + authParams.getUserAccount());
            post(urlBuilder.toString(), authParams.toJsonString(), new HttpClient.HttpCallback() {
                @Override
                public void onError(String errorMsg) {
                    LogUtils.log("NormalLoginNewActivity", "验证码登录错误：" + errorMsg);
                    handler.sendEmptyMessage(4);
                }

                @Override
                public void onSuccess(String responseStr) {
                    if (trackListener != null) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put(StatConstants.KEY_APP_ID, SessionManager.getInstance().getAppId());
                        params.put(StatConstants.KEY_SOURCE, SessionManager.getInstance().getSource());
                        trackListener.onEvent(StatConstants.PAGE_LOGIN, StatConstants.SMS_LOGIN_RESULT, params);
                    }
                    SessionRepository session = ApiResponse.of(responseStr, SessionRepository.class);
                    LogUtils.log("NormalLoginNewActivity", "验证码登录：" + (session == null ? null : session.getCode()));
                    Message message = new Message();
                    message.what = 4;
                    message.obj = session;
                    handler.sendMessage(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * From API 26 the flags overload is used with RECEIVER_NOT_EXPORTED, so broadcasts from other
     * apps are not delivered to this receiver; older versions use the two-argument overload.
     */
    private void registerWxReceiver() {
        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("wx_login_action");
            receiverRegistered = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                registerReceiver(wxLoginReceiver, filter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(wxLoginReceiver, filter);
            }
        }
    }
}
