/*
 * Drives a one-tap carrier login: it initialises the one-key SDK, checks that a phone number can
 * be pre-fetched, opens the SDK's auth page, and exchanges the returned token with the server for
 * a session. Failures at init, pre-fetch or auth-page launch fall back to the normal login screen.
 * The server reply goes through the handler as message 4 into finishedLogin, which saves the
 * login, forwards to WeChat binding or shows an error. A privacy checkbox flag, kept in step with
 * the SDK's checkbox by action events, puts a consent dialog in front of both the SDK login button
 * and WeChat login. A static callback receives success and statistics events.
 */
package com.elsavia.ztapp.unified.ui.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.elsavia.ztapp.unified.R;
import com.elsavia.ztapp.unified.common.base.BaseDataBindingActivity;
import com.elsavia.ztapp.unified.common.utils.OneKeyLoginUi;
import com.elsavia.ztapp.unified.databinding.UnifiedActivityOneKeyLoginBinding;
import com.elsavia.ztapp.unified.ui.bindwx.WxBindActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Objects;

import app.compat.ActivityTransitions;
import app.compat.ApiResponse;
import app.compat.BizData;
import app.compat.HttpClient;
import app.compat.JsonUtils;
import app.compat.LogUtils;
import app.compat.LoginManager;
import app.compat.LoginSdk;
import app.compat.OneKeyLoginRequest;
import app.compat.PrivacyDialog;
import app.compat.ResourceUtils;
import app.compat.ServerUrls;
import app.compat.SessionManager;
import app.compat.SessionRepository;
import app.compat.StatConstants;
import app.compat.ToastUtils;

public class OneKeyLoginActivity extends BaseDataBindingActivity<UnifiedActivityOneKeyLoginBinding> {

    /**
     * Mirrors the auth page's privacy checkbox; while false, WeChat login and the SDK login button
     * first show the consent dialog.
     */
    private boolean checkBoxChecked = false;
    /**
     * Last consent dialog created; kept only to stop a second one opening while it is still
     * showing.
     */
    private PrivacyDialog authDialog;

