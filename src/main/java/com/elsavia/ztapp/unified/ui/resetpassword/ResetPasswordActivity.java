/*
 * Runs the screen where a user resets or changes a password with an SMS verification code. Intent
 * extras TYPE, USER_NAME and REGION_CODE decide which rows show and which account is used, and the
 * field listeners keep the clear buttons, bold text, get-code colour and confirm button in step
 * with what is typed. Tapping get-code sends an SMS request and starts a 60-second resend
 * countdown. Confirming validates the input, builds and encrypts a request and sends it with PUT.
 * Both HTTP callbacks hand their parsed result to a Handler as a Message, so replies are handled
 * in handleCodeResponse and handleResetResponse rather than inside the callbacks. A successful
 * reset saves the login, reports the response JSON through the static callback and finishes the
 * activity.
 */
package com.elsavia.ztapp.unified.ui.resetpassword;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elsavia.ztapp.unified.R;
import com.elsavia.ztapp.unified.common.base.BaseDataBindingActivity;
import com.elsavia.ztapp.unified.common.view.edittext.ResetPwCustomEditText;
import com.elsavia.ztapp.unified.databinding.UnifiedActivityChangePasswordBinding;

import app.compat.ApiResponse;
import app.compat.BizData;
import app.compat.ChangePasswordRequest;
import app.compat.CipherUtils;
import app.compat.HttpClient;
import app.compat.JsonUtils;
import app.compat.LoginManager;
import app.compat.LoginSdk;
import app.compat.LogUtils;
import app.compat.RegionCodeUtils;
import app.compat.ResourceUtils;
import app.compat.ServerUrls;
import app.compat.SessionManager;
import app.compat.SessionRepository;
import app.compat.StatusBarUtils;
import app.compat.TextViewUtils;
import app.compat.ToastUtils;
import app.compat.UserProfileParams;

/**
 * 修改/重置密码
 */
