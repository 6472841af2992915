/*
 * A composite input widget that inflates one layout holding several edit fields (phone, password,
 * SMS code, image code, plain) with their buttons, and treats one of them as the active field,
 * chosen from the "type" attribute at construction. Each field-specific method compares
 * currentEditText with the field it belongs to and returns early in any other mode, so calling it
 * in the wrong mode has no effect. Focus, text-change, clear and show/hide listeners are bound
 * once. The image-code flow fetches a token, then the image for that token, and uses post to
 * update views on the UI thread.
 */
package com.elsavia.ztapp.unified.common.cpn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elsavia.ztapp.unified.R;

import app.compat.ApiResponse;
import app.compat.HttpClient;
import app.compat.LogUtils;
import app.compat.ResourceUtils;
import app.compat.ServerUrls;
import app.compat.TextViewUtils;
import app.compat.TokenBiz;
import app.compat.TokenBizResponse;
import app.compat.TokenCallbacks;
import app.compat.VerifyCodeView;

/**
 * 可以自定义输入类型；
 * 实现了一些基本的功能，如:显示验证码图片、显示隐藏密码、清空、各个元素点击监听；
 * 还有和输入相关业务，如:输入长度限制，密码长度限制；
 */
public class CustomEditTextNew extends RelativeLayout implements VerifyCodeView {

