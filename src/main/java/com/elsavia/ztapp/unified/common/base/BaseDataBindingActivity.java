/*
 * A base for the data-bound login-style pages: it inflates the layout that getLayout() names,
 * loads the shared login configuration from SessionManager and fills in the common widgets. Those
 * widgets are the privacy checkbox and agreement links, logo, titles, close/back buttons and the
 * WeChat button. Subclasses call the init* methods once the views exist and supply getLayout() and
 * closeActivity(). The network helpers check connectivity first, then wrap HttpClient calls so
 * that message 1 to the LoadingHandler shows the loading dialog. Each reply then sends message 2,
 * which hides the dialog before the caller's callback is forwarded. One click timestamp is shared
 * by every button guarded through isFastDDoubleClick().
 */
package com.elsavia.ztapp.unified.common.base;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ConfigPrivacyBean;
import com.elsavia.ztapp.unified.R;
import com.elsavia.ztapp.unified.ui.h5.UnifiedWebViewActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.compat.ActivityTransitions;
import app.compat.HttpClient;
import app.compat.HttpClient.HttpCallback;
import app.compat.LoadingDialog;
import app.compat.LogUtils;
import app.compat.LoginConfigure;
import app.compat.LoginPageContract;
import app.compat.PrivacyDialog;
import app.compat.ResourceUtils;
import app.compat.SessionManager;
import app.compat.StatusBarUtils;
import app.compat.TextViewUtils;
import app.compat.ToastUtils;

/**
 * Both getLayout() and closeActivity() are called here but not defined, so each concrete subclass
 * must provide them.
 */
public abstract class BaseDataBindingActivity<VDB extends ViewDataBinding> extends AppCompatActivity implements LoginPageContract {
    private static final String TAG = "BaseDataBindingActivity";
    /**
     * Created once, in initDataBinding(), and never replaced afterwards.
     */
    protected VDB binding;

    //登录配置
    protected LoginConfigure tjztLoginConfigure;

    private PrivacyDialog privacyDialog;

    private TextView myTextView, helloTextView;

    private TextView pageTitle, pageTitleSmall;

    /**
     * Both fields are null until onCreate finishes, so get/post/put must not be called before
     * then.
     */
    protected LoadingDialog dialog;
    protected Handler handler;

    /**
     * If a dialog is already on screen, a second tap is ignored; otherwise a fresh dialog is built
     * each time.
     */
    private void showPrivacyWecatDialog() {
        if (privacyDialog != null && privacyDialog.isShowing()) {
            return;
        }
        privacyDialog = null;
        privacyDialog = new PrivacyDialog(this, R.style.UN_TjDialog, 0);
        privacyDialog.setListener(new PrivacyDialog.OnLoginListener() {
            @Override
            public void onLogin() {
                // Accepting in the dialog ticks the privacy box and replays the WeChat button
                // click, so the listener in initWechatLogin now takes its checked branch and
                // starts the login.
                CheckBox privacyCheckbox = findViewById(R.id.agree_privacy_checkbox);
                privacyCheckbox.setChecked(true);
                //触发微信登录按钮的点击事件
                findViewById(R.id.login_wechat_btn).performClick();
            }
        });
        privacyDialog.show();
    }