public class ResetPasswordActivity extends BaseDataBindingActivity<UnifiedActivityChangePasswordBinding> implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Created on demand by startCountDown. It is set back to null when it finishes, when the SMS
     * request fails and on destroy, so null means no countdown is running.
     */
    private CountDownTimer countDownTimer;
    /**
     * Static, so one callback is shared by every instance of this activity and stays set after the
     * activity finishes. It is only called after a successful reset, with the response as JSON.
     */
    private static LoginSdk.ResultCallback resultCallback;
    /**
     * Read from the TYPE extra and null when that extra is missing. "1" selects the layout without
     * the old-password row, and "2" makes validation require a matching repeated password.
     */
    private String type;
    /**
     * The account from the USER_NAME extra. The SMS request and the reset request always use this
     * value, not the phone field's text, which only shows it masked or in full.
     */
    private String userName;
    /**
     * Network callbacks post messages here, so each reply is handled through this handler's queue
     * instead of on the HTTP callback's thread.
     */
    private Handler handler = new ResponseHandler();

    /**
     * Must be called before the activity is launched for the result to be delivered. Passing null
     * turns reporting off.
     */
    public static void setResultCallback(LoginSdk.ResultCallback callback) {
        resultCallback = callback;
    }

    @SuppressLint("HandlerLeak")
    private class ResponseHandler extends LoadingHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // what 3 carries the parsed SMS-send response and what 4 the reset result. Either may
            // be null after a failed request or an unparsable reply.
            switch (msg.what) {
                case 3:
                    handleCodeResponse((ApiResponse) msg.obj);
                    break;
                case 4:
                    handleResetResponse((SessionRepository) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called after a successful reset, once the toast and the callback are done.
     */
    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.unified_activity_change_password;
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that isFastDDoubleClick reports as too close together, so one double tap
        // cannot send two SMS or two reset requests.
        if (isFastDDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.change_pwd_get_code) {
            sendVerifyCode();
        } else if (v.getId() == R.id.change_pwd_btn) {
            onConfirmClicked();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings while a password
        // and a code are on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The setup order matters: initHints reads type and userName from the intent before
        // initMode and bindFocusListeners use them.
        initAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further onTick and onFinish calls from writing to this screen's
        // views after it is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void initAll() {
        //处理传递值
        initHints();
        //处理区号
        initRegionCode();
        //根据不同场景处理
        initMode();
        //显示或隐藏部分视图逻辑
        bindFocusListeners();
        //监听输入的变化和点击事件,同时过滤密码长度
        bindTextWatchers();
    }

    /**
     * With no intent, type and userName stay null.
     */
    private void initHints() {
        if (getIntent() != null) {
            type = getIntent().getStringExtra("TYPE");
            userName = getIntent().getStringExtra("USER_NAME");
        }
        // Every hint is drawn at 15 dp, separately from the size of the text the user types.
        setSizedHint(binding.etChangePwdPhone, ResourceUtils.getString(R.string.unified_hint_phone_number_2), 15);
        setSizedHint(binding.changePwdCode, ResourceUtils.getString(R.string.unified_hint_verify_code_2), 15);
        setSizedHint(binding.changePwdNew, "新密码", 15);
        setSizedHint(binding.changePwdRepeat, ResourceUtils.getString(R.string.unified_input_pwd_again), 15);
    }

    /**
     * Wraps the whole hint in an AbsoluteSizeSpan whose dip flag is true, so a sizeSp of 15 means
     * 15 dp. Only the hint is affected, not the field's own text size.
     */
    private void setSizedHint(ResetPwCustomEditText editText, String hint, int sizeSp) {
        SpannableString spannableString = new SpannableString(hint);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(sizeSp, true);
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannableString(spannableString));
    }

    private void initRegionCode() {
        // The region row is shown only when a session manager exists, the user is logged in and
        // REGION_CODE was passed. An empty code hides the row, and a code without a plus gets one,
        // so "86" is shown as "+86".
        if (!(SessionManager.getInstance() == null ||
                !LoginManager.getInstance().isLoggedIn()) && getIntent().hasExtra("REGION_CODE")) {
            String regionCode = getIntent().getStringExtra("REGION_CODE");
            if (TextUtils.isEmpty(regionCode)) {
                binding.changePwdRegionLayout.setVisibility(View.GONE);
                return;
            }
            if (!regionCode.startsWith("+")) {
                regionCode = "+" + regionCode;
            }
            binding.changePwdRegion.setText(regionCode);
            // The region's maximum phone length is the phone field's maximum length.
            setMaxLength(binding.etChangePwdPhone, RegionCodeUtils.getMaxPhoneLength(regionCode));
            binding.changePwdRegionLayout.setVisibility(View.VISIBLE);
        } else {
            binding.changePwdRegionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Type "1" hides the old-password row, leaves the phone field editable and hides the eye
     * toggle. Any other type, including null, shows the masked userName in a locked phone field
     * with the eye toggle off and get-code enabled.
     */
    private void initMode() {
        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("1")) {
            binding.changePwdOldLayout.setVisibility(View.GONE);
            binding.changePwdBtn.setText(ResourceUtils.getString(R.string.unified_dialog_sure));
            binding.etChangePwdPhone.setEnabled(true);
            binding.eyePhone.setVisibility(View.GONE);
            binding.txtChangePwdCodeTitle.setVisibility(View.GONE);
        } else {
            binding.changePwdTitleBar.setTitle(ResourceUtils.getString(R.string.unified_user_center_reset));
            binding.changePwdOldLayout.setVisibility(View.VISIBLE);
            binding.changePwdBtn.setText(ResourceUtils.getString(R.string.unified_user_center_reset));
            binding.etChangePwdPhone.setText(maskPhone(userName));
            binding.txtChangePwdCodeTitle.setVisibility(View.VISIBLE);
            binding.changePwdGetCode.setEnabled(true);
            binding.etChangePwdPhone.setEnabled(false);
            binding.eyePhone.setSelected(false);
            binding.eyePhone.setVisibility(View.VISIBLE);
            setGetCodeEnabled(true);
        }
    }


    /**
     * Adds focus behaviour to the code, new-password and repeat fields, click handlers to
     * get-code, confirm, the eye toggle and the blank area, and in type "2" a different focus
     * listener on the code field.
     */
    private void bindFocusListeners() {
        binding.changePwdCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.log("222", hasFocus + "");
                if (hasFocus) {
                    binding.line.setBackgroundColor(ResourceUtils.getColor(R.color.unified_color_66617091));
                    // While the code field has focus, its underline is highlighted and its clear
                    // button shows only if there is text. Losing focus greys the line and hides
                    // the button.
                    binding.changePwdClean.setVisibility(binding.changePwdCode.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                } else {
                    binding.line.setBackgroundColor(ResourceUtils.getColor(R.color.unified_color_e4e2e9));
                    binding.changePwdClean.setVisibility(View.INVISIBLE);
                }
            }
        });
        binding.changePwdNew.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.log("222", hasFocus + "");
                // The second branch below overrides this one: with focus the clear button is
                // VISIBLE if there is text and INVISIBLE if not; without focus it is GONE.
                if (hasFocus && binding.changePwdNew.getText().length() > 0) {
                    binding.changePwdPasswordClean.setVisibility(View.VISIBLE);
                } else {
                    binding.changePwdPasswordClean.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    binding.newPasswordLine.setBackgroundColor(ResourceUtils.getColor(R.color.unified_color_66617091));
                    binding.changePwdPasswordClean.setVisibility(binding.changePwdNew.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
                } else {
                    binding.newPasswordLine.setBackgroundColor(ResourceUtils.getColor(R.color.unified_color_e4e2e9));
                    binding.changePwdPasswordClean.setVisibility(View.GONE);
                    // The new password is only checked when the field loses focus, and an empty
                    // field clears the error instead of showing one.
                    String text = binding.changePwdNew.getText().toString();
                    if (!TextUtils.isEmpty(text) && isPasswordInvalid(text)) {
                        showError(getString(R.string.unified_register_password_tps));
                    } else {
                        hideErrorTip();
                    }
                }
            }
        });

        binding.changePwdGetCode.setOnClickListener(this);
        binding.changePwdBtn.setOnClickListener(this);

        // A view holds one focus listener, so in type "2" the code field's listener above is
        // replaced by the activity's empty onFocusChange. In that mode the underline and clear
        // button no longer follow focus.
        if (type.equalsIgnoreCase("2")) {
            binding.changePwdCode.setOnFocusChangeListener(this);
        }

        binding.changePwdRepeat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The repeat field is checked against the password rule on both focus gain and
                // loss. It is not compared with the new password here; only validateInput does
                // that.
                if (hasFocus && binding.changePwdRepeat.getText().length() > 0) {
                    binding.changePwdRepeatClean.setVisibility(View.VISIBLE);
                } else {
                    binding.changePwdRepeatClean.setVisibility(View.GONE);
                }
                String text = binding.changePwdRepeat.getText().toString();
                if (!TextUtils.isEmpty(text) && isPasswordInvalid(text)) {
                    showError(getString(R.string.unified_register_password_tps));
                } else {
                    hideErrorTip();
                }
            }
        });

        binding.eyePhone.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SuspiciousIndentation")
            @Override
            public void onClick(View v) {
                // Each tap flips the selected state and shows the full userName when selected and
                // the masked form when not. The account that is sent does not change.
                binding.eyePhone.setSelected(!binding.eyePhone.isSelected());
                binding.etChangePwdPhone.setText(binding.eyePhone.isSelected()? userName:maskPhone(userName));
            }
        });

        binding.blankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty area closes the soft keyboard, with the same fast-tap guard as
                // the buttons.
                if (isFastDDoubleClick()) {
                    return;
                }
                hideKeyboard();
            }
        });
    }

    /**
     * Returns true for a bad password. A good one is 8 to 18 characters of letters, digits, \W
     * symbols or underscore. The lookaheads reject any string made only of letters, only upper
     * case and digits, only upper case and symbols, only lower case and digits, only lower case
     * and symbols, or only digits and symbols, so at least three of the four classes are needed.
     * For example "Abcdefg1" passes and "abcdefg1" fails.
     */
    private boolean isPasswordInvalid(String password) {
        return !password.matches("^(?![a-zA-Z]+$)(?![A-Z0-9]+$)(?![A-Z\\W_]+$)(?![a-z0-9]+$)(?![a-z\\W_]+$)(?![0-9\\W_]+$)[a-zA-Z0-9\\W_]{8,18}$");
    }

    /**
     * @description 隐藏键盘
     */
    public void hideKeyboard() {
        // peekDecorView returns null while no decor view exists yet, and then there is no window
        // token to hide the keyboard from.
        final View v = getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     */
    public void showKeyboard(EditText editText) {
        // The field is made focusable and focused first, so showSoftInput has a focused target.
        // The window's soft-input state is also set to always visible.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        getWindow().

                setSoftInputMode(WindowManager.LayoutParams.
                        SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        InputMethodManager inputMethodManager = (InputMethodManager)

                getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.

                showSoftInput(editText, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindTextWatchers() {
        // 将 TextWatcher 设置给 EditText
        binding.changePwdCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideErrorTip();
                return false;
            }
        });
        // The phone and code watchers also keep the get-code button and the confirm button in step
        // with the text.
        binding.etChangePwdPhone.addTextChangedListener(new ClearableTextWatcher(binding.etChangePwdPhone, binding.btnPhoneClear));
        binding.changePwdCode.addTextChangedListener(new ClearableTextWatcher(binding.changePwdCode, binding.changePwdClean));
        binding.changePwdNew.applyDefaultFilters();
        binding.changePwdRepeat.applyDefaultFilters();
        binding.changePwdNew.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideErrorTip();
                return false;
            }
        });
        binding.changePwdNew.addTextChangedListener(new ClearableTextWatcher(binding.changePwdNew, binding.changePwdPasswordClean));
        binding.changePwdRepeat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideErrorTip();
                return false;
            }
        });
        binding.changePwdRepeat.addTextChangedListener(new ClearableTextWatcher(binding.changePwdRepeat, binding.changePwdRepeatClean));
    }

    // 自定义 TextWatcher 实现
    private class ClearableTextWatcher implements TextWatcher {
        /**
         * Pairs an EditText with its clear button. The constructor makes the button empty the
         * field, and afterTextChanged sets the button's visibility, the bold style, the get-code
         * state for the phone field and the confirm button.
         */
        private EditText editText;
        private ImageView clearButton;

        public ClearableTextWatcher(EditText editText, ImageView clearButton) {
            this.editText = editText;
            this.clearButton = clearButton;

            // 设置清除按钮的点击事件
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClearableTextWatcher.this.editText != null) {
                        // Setting empty text fires afterTextChanged again, which hides this button
                        // and updates the confirm button.
                        ClearableTextWatcher.this.editText.setText(""); // 清空文本内容
                    }
                }
            });
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 不需要实现
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 不需要实现
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 文本变化后，控制清除按钮的可见性
            if (clearButton != null && editText.getText().length() > 0) {
                clearButton.setVisibility(View.VISIBLE); // 如果文本非空，显示清除按钮
                // Compared by reference, so only the phone field itself turns get-code on or off.
                if (editText == binding.etChangePwdPhone) {
                    binding.changePwdGetCode.setEnabled(true);
                    setGetCodeEnabled(true);
                }
                setBoldText(editText, true);
            } else if (clearButton != null) {
                clearButton.setVisibility(View.GONE); // 如果文本为空，隐藏清除按钮
                if (editText == binding.etChangePwdPhone) {
                    binding.changePwdGetCode.setEnabled(false);
                    setGetCodeEnabled(false);
                }
                if (editText.getText().length() == 0) {
                    setBoldText(editText, false);
                }
            }
            // Runs after every edit in any of the four watched fields, so the confirm button
            // always reflects the current text.
            updateConfirmButton();
        }
    }

    /**
     * Changes the get-code text colour and also sets the phone field to bold or normal, so it can
     * undo the bold style set by the phone watcher.
     */
    private void setGetCodeEnabled(boolean enable) {
        if (enable) {
            binding.changePwdGetCode.setTextColor(ResourceUtils.getColor(R.color.unified_color_617091));
            setBoldText(binding.etChangePwdPhone, true);
        } else {
            binding.changePwdGetCode.setTextColor(ResourceUtils.getColor(R.color.unified_color_4D617091));
            setBoldText(binding.etChangePwdPhone, false);
        }
    }

    /**
     * 设置文本框内容的最大长度限制
     *
     * @param editText  要设置的 EditText
     * @param maxLength 最大长度
     */
    private void setMaxLength(EditText editText, int maxLength) {
        // setFilters replaces every filter already on the field with this one LengthFilter.
        // Filters only act on new input, so any text already in the field is cut to length
        // afterwards.
        if (editText != null && maxLength >= 0) {
            // 设置 InputFilter 限制输入长度
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(maxLength);
            editText.setFilters(filters);
            // 如果已有内容超过最大长度，进行处理
            truncateText(editText, maxLength);
        }
    }

    /**
     * Enabled and selected are set together, and the button's look follows the selected state.
     */
    private void setConfirmEnabled(boolean enabled) {
        binding.changePwdBtn.setEnabled(enabled);
        binding.changePwdBtn.setSelected(enabled);
    }

    // 根据条件设置字体加粗
    private void setBoldText(EditText editText, boolean condition) {
        if (condition) {
            editText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); // 加粗
        } else {
            editText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 恢复正常
        }
    }

    /**
     * 截断 EditText 内容，使其不超过最大长度
     *
     * @param editText  要处理的 EditText
     * @param maxLength 最大长度
     */
    private void truncateText(EditText editText, int maxLength) {
        // Keeps the first maxLength characters; for example "13800138000123" with a maximum of 11
        // becomes "13800138000". A negative length or a null field is ignored.
        if (editText != null && maxLength >= 0) {
            String text = editText.getText().toString();
            if (text.length() > maxLength) {
                // 截断文本
                String truncatedText = text.substring(0, maxLength);
                editText.setText(truncatedText);
            }
        }
    }

    private void createCountDownTimer() {
        // Counts down 60 seconds, ticking every second. The label uses whole seconds from integer
        // division, so 42,500 ms left shows as "重发(42s)".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.changePwdResend.setText("重发(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, get-code replaces the resend label and is re-enabled.
                binding.changePwdGetCode.setVisibility(View.VISIBLE);
                binding.changePwdResend.setVisibility(View.GONE);
                setGetCodeEnabled(true);
                // Clearing the reference makes the next startCountDown build a fresh timer.
                if (countDownTimer != null) {
                    countDownTimer.cancel(); // 释放定时器
                    countDownTimer = null; // 清空定时器引用
                }
            }
        };
    }

    private void startCountDown(){
        // If a timer still exists, start() restarts it from the full 60 seconds.
        if (countDownTimer != null) {
            countDownTimer.start(); // 开始倒计时
        } else {
            // 创建一个新的 CountDownTimer 实例
            createCountDownTimer();
            countDownTimer.start(); // 开始倒计时
        }
    }

    private void onConfirmClicked() {
        // validateInput returns true when it has shown an error, so the request is skipped.
        if (validateInput()) {
            return;
        }
        submitResetRequest(buildResetRequest());
        // The confirm button is disabled only when isNetWorking reports a connection;
        // handleResetResponse enables it again when the reply arrives.
        if (isNetWorking()) {
            setConfirmEnabled(false);
        }
    }

    /**
     * Returns true once the first failing check has shown its error. The checks run in order:
     * account, code, then the password.
     */
    private boolean validateInput() {
        if (TextViewUtils.isBlank(userName)) {
            showError(ResourceUtils.getString(R.string.unified_hint_phone_number));
            return true;
        }
        if (binding.changePwdCode.getText().toString().isEmpty()) {
            showError(ResourceUtils.getString(R.string.unified_hint_verify_code_tip));
            return true;
        }
        String pwdNew = binding.changePwdNew.getText().toString();
        String confirm = binding.changePwdRepeat.getText().toString();
        // Type "2" needs the new and repeated passwords to be filled in, valid and equal. Every
        // other type, including "1", only needs a valid new password.
        if (type.equalsIgnoreCase("2")) {
            if (pwdNew.isEmpty() || confirm.isEmpty()) {
                showError(ResourceUtils.getString(R.string.unified_hint_password_tip));
                return true;
            } else if (isPasswordInvalid(pwdNew)) {
                showError(getString(R.string.unified_register_password_tps));
                return true;
            } else if (!pwdNew.equals(confirm)) {
                showError(ResourceUtils.getString(R.string.unified_pwd_un_same));
                return true;
            }
        } else {
            if (pwdNew.isEmpty()) {
                showError(ResourceUtils.getString(R.string.unified_hint_password_tip));
                return true;
            } else if (isPasswordInvalid(pwdNew)) {
                showError(getString(R.string.unified_register_password_tps));
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the request in plain text; submitResetRequest encrypts the account and password
     * fields afterwards.
     */
    private ChangePasswordRequest buildResetRequest() {
        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
        changePasswordRequest.setUserAccount(userName);
        changePasswordRequest.setSmsCaptcha(binding.changePwdCode.getText().toString());
        changePasswordRequest.setPassword(binding.changePwdNew.getText().toString());
        changePasswordRequest.setRePassword(binding.changePwdNew.getText().toString());
        // The region code is sent only for a logged-in user with a non-empty region label, with
        // the plus removed, so "+86" is sent as "86".
        if (!(SessionManager.getInstance() == null ||
                !LoginManager.getInstance().isLoggedIn()) && !TextUtils.isEmpty(binding.changePwdRegion.getText().toString())) {
            String region = binding.changePwdRegion.getText().toString();
            if (region.contains("+")) {
                region = region.replace("+", "");
            }
            changePasswordRequest.setCcode(region);
        }
        return changePasswordRequest;
    }

    /**
     * The repeated password is not part of this check. The phone field only has to be non-empty,
     * so masked text counts.
     */
    private void updateConfirmButton() {
        if (binding.changePwdNew.getText().length() > 0 &&
                binding.etChangePwdPhone.getText().length() > 0 &&
                binding.changePwdCode.getText().length() > 0) {
            binding.changePwdBtn.setEnabled(true);
            binding.changePwdBtn.setSelected(true);
        } else {
            binding.changePwdBtn.setEnabled(false);
            binding.changePwdBtn.setSelected(false);
        }
    }

    /**
     * Returns null or empty input unchanged.
     */
    private String maskPhone(String phone) {
        // 确保电话号码不为空且有足够的长度
        if (!TextUtils.isEmpty(phone)) {
            try {
                int length = phone.length();
                // 使用正则表达式替换中间的部分
                if (length == 11) {
                    // 11位情况：保留前3个和后4个字符
                    return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                } else if (length >= 8 && length <= 16) {
                    // 8-16位情况：保留首尾字符，中间部分使用动态占位符替换
                    int prefixLength = (length - 4) / 2;  // 前置保留部分的长度（总数的一半减去中间替换4个字符）
                    int suffixLength = length - prefixLength - 4;  // 后置保留部分的长度
                    return phone.replaceAll("(\\d{" + prefixLength + "})\\d{4}(\\d{" + suffixLength + "})", "$1****$2");
                } else {
                    // 不足8位或超过16位，直接返回原字符串
                    return phone;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return phone; // 如果发生异常或输入非法，返回原始电话号码
    }

    private void sendVerifyCode() {
        // Without a network connection a toast is shown, and no countdown or request starts.
        if (!isNetWorking()) {
            ToastUtils.makeText(ResourceUtils.getString(R.string.unified_net_error), Toast.LENGTH_LONG).show();
            return;
        }
        String phone = userName;
        if (TextViewUtils.isBlank(phone)) {
            showError(ResourceUtils.getString(R.string.unified_hint_phone_number));
            return;
        }
        String regionCode = "";
        // The region is sent only for a logged-in user, taken from the label with the plus
        // removed; otherwise the ccode parameter is left out.
        if (!(SessionManager.getInstance() == null ||
                !LoginManager.getInstance().isLoggedIn())) {
            String tmpRegionCode = binding.changePwdRegion.getText().toString();
            if (!TextUtils.isEmpty(tmpRegionCode)) {
                if (tmpRegionCode.contains("+"))
                    tmpRegionCode = tmpRegionCode.replace("+", "");
                regionCode = tmpRegionCode;
            }
        }
        // The button swap and countdown start before any reply arrives. Any reply but "000000",
        // a failed request and an unparsable reply stop the countdown early in handleCodeResponse.
        binding.changePwdGetCode.setVisibility(View.GONE);
        binding.changePwdResend.setVisibility(View.VISIBLE);
        // Dims the get-code text while the resend label shows the countdown.
        setGetCodeColor(binding.changePwdResend, false);
        requestVerifyCode(phone, regionCode);
        startCountDown();
    }

    private void setGetCodeColor(TextView textView, boolean enabled) {
        if (enabled) {
            binding.changePwdGetCode.setTextColor(ResourceUtils.getColor(R.color.unified_color_617091));
        } else {
            binding.changePwdGetCode.setTextColor(ResourceUtils.getColor(R.color.unified_color_4D617091));
        }
    }

    private void hideErrorTip() {
        binding.changePwdError.setVisibility(View.INVISIBLE);
        binding.changePwdError.setText("");
    }

    private void showError(String error) {
        binding.changePwdError.setVisibility(View.VISIBLE);
        binding.changePwdError.setText(error);
    }

    private void handleCodeResponse(ApiResponse dataResponse) {
        // Only "000000" counts as sent, and focus then moves to the code field with the keyboard
        // shown. 102001 and 100006 show their own error; any other code, a failed request or an
        // unparsable reply (null) shows the default error.
        if (dataResponse != null && "000000".equalsIgnoreCase(dataResponse.getCode())) {
            // 短信发送成功，这里可以做一些提示操作
            showKeyboard(binding.changePwdCode);
        } else {
            String code = dataResponse == null ? null : dataResponse.getCode();
            String error = ResourceUtils.getString(R.string.unified_toast_default_error);
            if ("102001".equalsIgnoreCase(code)) {
                error = ResourceUtils.getString(R.string.unified_user_name_formatter_invalid);
            }
            if ("100006".equalsIgnoreCase(code)) {
                error = ResourceUtils.getString(R.string.unified_phone_no_register);
            }
            // No code was sent: the countdown is stopped and the get-code button restored so the
            // user can request again right away.
            binding.changePwdGetCode.setVisibility(View.VISIBLE);
            binding.changePwdResend.setVisibility(View.GONE);
            setGetCodeEnabled(true);
            if (countDownTimer != null) {
                countDownTimer.cancel(); // 释放定时器
                countDownTimer = null; // 清空定时器引用
            }

            if (!TextViewUtils.isBlank(error)) {
                showError(error);
            }
        }
    }

    private void requestVerifyCode(String phone, String regionCode) {
        // The phone always goes into the query string, and ccode is added only when a region code
        // exists. The body is the JSON form of null.
        String urlSendMsg = ServerUrls.getInstance().smsSendUrl + "?phone=" + phone;
        if (!TextUtils.isEmpty(regionCode)) {
            urlSendMsg += "&ccode=" + regionCode;
        }
        post(String.format(urlSendMsg, "changePassword"),
                JsonUtils.toJson(null),
                new HttpClient.HttpCallback() {
                    @Override
                    public void onError(String error) {
                        LogUtils.log("ResetPasswordActivity", "验证码发送错误：" + error);
                        // A failed request sends message 3 with no object, which
                        // handleCodeResponse treats like an unparsable reply.
                        handler.sendEmptyMessage(3);
                    }

                    @Override
                    public void onSuccess(String json) {
                        LogUtils.log("ResetPasswordActivity", "验证码发送：" + json);
                        Message msg = new Message();
                        msg.what = 3;
                        msg.obj = ApiResponse.of(json, ApiResponse.class);
                        handler.sendMessage(msg);
                    }
                });
    }

    private void submitResetRequest(ChangePasswordRequest request) {
        // The account, the password and the repeated password are each encrypted with CipherUtils
        // using the configured key, and the configured secKey is added before the PUT.
        String url = ServerUrls.getInstance().resetPwdAltUrl;
        request.setUserAccount(CipherUtils.encrypt(request.getUserAccount().getBytes(), tjztLoginConfigure.getEncryptKey()));
        request.setSecKey(tjztLoginConfigure.getSecKey());
        request.setPassword(CipherUtils.encrypt(request.getPassword().getBytes(), tjztLoginConfigure.getEncryptKey()));
        request.setRePassword(CipherUtils.encrypt(request.getRePassword().getBytes(), tjztLoginConfigure.getEncryptKey()));
        put(url, request.toJsonString(), new HttpClient.HttpCallback() {
            @Override
            public void onError(String error) {
                LogUtils.log("ResetPasswordActivity", "修改密码错误：" + error);
                // On a network error message 4 carries no object, so handleResetResponse only
                // re-enables the confirm button and shows nothing.
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onSuccess(String json) {
                SessionRepository result = ApiResponse.of(json, SessionRepository.class);
                // 响应中含会话信息，只记录返回码
                LogUtils.log("ResetPasswordActivity", "修改密码：" + (result != null ? result.getCode() : null));
                Message msg = new Message();
                msg.what = 4;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });
    }

    private void handleResetResponse(SessionRepository response) {
        // The confirm button is re-enabled before anything else, so it comes back on every reply,
        // including a failed request.
        setConfirmEnabled(true);
        if (response == null) {
            return;
        }
        String code = response.getCode();
        BizData bizData = response.getBiz();
        // Success needs both code "000000" and a non-null biz. A "000000" reply without biz falls
        // into the error mapping below and shows the generic reset error.
        if ("000000".equalsIgnoreCase(code) && bizData != null) {
            // The success steps are posted back to the handler, so they run on a later turn of its
            // queue.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String sessionId = bizData.getSessionId();
                    UserProfileParams profile = bizData.getUserInfo();
                    if (profile != null) {
                        String phone = profile.getPhone();
                        // The login is saved whenever a user profile is present, before the
                        // session id and phone are checked. Only with both present does the user
                        // get a toast by type, the callback with the response JSON and the closing
                        // of the activity.
                        LoginManager.getInstance().saveLogin(bizData);

                        if (!TextViewUtils.isBlank(sessionId) && !TextViewUtils.isBlank(phone)) {
                            if (type.equalsIgnoreCase("1")){
                                ToastUtils.makeText(ResourceUtils.getString(R.string.unified_resetpassword_success), Toast.LENGTH_LONG).show();
                            }else{
                                ToastUtils.makeText(ResourceUtils.getString(R.string.unified_pwd_reset_success), Toast.LENGTH_LONG).show();
                            }
                            if(resultCallback!=null){
                                resultCallback.onResult(response.toJsonString());
                            }
                            closeActivity();
                        } else {
                            // A profile with a blank session id or phone keeps the activity open
                            // and shows the verification-code error.
                            showError(ResourceUtils.getString(R.string.unified_error_tip_verify_code));
                        }
                    }
                }
            });
        } else {
            // Maps each known server code to its message: 102001 for account format, 100009 and
            // 102002 for password, 300001, 300002 and 300006 for a wrong code, 300004 for an
            // invalid code, and 100006 for an unregistered phone. Any other code shows the generic
            // reset error.
            String error = "";
            if ("102001".equalsIgnoreCase(code)) {
                error = ResourceUtils.getString(R.string.unified_user_name_formatter_invalid);
            } else if ("100009".equalsIgnoreCase(code) || "102002".equalsIgnoreCase(code)) {
                error = ResourceUtils.getString(R.string.unified_error_password);
            } else if ("300001".equalsIgnoreCase(code) || "300002".equalsIgnoreCase(code) || "300006".equalsIgnoreCase(code)) {
                error = ResourceUtils.getString(R.string.unified_error_tip_verify_code);
            } else if ("300004".equalsIgnoreCase(code)) {
                error = ResourceUtils.getString(R.string.unified_invalid_code);
            } else if ("100006".equals(code)) {
                error = ResourceUtils.getString(R.string.unified_phone_no_register);
            } else{
                error = ResourceUtils.getString(R.string.unified_reset_pwd_error);
            }
            if (!TextViewUtils.isBlank(error)) {
                showError(error);
            }
        }
    }

    @Override
    public void setNormalTheme() {
        // Makes the status bar translucent, pads the title bar below it and asks for dark
        // status-bar icons. If that is not supported, the bar gets a 0x55000000 background, which
        // is black at about one-third opacity.
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setTitleBarPadding(this, binding.changePwdTitleBar);
        boolean statusbarFontDark = StatusBarUtils.setStatusBarDarkTheme(this, true);
        if (!statusbarFontDark) {
            StatusBarUtils.setStatusBarColor(this, 0x55000000);
        }
    }



    /**
     * An empty handler, so in type "2" focus changes on the code field have no visible effect.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

}