    /**
     * 显示的是"更多"按钮
     */
    private static final Drawable moreIcon;
    /**
     * 局部对"更多"按钮进行着色
     */
    private static final ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtils.colorFocused);
    /**
     * "更多"按钮的样式
     */
    private static final CenteredImageSpan moreIconSpan;

    static {
        // Loaded once when the class initialises, so the same drawable, color span and image span
        // objects are shared by every instance and every link message.
        moreIcon = ResourceUtils.getDrawable(R.mipmap.unified_icon_more_small);
        moreIcon.setBounds(0, 0, moreIcon.getIntrinsicWidth(), moreIcon.getIntrinsicHeight());
        moreIconSpan = new CenteredImageSpan(moreIcon);
    }

    /**
     * Open only during construction: the constructor recycles it right after init, so it must not
     * be read later.
     */
    private TypedArray attributes;
    private Context context;

    /**
     * 第一次进入界面，是否进行了头部布局操作
     */
    private boolean firstLayout = true;
    /**
     * 最大输入手机号码长度
     */
    private int maxPhoneLength = 16;

    /*************输入框部分************/
    private EditText currentEditText;
    /**
     * 下划线
     */
    private View underlineView;
    /**
     * 输入手机号码
     */
    private EditText phoneInput;
    /**
     * 输入密码
     */
    private EditText passwordInput;
    /**
     * 验证码输入框
     */
    private EditText verifyCodeInput;
    /**
     * 图形验证码输入
     */
    private EditText graphicCodeInput;

    /**
     * 普通的输入框
     */
    private EditText normalInput;

    /*************功能按钮部分************/
    /**
     * 清除按钮
     */
    private View clearButton;
    /**
     * 隐藏密码按钮
     */
    private View hidePasswordButton;
    /**
     * 显示密码按钮
     */
    private View showPasswordButton;

    /**
     * 分隔竖线
     */
    private View splitClearLine;
    /*************分组部分************/
    /**
     * 功能组合(显示/隐藏密码、清空等)
     */
    private View functionGroup;

    /**
     * 可以输入的编辑框
     */
    private View inputGroup;

    /**
     * 显示密码（图标、文字）的一组
     */
    private View showPasswordGroup;

    /**
     * 图形验证码（图标和按钮）
     */
    private View graphicCodeGroup;

    // 测试过程显示/隐藏明文、发送验证码、重新发送验证码、忘记密码，都有他
    private View textGroup;
    /**
     * 左侧图标框
     */
    private View iconGroup;


    /**
     * 右侧按钮整块
     */
    private View rightBlockGroup;


    private TextView forgotPasswordView;

    /***********验证码分组*******************/
    /**
     * 验证码组件
     */
    private View verifyCodeGroup;
    /**
     * 发送验证码  Text
     */
    private TextView sendVerifyCodeView;

    /**
     * 重新发送验证码  Text
     */
    private TextView resendVerifyCodeView;
    /**
     * 图形验证码未加载
     */
    private ImageView graphicCodeFailedImage;
    /**
     * 图形验证码已加载
     */
    private ImageView graphicCodeImage;

    /**
     * 显示加载中状态的图片
     */
    private ImageView graphicCodeLoadingImage;
    /*************错误提示************/
    /**
     * 错误提示
     */
    private TextView errorTipView;

    private View regionGroup;
    private TextView regionTextView;

    /************其他********************/
    /**
     * 发送验证码是否可点击
     */
    private boolean sendCodeEnabled;

    public CustomEditTextNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        recycleAttributes();
    }

    private void recycleAttributes() {
        attributes.recycle();
    }

    private void showVerifyCodeGroup() {
        verifyCodeGroup.setVisibility(View.VISIBLE);
    }

    private void truncateText(EditText et, int maxLength) {
        // A null field or a negative limit leaves the text unchanged. Example: limit 11 on
        // "123456789012" keeps "12345678901".
        if (null == et || maxLength < 0) {
            return;
        }

        final String original = et.getText().toString();

        if (original.length() > maxLength) {
            et.setText(original.substring(0, maxLength));
        }
    }

    /**
     * 绑定清空按钮的点击事件
     */
    private void bindClearButton() {
        clearButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Guarded because currentEditText stays null when the type attribute selected no
                // mode.
                if (null != currentEditText) {
                    currentEditText.setText("");
                }
            }
        });
    }

    private void bindShowHideButtons() {
        hidePasswordButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hidePassword();
            }
        });

        showPasswordButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showPassword();
            }
        });
    }

    /**
     * 点击当前控件，绑定焦点监听器
     */
    private void bindFocusListener() {
        // Attaches only to the field that is active when this runs, which findViews has just
        // chosen. The mode-switch methods are private and called only from findViews, so the
        // active field does not change afterwards.
        if (null != currentEditText) {
            currentEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // 获取焦点
                        setUnderlineFocused();
                        // Both branches refresh the clear button because its visibility depends on
                        // focus as well as on content.
                        setClearIcon(currentEditText.getText());
                    } else {
                        // 失去焦点
                        resetUnderlineColor();
                        setClearIcon(currentEditText.getText());
                    }
                }
            });
        }
    }

    /**
     * 给输入框绑定监听器
     */
    private void bindTextWatcher() {
        if (null != currentEditText) {
            currentEditText.addTextChangedListener(new TextWatcher() {
                private boolean textReplaced;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Any edit hides a visible error tip and returns the underline to the focus
                    // color.
                    resetErrorTip();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Example: setText("138") reports start 0 and count 3 on a length of 3, so
                    // this is true. Typing a digit at the end of "13" reports start 2, so it is
                    // false.
                    textReplaced = start == 0 && count == s.length();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    setClearIcon(s);
                    // Only the phone field moves the cursor to the end, and only after a change
                    // that replaced the whole text; an edit in the middle keeps it where it is.
                    if (currentEditText == phoneInput && textReplaced) {
                        moveCursorToEnd();
                    }
                }
            });
        }
    }

    /**
     * 隐藏验证码组
     */
    private void hideVerifyCodeGroup() {
        verifyCodeGroup.setVisibility(View.GONE);
    }

    /**
     * 初始化自定义控件
     *
     * @param context 上下文
     * @param attrs   属性
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // 获取实际的属性值
        attributes = context.obtainStyledAttributes(attrs, R.styleable.unified_CustomEditTextNew);
        // 把 LAYOUT ，填充到控件中
        LayoutInflater.from(context).inflate(R.layout.unified_custom_edit_text, this);

        // findViews selects the active field, so it has to run before the bindings below, which
        // attach to that field.
        findViews();

        bindFocusListener();
        bindTextWatcher();

        bindClearButton();
        bindShowHideButtons();
    }

    /**
     * 隐藏所有的输入框
     */
    private void hideAllInputs() {
        // The current field is shown again afterwards, so each switch method assigns
        // currentEditText before calling this.
        passwordInput.setVisibility(View.GONE);
        phoneInput.setVisibility(View.GONE);
        verifyCodeInput.setVisibility(View.GONE);
        graphicCodeInput.setVisibility(View.GONE);
        // 显示当前的；
        if (currentEditText != null) {
            // 因为都设置的 GONE，当前的就要设置为 VISIBLE
            currentEditText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 图形验证码输入框
     */
    private void switchToGraphicCodeMode() {
        // Every switch method sets the divider, the active field, the password group, the text
        // group, the image-code group, the code group and the forgot-password link. This leaves
        // all of them in a defined state for the mode.
        splitClearLine.setVisibility(View.GONE);
        currentEditText = graphicCodeInput;
        hideAllInputs();
        showPasswordGroup.setVisibility(View.GONE);
        textGroup.setVisibility(View.GONE);
        graphicCodeGroup.setVisibility(View.VISIBLE);
        hideVerifyCodeGroup();
        forgotPasswordView.setVisibility(View.GONE);
    }

    /**
     * 普通文本类型输入框
     */
    private void switchToNormalMode() {
        splitClearLine.setVisibility(View.GONE);
        currentEditText = normalInput;
        hideAllInputs();
        showPasswordGroup.setVisibility(View.GONE);
        textGroup.setVisibility(View.GONE);
        graphicCodeGroup.setVisibility(View.GONE);
        hideVerifyCodeGroup();
        forgotPasswordView.setVisibility(View.GONE);
    }

    /**
     * 密码，显示模式
     */
    private void switchToPasswordShowMode() {
        // Starts with the show button visible and the hide button gone, like hidden mode. It
        // differs from hidden mode by showing the text group and the forgot-password link and by
        // hiding the divider.
        splitClearLine.setVisibility(View.GONE);
        currentEditText = passwordInput;
        hideAllInputs();
        showPasswordGroup.setVisibility(View.VISIBLE);
        showPasswordButton.setVisibility(View.VISIBLE);
        hidePasswordButton.setVisibility(View.GONE);
        textGroup.setVisibility(View.VISIBLE);
        graphicCodeGroup.setVisibility(View.GONE);
        hideVerifyCodeGroup();
        forgotPasswordView.setVisibility(View.VISIBLE);
    }

    /**
     * 密码，隐藏模式
     */
    private void switchToPasswordHiddenMode() {
        splitClearLine.setVisibility(View.VISIBLE);
        currentEditText = passwordInput;
        hideAllInputs();
        showPasswordGroup.setVisibility(View.VISIBLE);
        showPasswordButton.setVisibility(View.VISIBLE);
        hidePasswordButton.setVisibility(View.GONE);
        textGroup.setVisibility(View.GONE);
        graphicCodeGroup.setVisibility(View.GONE);
        hideVerifyCodeGroup();
        forgotPasswordView.setVisibility(View.GONE);
    }

    /**
     * 手机号码输入框
     */
    private void switchToPhoneMode() {
        splitClearLine.setVisibility(View.GONE);
        currentEditText = phoneInput;
        hideAllInputs();
        showPasswordGroup.setVisibility(View.GONE);
        textGroup.setVisibility(View.GONE);
        graphicCodeGroup.setVisibility(View.GONE);
        hideVerifyCodeGroup();
        forgotPasswordView.setVisibility(View.GONE);
    }

    /**
     * 页面上所有的组件
     */
    private void findViews() {
        underlineView = findViewById(R.id.underline);
        phoneInput = (EditText) findViewById(R.id.ipt_phone);
        passwordInput = (EditText) findViewById(R.id.ipt_password);
        verifyCodeInput = (EditText) findViewById(R.id.ipt_verify_code);
        graphicCodeInput = (EditText) findViewById(R.id.ipt_graphic_code);

        normalInput = (EditText) findViewById(R.id.ipt_normal);

        clearButton = findViewById(R.id.btn_clear);
        hidePasswordButton = findViewById(R.id.btn_hide_pswd);
        showPasswordButton = findViewById(R.id.btn_show_pswd);
        sendVerifyCodeView = (TextView) findViewById(R.id.send_verify_code);
        resendVerifyCodeView = (TextView) findViewById(R.id.resend_verify_code);
        forgotPasswordView = (TextView) findViewById(R.id.forgot_password);
        splitClearLine = findViewById(R.id.split_clear_pswd);
        functionGroup = findViewById(R.id.function_group);
        inputGroup = findViewById(R.id.ipt_group);
        showPasswordGroup = findViewById(R.id.btn_show_pswd_group);
        graphicCodeGroup = findViewById(R.id.graphic_code_group);
        textGroup = findViewById(R.id.text_group);
        iconGroup = findViewById(R.id.icon_group);
        rightBlockGroup = findViewById(R.id.right_block_group);
        verifyCodeGroup = findViewById(R.id.verify_code_group);
        errorTipView = (TextView) findViewById(R.id.error_tip);
        graphicCodeFailedImage = (ImageView) findViewById(R.id.img_graphic_code_failed);
        graphicCodeImage = (ImageView) findViewById(R.id.img_graphic_code);
        graphicCodeLoadingImage = (ImageView) findViewById(R.id.img_graphic_code_loading);

        regionGroup = findViewById(R.id.ll_region_group);
        regionTextView = (TextView) findViewById(R.id.tv_region);

        // Runs before the mode switch, while currentEditText is still null. So in every mode the
        // tip starts hidden, the underline normal and the clear button gone.
        resetErrorTip();
        resetUnderlineColor();
        setClearIcon(null);

        // Values 1 to 6 select a mode. 0, the default when the attribute is absent, or any other
        // value leaves currentEditText null: no listener is bound to a field, and every
        // mode-specific method returns early.
        switch (attributes.getInt(R.styleable.unified_CustomEditTextNew_type, 0)) {
            case 1:
                switchToPasswordShowMode();
                break;

            case 2:
                switchToPasswordHiddenMode();
                break;

            case 3:
                switchToPhoneMode();
                break;

            case 4:
                switchToVerifyCodeMode();
                break;

            case 5:
                switchToGraphicCodeMode();
                break;

            case 6:
                switchToNormalMode();
                break;

            default:
                // do nothing
                break;
        }
    }

    /**
     * 验证码模式
     */
    private void switchToVerifyCodeMode() {
        splitClearLine.setVisibility(View.GONE);
        currentEditText = verifyCodeInput;
        hideAllInputs();
        showPasswordGroup.setVisibility(View.GONE);
        textGroup.setVisibility(View.VISIBLE);
        graphicCodeGroup.setVisibility(View.GONE);
        showVerifyCodeGroup();
        // Send starts disabled; callers enable it with enableSendCode. currentEditText must
        // already be verifyCodeInput here, because both of these calls check it.
        disableSendCode();
        showSendText();
        forgotPasswordView.setVisibility(View.GONE);
    }

    public boolean isSendCodeEnabled() {
        return sendCodeEnabled;
    }

    public void showGraphicCodeLoading() {
        if (currentEditText != graphicCodeInput) return;

        graphicCodeGroup.setVisibility(View.VISIBLE);
        // The loading, loaded and failed images are mutually exclusive; showGraphicCodeImage and
        // showGraphicCodeFailed set the same three views.
        graphicCodeImage.setVisibility(View.GONE);
        graphicCodeFailedImage.setVisibility(View.GONE);
        graphicCodeLoadingImage.setVisibility(View.VISIBLE);
    }

    /**
     * 判断输入框内容是否符合要求
     *
     * @return 判断输入框内容是否符合要求
     */
    public boolean isInputValid() {
        // The password field is accepted without checks here; format rules live in
        // isPasswordFormatValid. For the phone field spaces count toward the limit: "1234 5678
        // 9012" has length 14 and passes with the default limit of 16.
        if (currentEditText == passwordInput) return true;
        if (currentEditText == phoneInput) {
            return !isCurrentInputEmpty() && getText().length() <= maxPhoneLength;
        }

        return false;
    }

    /**
     * 请求图形验证码，并设置验证码加载中图片
     *
     * @param listener 图片加载回调
     * @param callback 验证码token回调
     */
    public void requestGraphicCodeWithListener(HttpClient.BitmapCallback listener, TokenCallbacks.TokenCallback callback) {

        if (currentEditText != graphicCodeInput) return;

        // The loading image is shown and the widget made visible before the token request starts,
        // so that state covers both network calls.
        showGraphicCodeLoading();

        show();

        fetchGraphicCodeToken(listener, callback);
    }

    /**
     * 请求图形验证码，并设置验证码加载中图片
     *
     * @param callback 验证码token回调
     */
    public void requestGraphicCode(TokenCallbacks.TokenCallback callback) {

        requestGraphicCodeWithListener(null, callback);
    }

    public void clearInputFocus(){

        if (null != currentEditText) {
            currentEditText.clearFocus();
        }
    }

    /**
     * 获取图形验证码，并把图形验证码加载到界面
     *
     * @param token    验证码token
     * @param listener 图片加载回调
     */
    public void loadGraphicCodeImage(String token, HttpClient.BitmapCallback listener) {
        if (currentEditText != graphicCodeInput) return;

        // The token is appended directly to the captcha URL with no separator added here.
        final String url = ServerUrls.getInstance().captchaUrl + token;

        try {
            HttpClient.getBitmap(url, new HttpClient.BitmapCallback() {
                @Override
                public void onSuccess(final Bitmap bitmap) {
                    LogUtils.log("CustomEditTextNew", "获取图形验证码：");
                    // post runs the view update on this view's UI thread, whatever thread the HTTP
                    // callback arrives on. The caller's listener is notified only after the image
                    // views have changed.
                    post(new Runnable() {
                        public void run() {
                            onGraphicCodeLoaded(bitmap);
                            if (null != listener) {
                                listener.onSuccess(bitmap);
                            }
                        }
                    });

                }

                @Override
                public void onError(final String msg) {
                    LogUtils.log("CustomEditTextNew", "获取图形验证码错误：" + msg);
                    post(new Runnable() {
                        public void run() {
                            // A null bitmap makes onGraphicCodeLoaded show the failed image.
                            onGraphicCodeLoaded(null);
                            if (null != listener) {
                                listener.onError(msg);
                            }
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取图形验证码 Token
     */
    public void fetchGraphicCodeToken(final HttpClient.BitmapCallback listener, final TokenCallbacks.TokenCallback callback) {
        if (currentEditText != graphicCodeInput) return;

        String url = ServerUrls.getInstance().captchaTokenUrl;

        try {
            HttpClient.get(url, new HttpClient.HttpCallback() {
                @Override
                public void onError(final String msg) {
                    LogUtils.log("CustomEditTextNew", "获取图形验证码token错误：" + msg);
                    post(new Runnable() {
                        public void run() {
                            if (null != listener) {
                                listener.onError(msg);
                            }
                        }
                    });

                }

                @Override
                public void onSuccess(String response) {
                    LogUtils.log("CustomEditTextNew", "获取图形验证码token：" + response);
                    final ApiResponse obj = ApiResponse.of(response, TokenBizResponse.class);

                    // A response that does not parse, or has no body, goes to the listener's
                    // onError with an empty message, and no image request is made.
                    if (obj == null || obj.getBiz() == null) {
                        post(new Runnable() {
                            public void run() {
                                if (null != listener) {
                                    listener.onError("");
                                }
                            }
                        });

                        return;
                    }

                    // The token callback runs directly on the thread that delivered the response,
                    // not through post, and before the image request starts.
                    String token = ((TokenBiz) obj.getBiz()).getToken();
                    if (null != callback) {
                        callback.onToken(token);
                    }

                    // Chained because the image URL needs this token.
                    loadGraphicCodeImage(token, listener);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把 EditText 鼠标移动到最后
     */
    public void moveCursorToEnd() {
        if (null == currentEditText) return;

        final Editable text = currentEditText.getText();
        // A null Editable puts the cursor at 0; otherwise the cursor goes after the last
        // character.
        currentEditText.setSelection(text == null ? 0 : text.toString().length());
    }

    /**
     * 可见
     */
    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * 显示错误信息
     *
     * @param msg 错误信息
     */
    public void showErrorTip(CharSequence msg) {
        errorTipView.setText(msg);
        errorTipView.setVisibility(View.VISIBLE);
        underlineView.setBackgroundColor(ResourceUtils.colorError);
    }

    public void showErrorTipWithLink(CharSequence msg, CharSequence spanWord, ClickableSpan spanAction) {
        // SpannableStringBuilder 是可变化的字符串
        SpannableStringBuilder msgSpan = new SpannableStringBuilder(msg);

        // The appended space is the character the image span covers, so the icon follows the link
        // word. Example: "Details" becomes "Details " (8 characters). The click and color spans
        // cover 0 to 8, and the icon replaces index 7.
        SpannableString linkSpan = new SpannableString(spanWord + " ");

        // 字体添加点击事件
        linkSpan.setSpan(spanAction, 0, linkSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 字体着色
        linkSpan.setSpan(colorSpan, 0, linkSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 追加图片
        linkSpan.setSpan(moreIconSpan, linkSpan.length() - 1, linkSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        msgSpan.append(linkSpan);

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        errorTipView.setMovementMethod(LinkMovementMethod.getInstance());
        // showErrorTip also turns the underline to the error color.
        showErrorTip(msgSpan);
    }

    /**
     * 点击密码明文按钮时，显示密码明文
     */
    public void showPassword() {
        if (currentEditText != passwordInput) return;

        hidePasswordButton.setVisibility(View.VISIBLE);
        showPasswordButton.setVisibility(View.GONE);
        // 密码可见
        currentEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        moveCursorToEnd();
    }

    /**
     * 显示图片
     */
    public void showGraphicCodeImage() {
        if (currentEditText != graphicCodeInput) return;

        graphicCodeGroup.setVisibility(View.VISIBLE);
        graphicCodeImage.setVisibility(View.VISIBLE);
        graphicCodeFailedImage.setVisibility(View.GONE);
        graphicCodeLoadingImage.setVisibility(View.GONE);
    }

    /**
     * 显示再次发送按钮的文案
     */
    public void showResendText() {
        if (currentEditText != verifyCodeInput) return;

        // The resend and send labels are kept mutually exclusive; showSendText reverses this.
        resendVerifyCodeView.setVisibility(VISIBLE);
        sendVerifyCodeView.setVisibility(View.GONE);
    }

    /**
     * 显示"发送按钮"的文案
     */
    public void showSendText() {
        if (currentEditText != verifyCodeInput) return;

        resendVerifyCodeView.setVisibility(View.GONE);
        sendVerifyCodeView.setVisibility(VISIBLE);
    }

    /**
     * 下面的横线，重置颜色
     */
    public void resetUnderlineColor() {
        underlineView.setBackgroundColor(ResourceUtils.colorNormal);
    }

    /**
     * 判断当前输入框中的内容，格式和长度是否满足条件
     *
     * @return 是否满足条件
     */
    public boolean isPasswordFormatValid() {
        if (currentEditText == passwordInput) {
            if (isCurrentInputEmpty()) return false;
            final String password = getText().toString();
            // Accepts 8 to 18 characters drawn from letters, digits and non-word characters or
            // underscore. Each negative lookahead rejects text built only from letters, or from
            // two of the classes upper, lower, digit and symbol, so at least three classes must
            // appear. Example: "Abc12345" passes (upper, lower, digit), "abcd1234" fails (lower
            // and digits only) and "Abcdefgh" fails (letters only).
            final String PASSWORD_REGEX = "^(?![a-zA-Z]+$)(?![A-Z0-9]+$)(?![A-Z\\W_]+$)(?![a-z0-9]+$)(?![a-z\\W_]+$)(?![0-9\\W_]+$)[a-zA-Z0-9\\W_]{8,18}$";
            return password.matches(PASSWORD_REGEX);
        }

        // For the phone field the check matches isInputValid; any other mode yields false.
        return currentEditText == phoneInput && !isCurrentInputEmpty() && getText().length() <= maxPhoneLength;
    }

    /**
     * 点击忘记密码的事件监听器
     *
     * @param listener 事件监听器
     */
    public void addClickForgotPasswordListener(OnClickListener listener) {
        if (null == forgotPasswordView) return;

        forgotPasswordView.setOnClickListener(listener);
    }

    /**
     * 添加文本变化监听器
     *
     * @param watcher 监听器
     */
    public void addTextWatcher(TextWatcher watcher) {
        if (null != currentEditText) {
            currentEditText.addTextChangedListener(watcher);
        }
    }

    /**
     * 获取输入框
     *
     * @return 输入框控件
     */
    public EditText getEditText() {
        return currentEditText;
    }

    /**
     * 注意，这里不是 length()
     */
    public int getLengthMaxPhone() {
        // Returns the configured limit, 16 unless setLengthMaxPhone changed it, not the current
        // text length.
        return maxPhoneLength;
    }

    /**
     * 获取去除空格的手机号，名字是 “12345”或“1234 5678 9012”
     *
     * @return 手机号码
     */
    public String getPhoneNumber() {
        if (currentEditText != phoneInput || isCurrentInputEmpty()) return "";

        // Spaces are stripped, so "1234 5678 9012" gives "123456789012". Other modes or an empty
        // field give "".
        return getTextString().replace(" ", "");
    }

    public String getRegionText() {
        if (regionTextView != null) {
            return regionTextView.getText().toString();
        }
        return null;
    }

    /**
     * 输入框文本
     *
     * @return 文本
     */
    public Editable getText() {
        if (null != currentEditText) {
            return currentEditText.getText();
        } else {
            return null;
        }
    }

    /**
     * 获取当前输入的字符串
     *
     * @return 当前输入的字符串， 或者 “”
     */
    public String getTextString() {
        return TextViewUtils.getTextOrEmpty(currentEditText);
    }

    /**
     * 消除错误提示
     */
    public void resetErrorTip() {
        // INVISIBLE rather than GONE keeps the tip's space, so hiding an error does not shift the
        // layout.
        errorTipView.setVisibility(View.INVISIBLE);
        errorTipView.setText("");

        if (null != currentEditText) {
            // With no active field the underline color is left as it was.
            if (currentEditText.isFocused()) {
                underlineView.setBackgroundColor(ResourceUtils.colorFocused);
            } else {
                underlineView.setBackgroundColor(ResourceUtils.colorNormal);
            }
        }
    }

    /**
     * 设置不可发送的状态
     */
    public void disableSendCode() {
        if (currentEditText != verifyCodeInput) return;

        // The flag only changes the text color and what isSendCodeEnabled reports; the click
        // listener stays attached, so clicks still reach it.
        this.sendCodeEnabled = false;
        sendVerifyCodeView.setTextColor(ResourceUtils.colorNormal);
    }

    public void enableSendCode() {
        if (currentEditText != verifyCodeInput) return;
        sendCodeEnabled = true;
        sendVerifyCodeView.setTextColor(ResourceUtils.colorFocused);
    }

    // 验证码请求失败
    public void showGraphicCodeFailed() {
        if (currentEditText != graphicCodeInput) return;

        graphicCodeGroup.setVisibility(View.VISIBLE);
        graphicCodeImage.setVisibility(View.GONE);
        graphicCodeFailedImage.setVisibility(View.VISIBLE);
        graphicCodeLoadingImage.setVisibility(View.GONE);
    }

    public void onGraphicCodeLoaded(Bitmap bitmap) {
        if (currentEditText != graphicCodeInput) return;

        // Null marks a failed download. A bitmap is stored in the image view before that view is
        // made visible.
        if (null == bitmap) {
            showGraphicCodeFailed();
        } else {
            setGraphicVerifyCode(bitmap);
            showGraphicCodeImage();
        }
    }

    /**
     * 设置获得焦点的样式
     */
    public void setUnderlineFocused() {
        underlineView.setBackgroundColor(ResourceUtils.colorFocused);
    }

    public void requestInputFocus() {
        if (null != currentEditText) {
            currentEditText.requestFocus();
        }
    }

    /**
     * 点击隐藏密码的时候，把明文隐藏
     */
    public void hidePassword() {
        if (currentEditText != passwordInput) return;

        hidePasswordButton.setVisibility(View.GONE);
        showPasswordButton.setVisibility(View.VISIBLE);
        // 密码不可见
        currentEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        moveCursorToEnd();

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // onLayout runs on every layout pass, but the width adjustment below runs only once.
        super.onLayout(changed, l, t, r, b);
        // 第一次的时候，对输入框进行重新的布局
        if (firstLayout) {
            // 重新布局输入框的宽度，输入框宽度等于总的宽度，减去左边图标框的宽度，减去后边按钮框的宽度
            setEditTextWidth(this.inputGroup.getWidth() - this.iconGroup.getWidth() - this.rightBlockGroup.getWidth());
            // 第一次布局结束
            firstLayout = false;
        }
    }

    /**
     * 根据输入内容和焦点设置清空按钮
     *
     * @param text 输入框文本
     */
    public void setClearIcon(Editable text) {
        // 如果输入框不能用，则清空按钮隐藏
        if (text == null) {
            clearButton.setVisibility(View.GONE);
        }
        // 看看有没有输入文字
        boolean hasContent = !TextUtils.isEmpty(text);
        // The button shows only when the field has both text and focus. With no active field,
        // having text is enough.
        if (currentEditText != null) {
            // 如果当前的输入框获得焦点了，而且还输入了内容，清空按钮就显示了
            hasContent = hasContent & currentEditText.isFocused();
        }
        // 设置清空按钮的隐藏
        clearButton.setVisibility(hasContent ? View.VISIBLE : View.GONE);
    }

    /**
     * 点击图形验证码组件的事件监听器
     *
     * @param listener 事件监听器
     */
    @Override
    public void setClickGraphicCodeListener(OnClickListener listener) {
        if (currentEditText != graphicCodeInput) return;

        // Wired only in image-code mode; in any other mode the listener is dropped.
        graphicCodeGroup.setOnClickListener(listener);
    }

    @Override
    public void setClickRegionListener(OnClickListener listener) {
        if (null != regionGroup) {
            regionGroup.setOnClickListener(listener);
        }
    }

    /**
     * 点击发送验证码按钮的事件监听器
     *
     * @param listener 事件监听器
     */
    @Override
    public void setClickSendVerifyCodeListener(OnClickListener listener) {
        if (null == sendVerifyCodeView) return;

        sendVerifyCodeView.setOnClickListener(listener);
    }

    /**
     * 设置自定义编辑框宽度
     *
     * @param size 宽度px
     */
    public void setEditTextWidth(int size) {
        ViewGroup.LayoutParams ipt_group_lp = this.inputGroup.getLayoutParams();
        // A fixed pixel width replaces whatever width the layout file gave the input group.
        ipt_group_lp.width = size;
        this.inputGroup.setLayoutParams(ipt_group_lp);
    }

    /**
     * 设置显示的图形验证码图片
     *
     * @param bitmap 图片
     */
    public void setGraphicVerifyCode(Bitmap bitmap) {
        if (currentEditText != graphicCodeInput) return;

        graphicCodeImage.setImageBitmap(bitmap);
    }

    /**
     * 输入框中显示提示
     *
     * @param hint 提示文本
     */
    public void setHint(String hint) {
        if (null != currentEditText) {
            currentEditText.setHint(hint);
        }
    }

    public void setLengthMaxPhone(int maxLength) {
        if (currentEditText != phoneInput) return;

        // The filter limits text entered from now on; truncateText trims text already present.
        // Example: a limit of 11 with 12 digits in the field keeps the first 11.
        this.maxPhoneLength = maxLength;
        // 输入 EditText 中，如果输入的字数超过设置的长度，将会截取后面的，只保留前面
        InputFilter[] inputFilters = {new InputFilter.LengthFilter(maxLength)};
        currentEditText.setFilters(inputFilters);
        truncateText(currentEditText, maxLength);
    }

    /**
     * 设置地区组可见
     *
     * @param show 显示隐藏
     */
    public void setRegionGroupShow(boolean show) {
        if (null != regionGroup) {
            regionGroup.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * 地区码
     *
     * @param text 实际值
     */
    public void setRegionText(String text) {
        if (regionTextView != null) {
            regionTextView.setText(text);
        }
    }

    public void setResendText(String text) {
        if (currentEditText != verifyCodeInput) return;

        if (null != resendVerifyCodeView) {
            resendVerifyCodeView.setText(text);
        }

    }

    /**
     * 清空输入并消除错误提示
     */
    public void resetInput() {
        // Clearing goes through the bound text watcher, which also refreshes the clear button and,
        // in phone mode, moves the cursor.
        setText("");
        resetErrorTip();
    }

    /**
     * 设置文本
     *
     * @param text 文本
     */
    public void setText(String text) {
        if (null != currentEditText) {
            currentEditText.setText(text);
        }
    }

    /**
     * 判断输入框是否为空
     *
     * @return 为空返回true，否则返回false
     */
    public boolean isCurrentInputEmpty() {
        if (currentEditText == null) return true;

        return TextUtils.isEmpty(currentEditText.getText());
    }

    public static abstract class NoUnderlineClickableSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the link color but turns off the underline that ClickableSpan draws by
            // default.
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }

    private static class CenteredImageSpan extends ImageSpan {

        public CenteredImageSpan(@NonNull Drawable b) {
            super(b);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();

            // ascent is negative, so this sum is twice the vertical center of the glyph box.
            // Example: baseline y 40, ascent -30 and descent 8 give 58, so the center is 29. A 20
            // px tall drawable has a center of 10, so it is shifted to 19 and spans 19 to 39,
            // centered on the text.
            int fontHeight = metrics.descent + y + y + metrics.ascent;
            int centerY = fontHeight / 2;
            int drawableCenterY = b.getBounds().bottom / 2;
            int transY = centerY - drawableCenterY;
            // save and restore keep the translation from affecting later drawing on the same
            // canvas.
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }
}