    /**
     * Does nothing on layouts without the WeChat button. The click handler reads the checkbox at
     * click time, so it reflects whatever the user or the privacy dialog set last.
     */
    protected void initWechatLogin() {
        View wechatLoginView = findViewById(R.id.login_wechat_btn);
        if (wechatLoginView != null) {
            wechatLoginView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox privacyCheckbox = findViewById(R.id.agree_privacy_checkbox);
                    if (privacyCheckbox.isChecked()) {
                        SessionManager.getInstance().startWechatLogin();
                    } else {
                        showPrivacyWecatDialog();
                    }
                }
            });
        }
    }

    /**
     * The logo is shown only with a configured custom resource; without one it is INVISIBLE, so it
     * keeps its space. If isLogoVisible() is true but the resource is null, the layout's default
     * image stays.
     */
    protected void initLogo() {
        ImageView logoDefault = findViewById(R.id.logo_default);
        if (logoDefault != null) {
            // A null configuration falls into the else branch, so the logo is hidden.
            if (tjztLoginConfigure != null && tjztLoginConfigure.isLogoVisible()) {
                Integer logoRes = tjztLoginConfigure.getLogoResId();
                if (logoRes != null) {
                    logoDefault.setImageResource(logoRes);
                }
            } else {
                logoDefault.setVisibility(View.INVISIBLE);
            }
        }

        // This runs whether or not the logo exists, so every layout that uses initLogo() needs a
        // page_title_new view.
        TextView logoTitleNew = findViewById(R.id.page_title_new);
        TextPaint paintNew = logoTitleNew.getPaint();
        paintNew.setFakeBoldText(true);
    }

    protected void initThirdPartLogin() {
        View thirdPartLoginContainer = findViewById(R.id.third_part_login_container);
        if (thirdPartLoginContainer != null) {
            boolean isShow = false;
            // The container is shown only when a configuration exists and enables third-party
            // login; otherwise it is GONE and frees its space.
            if (tjztLoginConfigure != null && tjztLoginConfigure.isThirdPartyLoginEnabled()) {
                isShow = true;
            }
            if (isShow) {
                thirdPartLoginContainer.setVisibility(View.VISIBLE);
            } else {
                thirdPartLoginContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads the configuration if it is still null, then sets the checkbox from it, defaulting to
     * unchecked when there is none. It then rebuilds the agreement line, such as "同意" + app name +
     * "A、B". A and B are clickable names, and a notice line about third-party login can follow.
     */
    protected void initPrivacy() {
        if (tjztLoginConfigure == null) {
            tjztLoginConfigure = SessionManager.getInstance().getConfig();
        }
        CheckBox applicationPrivacyCheckbox = findViewById(R.id.agree_privacy_checkbox);
        if (applicationPrivacyCheckbox != null) {
            if (tjztLoginConfigure != null) {
                applicationPrivacyCheckbox.setChecked(tjztLoginConfigure.isPrivacyChecked());
            } else {
                applicationPrivacyCheckbox.setChecked(false);
            }
        }

        TextView privacyAgreement = (TextView) findViewById(R.id.link_privacy_agreement);
        if (privacyAgreement != null) {
            // A transparent highlight keeps a tapped link from being painted with the default
            // selection colour.
            privacyAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
            String agreementName = tjztLoginConfigure == null ? "" : tjztLoginConfigure.getAppName();
            // setText resets the view before the appends below, so calling initPrivacy() again
            // rebuilds the line instead of doubling it. A blank app name falls back to the literal
            // name.
            privacyAgreement.setText("同意" + (TextViewUtils.isBlank(agreementName) ? "示例应用" : agreementName));

            List<ConfigPrivacyBean> privacyList = new ArrayList<>();
            // A non-empty shared SessionManager.privacyList takes precedence. Otherwise the two
            // configured URLs are used, or SessionManager.defaultUrl for both when there is no
            // configuration, and each empty URL drops its entry.
            if (SessionManager.privacyList == null || SessionManager.privacyList.size() == 0) {
                String agreementUrl = tjztLoginConfigure == null ? SessionManager.defaultUrl : tjztLoginConfigure.getUserAgreementUrl();
                String policyUrl = tjztLoginConfigure == null ? SessionManager.defaultUrl : tjztLoginConfigure.getPrivacyPolicyUrl();
                if (!TextUtils.isEmpty(agreementUrl)) {
                    privacyList.add(new ConfigPrivacyBean(ResourceUtils.getString(R.string.unified_clickable_label_user_agreement), agreementUrl));
                }
                if (!TextUtils.isEmpty(policyUrl)) {
                    privacyList.add(new ConfigPrivacyBean(ResourceUtils.getString(R.string.unified_clickable_label_privacy_policy), policyUrl));
                }
            } else {
                privacyList.addAll(SessionManager.privacyList);
            }

            if (privacyList.size() > 0) {
                for (int i = 0; i < privacyList.size(); i++) {
                    ConfigPrivacyBean privacyBean = privacyList.get(i);
                    SpannableString spanPrivacyCode = new SpannableString((privacyBean.getName()));

                    ClickableSpan privacyCodeClick = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            /**
                             * 协议详情页面
                             */
                            Intent intent = new Intent();
                            // Each span captures its own privacyBean, so each link opens the web
                            // page for its own URL with a blank title.
                            intent.setClass(BaseDataBindingActivity.this, UnifiedWebViewActivity.class);
                            intent.putExtra("unified_web_url", privacyBean.getUrl());
                            intent.putExtra("unified_web_title", " ");
                            startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Draws the span in the view's link colour without an underline; the
                            // ForegroundColorSpans below also colour the same range.
                            ds.setColor(ds.linkColor);
                            ds.setUnderlineText(false);
                        }
                    };
                    spanPrivacyCode.setSpan(privacyCodeClick, 0, spanPrivacyCode.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanPrivacyCode.setSpan(new ForegroundColorSpan(Color.parseColor("#1E64FF")), 0, privacyBean.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanPrivacyCode.setSpan(new ForegroundColorSpan(Color.parseColor("#1E64FF")), 0, privacyBean.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanPrivacyCode.setSpan(new ForegroundColorSpan(Color.parseColor("#1E64FF")), 0, privacyBean.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    privacyAgreement.append(spanPrivacyCode);

                    //协议之间加分隔符
                    if (i != privacyList.size() - 1) {
                        privacyAgreement.append("、");
                    }
                }
            }

            SpannableString spanWxLogin = new SpannableString("\n依据《互联网用户账号名称信息管理规定》，使用第三方账户登录后仍需绑定手机号认证");
            boolean isShow = false;
            // The notice is shown only when third-party login is enabled and the page is neither
            // the register page nor the forgot-password page.
            if (tjztLoginConfigure != null && tjztLoginConfigure.isThirdPartyLoginEnabled() &&
                    getLayout() != R.layout.unified_activity_register &&
                    getLayout() != R.layout.unified_activity_forgot_password) {
                isShow = true;
            }
            if (isShow) {
                privacyAgreement.append(spanWxLogin);
            }
            // ClickableSpan receives taps only while a LinkMovementMethod is set on the TextView.
            privacyAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Assumes the layout has a page_title view, which gets bold text. The large title is shown and
     * the small one hidden.
     */
    protected void initPageTitle() {
        pageTitle = findViewById(R.id.page_title);
        pageTitleSmall = findViewById(R.id.page_title_small);
        TextPaint paint = pageTitle.getPaint();
        paint.setFakeBoldText(true);
        togglePageTitle();
    }

    /**
     * Calls initPageTitle() every time, so setting a title also switches back to the large
     * variant.
     */
    protected void setPageTitle(String title) {
        initPageTitle();
        if (pageTitle != null) {
            pageTitle.setText(title);
        }
        if (pageTitleSmall != null) {
            pageTitleSmall.setText(title);
        }
    }

    private void togglePageTitle() {
        if (pageTitle != null) {
            pageTitle.setVisibility(View.VISIBLE);
        }
        if (pageTitleSmall != null) {
            pageTitleSmall.setVisibility(View.GONE);
        }
    }

    private void togglePageTitleSmall() {
        if (pageTitle != null) {
            pageTitle.setVisibility(View.GONE);
        }
        if (pageTitleSmall != null) {
            pageTitleSmall.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a hidden close button the view stays INVISIBLE, keeping its space, and gets no
     * listener. Otherwise a tap closes the page unless it comes too soon after the last click.
     */
    protected void initCloseBtn() {
        View closeBtn = findViewById(R.id.btn_closing);
        if (closeBtn != null) {
            if (tjztLoginConfigure != null && tjztLoginConfigure.isCloseButtonHidden()) {
                closeBtn.setVisibility(View.INVISIBLE);
            } else {
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFastDDoubleClick()) {
                            return;
                        }
                        closeActivity();
                    }
                });
            }
        }
    }

    protected void initBackBtn() {
        View backBtn = findViewById(R.id.btn_back);
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFastDDoubleClick()) {
                        return;
                    }
                    closeActivity();
                }
            });
        }
    }


    /**
     * Shared by every button that calls isFastDDoubleClick(), so a tap on one button can block a
     * tap on another.
     */
    long lastClickTime = 0L;

    /**
     * Returns true when under 500 ms have passed since the previous call, and records the time on
     * every call. Taps at 1000 and 1300 ms give 300, which counts as a double click. A first call
     * against 0 gives a large gap and returns false.
     */
    public boolean isFastDDoubleClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long timeD = currentTimeMillis - lastClickTime;
        if (0 < timeD && timeD < 500) {
            lastClickTime = currentTimeMillis;
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }

    /**
     * Back is handled only when a configuration exists and does not hide the close button; with no
     * configuration the press is swallowed.
     */
    @Override
    public void onBackPressed() {
        try {
            if (tjztLoginConfigure != null && !tjztLoginConfigure.isCloseButtonHidden()) {
                super.onBackPressed();
            }
        } catch (Exception exception) {
            /**
             * 异常时也触发返回事件
             */
            super.onBackPressed();
        }
    }

    /**
     * The null check makes repeated calls harmless; the layout comes from the subclass's
     * getLayout().
     */
    public void initDataBinding() {
        if (binding == null) {
            binding = DataBindingUtil.setContentView(this, getLayout());
        }
    }

    /**
     * The view must be inflated before initPrivacy() looks up its widgets, and initPrivacy() runs
     * only when the session has a configuration.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBinding();
        setNormalTheme();
        if (SessionManager.getInstance() != null) {
            tjztLoginConfigure = SessionManager.getInstance().getConfig();
            if (tjztLoginConfigure != null) {
                initPrivacy();
            }
        }

        // The Handler is created here on the main thread, so messages that HttpClient callbacks
        // send from any thread are handled on the UI thread.
        dialog = LoadingDialog.create(new WeakReference<>(this));
        handler = new LoadingHandler();
    }

    /**
     * Counts a network as usable only when one is active and reported available.
     */
    public boolean isNetWorking() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);//获取网络连接管理
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * 设置状态栏样式
     */
    public void setNormalTheme() {
        StatusBarUtils.setStatusBarDarkTheme(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        // When the dark status-bar theme cannot be applied, the bar gets a fallback colour
        // instead, semi-transparent black with alpha 0x55.
        if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
            StatusBarUtils.setStatusBarColor(this, 0x55000000);
        }
    }

    /**
     * When there is no network it shows a toast and returns without calling the callback, so
     * callers get no reply in that case.
     */
    protected void get(String url, HttpCallback callback) {
        if (!isNetWorking()) {
            ToastUtils.makeNetworkUnavailable().show();
            return;
        }
        // Message 1 shows the loading dialog. Every outcome sends message 2 before forwarding, so
        // the dialog's dismissal is queued before the caller's code runs.
        handler.sendEmptyMessage(1);
        HttpClient.get(url, new HttpCallback() {
            @Override
            public void onError(String error) {
                handler.sendEmptyMessage(2);
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(String result) {
                handler.sendEmptyMessage(2);

                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }


    /**
     * Works like the string GET, but the result is delivered as a Bitmap.
     */
    protected void get(String url, HttpClient.BitmapCallback callback) {
        if (!isNetWorking()) {
            ToastUtils.makeNetworkUnavailable().show();
            return;
        }
        handler.sendEmptyMessage(1);
        HttpClient.getBitmap(url, new HttpClient.BitmapCallback() {
            @Override
            public void onSuccess(Bitmap result) {
                handler.sendEmptyMessage(2);
                if (callback != null) {
                    callback.onSuccess(result);
                }

            }

            @Override
            public void onError(String error) {
                handler.sendEmptyMessage(2);
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Sends the JSON body by POST, with the same offline check and loading-dialog messages as
     * get().
     */
    protected void post(String url, String json, HttpCallback callback) {
        if (!isNetWorking()) {
            ToastUtils.makeNetworkUnavailable().show();
            return;
        }
        handler.sendEmptyMessage(1);
        HttpClient.post(url, json, new HttpCallback() {
            @Override
            public void onError(String error) {
                handler.sendEmptyMessage(2);
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(String result) {
                handler.sendEmptyMessage(2);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Sends the JSON body by PUT, with the same offline check and loading-dialog messages as
     * get().
     */
    protected void put(String url, String json, HttpCallback callback) {
        if (!isNetWorking()) {
            ToastUtils.makeNetworkUnavailable().show();
            return;
        }
        handler.sendEmptyMessage(1);
        HttpClient.put(url, json, new HttpCallback() {
            @Override
            public void onError(String error) {
                handler.sendEmptyMessage(2);
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onSuccess(String result) {
                handler.sendEmptyMessage(2);
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Returns true only if a running process named after this package has foreground importance; a
     * null process list gives false.
     */
    public boolean isRunningForeground() {
        // 获取Activity管理者
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // 获取包名
        String packageName = this.getApplicationContext().getPackageName();
        // 获取运行的进程信息
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) { // 判断进程集合是否为空
            return false;
        }

        // 遍历集合
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            /**
             *  判断当前遍历到的进程名和包名是否一致
             * 判断当前进程的优先级 前台进程的优先级为100
             */
            if (info.processName.equals(packageName) && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // 当前应用的进程处于前台
                return true;
            }
        }
        return false;
    }

    public String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * When the whole app has left the foreground, not just this page, it shows a toast with the
     * app's label.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (!isRunningForeground()) {
            ToastUtils.makeText(getApplicationName() + "已进入后台").show();
        }
    }

    /**
     * Ignored on a double click; otherwise it opens the normal login page and then closes this
     * one.
     */
    protected void jump2NormalLogin() {
        if (isFastDDoubleClick()) {
            return;
        }
        LogUtils.log(TAG, "其他登录");
        ActivityTransitions.openNormalLogin(this);
        closeActivity();
    }

    /**
     * Message 1 shows the loading dialog and message 2 hides it, together with the one-key login
     * loading view. Neither acts once the activity is finishing or destroyed, so no dialog is
     * touched on a dead window.
     */
    @SuppressLint("HandlerLeak")
    public class LoadingHandler extends Handler {
        protected LoadingHandler() {
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    if (!isFinishing() && !isDestroyed()) {
                        dialog.show();
                    }
                    break;
                case 2:
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    dialog.dismiss();
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                    break;
            }
        }
    }

}