    @SuppressLint("HandlerLeak")
    private class LoginHandler extends LoadingHandler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4) {
                finishedLogin((SessionRepository) msg.obj);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.unified_activity_one_key_login;
    }

    @Override
    protected void onResume() {
        // If a session already exists when the screen comes back to the front, it closes instead
        // of showing the login again.
        if (LoginManager.getInstance().isLoggedIn()) {
            closeActivity();
        }
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before the SDK flow starts so a WeChat result can close the
        // screen at any point; onDestroy unregisters it.
        registerWxLoginReceiver();

        // The handler must exist before initOneKeyLogin, because the error path and the server
        // request post messages to it.
        handler = new LoginHandler();
        initOneKeyLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Android throws if the receiver is not registered, so the call is wrapped and any failure
        // is ignored.
        try {
            unregisterReceiver(wxLoginReceiver);
        } catch (Exception ignore) {

        }
    }

    /**
     * 初始化一键登录
     *
     */
    public void initOneKeyLogin() {

        // Without a configuration there is no SDK app id, so go straight to normal login with the
        // failure toast.
        if (tjztLoginConfigure == null) {
            showLoginFailedAndJump();
            return;
        }

        String     appId       = tjztLoginConfigure.getShanYanAppId();

        try {
            // The loading dialog is shown only if it is not already up; errors from showing it are
            // ignored so SDK init still runs.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
        }
        OneKeyLoginManager.getInstance().init(SessionManager.getInstance().getContext(), appId,  new InitListener() {
            @Override
            public void getInitStatus(final int code, final String result) {
                // 获取初始化结果，通过回调返回参数
                if (1022 != code) {// 状态码不为1022时切换到普通登录
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    showLoginFailedAndJump();
                } else {

                    OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                        @Override
                        public void getPhoneInfoStatus(int code, String result) {
                            if (1022 != code) {
                                try {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                } catch (Exception e) {
                                }
                                //显示切换登录
                                jump2NormalLogin();
                            } else {
                                // Both stages returned 1022, so the auth page can now be built and
                                // opened.
                                startOneKeyLogin();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 开始一键登录流程
     */
    private void startOneKeyLogin() {
        // appId is captured for the token request built in the login callback below.
        String appId = tjztLoginConfigure.getShanYanAppId();
        // The auth page's box starts as the config sets it (OneKeyLoginUi: setPrivacyState).
        checkBoxChecked = tjztLoginConfigure.isPrivacyChecked();

        //打印运营商信息
        Log.d("showOneKeyUi", "----------data = " + OneKeyLoginManager.getInstance().getOperatorInfo(getApplicationContext()));
        //构造授权页
        OneKeyLoginManager.getInstance().setAuthThemeConfig(OneKeyLoginUi.buildLoginUiConfig(
                getApplicationContext(), new OneKeyLoginUi.LoginClickListener() {
                    @Override
                    public void onWechatLogin() {


                        onWechatLoginClick();
                    }

                    @Override
                    public void onCloseClick() {
                        // Debounced so a double tap does not close twice.
                        if (isFastDDoubleClick()) {
                            return;
                        }
                        closeActivity();
                    }

                    @Override
                    public void onOtherLogin() {
                        // Switch-login statistics are reported only when a callback is registered;
                        // the jump to normal login happens either way.
                        if (loginCallback != null) {
                            HashMap<String, String> stat = new HashMap<>();
                            stat.put(StatConstants.KEY_APP_ID, SessionManager.getInstance().getAppId());
                            stat.put(StatConstants.KEY_APP_NAME, SessionManager.getInstance().getConfig().getAppName());
                            loginCallback.onEvent(StatConstants.PAGE_LOGIN, StatConstants.EVENT_SWITCH_LOGIN, stat);
                        }
                        jump2NormalLogin();
                    }
                }
        ));

        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                //关闭loading
                LogUtils.log("OneKeyLoginActivity", "闪验调起授权页, code: " + code + ", result: " + result);

                // The loading dialog stays up until the SDK reports whether the auth page opened;
                // any code other than 1000 then falls back with the failure toast.
                dialog.dismiss();

                if (1000 != code) {
                    showLoginFailedAndJump();
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                LogUtils.log("OneKeyLoginActivity", "闪验授权状态, code: " + code + ", result: " + result);
                // On 1000 the result is JSON; its token field, with the app id, becomes the body
                // of the server login request.
                if (1000 == code) {
                    String token = (String) JSON.parseObject(result).get("token");
                    OneKeyLoginRequest loginParam = new OneKeyLoginRequest();
                    loginParam.setToken(token);
                    loginParam.setAppId(appId);
                    requestOneKeyLogin(loginParam);
                } else if (code == 1011) {
                    // For code 1011 the screen closes unless the config's isKeepOnAuthCancel is
                    // set, in which case nothing happens.
                    if (!tjztLoginConfigure.isKeepOnAuthCancel()) {
                        closeActivity();
                    }
                } else {

                    // Any other code falls back to normal login by default; with automatic
                    // switching disabled it only shows an error and the user stays here.
                    if (!tjztLoginConfigure.isAutoSwitchDisabled()) {
                        showLoginFailedAndJump();
                    } else {
                        showLoginError();
                    }
                }
            }
        });

        OneKeyLoginManager.getInstance().setActionListener(new ActionListener() {
            @Override
            public void ActionListner(int eventCode, int widgetCode, String message) {
                // Handling is posted to the UI thread so checkBoxChecked and the consent dialog
                // are read and changed there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Event 3 with the box unticked opens the consent dialog in mode 1, whose
                        // confirmation ticks the SDK box and clicks the SDK login button; event 2
                        // reports the checkbox, widget code 1 setting the flag and any other code
                        // clearing it.
                        if (eventCode == 3) {
                            if (!checkBoxChecked) {
                                showAuthDialog(1);
                            }
                        } else if (eventCode == 2) {
                            if (widgetCode == 1) {
                                checkBoxChecked = true;
                            } else {
                                checkBoxChecked = false;
                            }
                        }
                    }
                });
            }
        });

    }

    private void showAuthDialog(int act) {
        //如果当前有正在显示中的授权对话框，则不应该继续展现
        if (authDialog != null && authDialog.isShowing()) {
            return;
        }

        // A new dialog is made on each call with the current action, so one built for mode 0 is
        // never reused for mode 1.
        authDialog = null;
        // The dialog is built on whichever activity getActivity finds not paused, which need not
        // be this one and is null if the lookup fails.
        authDialog = new PrivacyDialog(this.getActivity(), R.style.UN_TjDialog, act);
        authDialog.setListener(new DialogActionListener(OneKeyLoginActivity.this, act));
        authDialog.show();
    }

    /**
     * Debounced; without consent it shows the dialog in mode 0, whose confirmation ticks the SDK
     * box and calls this method again. The WeChat outcome arrives through wxLoginReceiver.
     */
    final void onWechatLoginClick() {
        if (isFastDDoubleClick()) {
            return;
        }
        if (!checkBoxChecked) {
            showAuthDialog(0);
            return;
        }
        SessionManager.getInstance().startWechatLogin();
    }

    /**
     * Finds a foreground activity by reflection on the framework's ActivityThread: it walks the
     * mActivities records and returns the first whose paused field is false, in the map's
     * iteration order. Returns null if none is unpaused or any reflective step throws.
     */
    public Activity getActivity() {
        Activity activity = null;
        try {
            @SuppressLint("PrivateApi") Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            ArrayMap activities = (ArrayMap) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    activity = (Activity) activityField.get(activityRecord);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity;
    }

    private void showLoginFailedAndJump() {
        // Only the toast is posted to the UI thread; the jump below runs at once on the calling
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.makeToast(ResourceUtils.getString(R.string.unified_toast_login_failed_auto_change),
                        Toast.LENGTH_SHORT, SessionManager.getInstance().getContext().getResources().getDimension(R.dimen.unified_login_failed_auto_change_offset)).show();
            }
        });

        jump2NormalLogin();
    }

    public static LoginSdk.LoginCallback getLoginCallback() {
        return loginCallback;
    }

    private void showLoginError() {
        // Message 2 goes to the inherited handler before the generic error toast is shown.
        this.handler.sendEmptyMessage(2);
        ToastUtils.defaultError().show();
    }

    /**
     * 直接跳转到平台的普通登录
     */
    @Override
    protected void jump2NormalLogin() {
        // Hands the statistics callback to the normal login screen so its events keep being
        // reported after the switch.
        if (loginCallback != null) {
            NormalLoginNewActivity.setTrackListener(loginCallback);
        }
        super.jump2NormalLogin();
    }

    /**
     * 关闭页面
     */
    @Override
    public void closeActivity() {
        // 关闭闪验授权页
        OneKeyLoginManager.getInstance().finishAuthActivity();
        // finishAuthActivity above closes the SDK's auth page, which is separate from this
        // activity; this one then finishes with a fade-out.
        finish();
        app.compat.ActivityTransitions.applyFadeOutTransition(this);
    }

    public static void setLoginCallback(LoginSdk.LoginCallback loginCallback) {
        OneKeyLoginActivity.loginCallback = loginCallback;
    }

    /**
     * Static, so a callback set before launch reaches this screen; it stays set after the activity
     * is destroyed until replaced.
     */
    private static LoginSdk.LoginCallback loginCallback;

    private void requestOneKeyLogin(final OneKeyLoginRequest loginParam) {
        // Both outcomes reach finishedLogin as message 4: an error sends it with no object, so
        // finishedLogin sees null, while success parses the body into a SessionRepository first.
        post(ServerUrls.getInstance().oneLoginUrl, loginParam.toJsonString(), new HttpClient.HttpCallback() {
            @Override
            public void onError(String error) {
                LogUtils.log("OneKeyLoginActivity", "请求失败，返回：" + error);
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onSuccess(String result) {

                LogUtils.log("OneKeyLoginActivity", "请求url" + ServerUrls.getInstance().oneLoginUrl);
                LogUtils.log("OneKeyLoginActivity", "请求成功，返回：" + result);
                SessionRepository oneKeyLoginResp = ApiResponse.of(result, SessionRepository.class);
                Message loginMessage = new Message();
                loginMessage.what = 4;
                loginMessage.obj = oneKeyLoginResp;
                handler.sendMessage(loginMessage);

            }
        });
    }

    private void finishedLogin(SessionRepository oneKeyLoginResp) {
        // A null reply shows the error and, unless automatic switching is disabled, also falls
        // back to normal login with the toast.
        if (oneKeyLoginResp == null) {
            showLoginError();
            if (!tjztLoginConfigure.isAutoSwitchDisabled()) {
                showLoginFailedAndJump();
            }
        } else {
            if (oneKeyLoginResp.isSuc()) {
                BizData data = oneKeyLoginResp.getBiz();
                // Bind status 2 opens WeChat binding with the returned wxUserMark and closes this
                // screen without saving the login; any other status, null included, goes on to
                // save it.
                if (Objects.equals(2, data.getBindStatus())) {
                    Intent intent = new Intent(this, WxBindActivity.class);
                    intent.putExtra("wxUserMark", data.getWxUserMark());
                    startActivity(intent);
                    closeActivity();
                } else {
                    // If saveLogin returns false the screen stays open with an error toast and no
                    // callback is made.
                    if (LoginManager.getInstance().saveLogin(data)) {
                        if (loginCallback != null) {
                            loginCallback.onLoginSuccess(JsonUtils.toJson(data));
                            setLoginCallback(loginCallback);
                            HashMap<String, String> stat = new HashMap<>();
                            stat.put(StatConstants.KEY_APP_ID, SessionManager.getInstance().getAppId());
                            stat.put(StatConstants.KEY_APP_NAME, SessionManager.getInstance().getConfig().getAppName());
                            // User id and registration flag are optional for statistics; if
                            // reading them throws, the event is still sent without them. isReg 1
                            // maps to the yes text, anything else to no.
                            try {
                                stat.put("id", data.getUserInfo().getUserId() + "");
                                stat.put("isreg", data.getIsReg() == 1 ? "是" : "否");
                            } catch (Exception e) {
                            }
                            loginCallback.onEvent(StatConstants.PAGE_LOGIN, StatConstants.EVENT_ONE_KEY_LOGIN_SUCCESS, stat);
                        }
                        closeActivity();
                    } else {
                        ToastUtils.defaultError().show();
                    }
                }
            } else {
                ToastUtils.defaultError().show();
            }
        }
    }

    /*微信登录回调*/
    private BroadcastReceiver wxLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every received broadcast first sends message 1 to the handler if one exists; only
            // the wx_login_action action then closes the screen.
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }

            LogUtils.log("OneKeyLoginActivity", "微信登录 result: 接收到通知");
            if ("wx_login_action".equals(intent.getAction())) {
                closeActivity();
            }
        }
    };

    private void registerWxLoginReceiver() {
        LogUtils.log("OneKeyLoginActivity", "微信登录 result: 注册了");
        IntentFilter filter = new IntentFilter();
        filter.addAction("wx_login_action");
        // On API 26 and later the overload with flags is used and passes RECEIVER_EXPORTED, so
        // broadcasts from other apps can reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(wxLoginReceiver, filter,
                    Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(wxLoginReceiver, filter);
        }
    }

}
