/*
 * Receives WeChat SDK callbacks and turns a successful WeChat authorization into a login against
 * the server. onCreate hands the launching intent to the registered WeChat API, which calls
 * onResp. An OK auth result posts the code, and the reply goes to finishedLogin as message 4
 * through WxLoginHandler. From there it either opens the binding page, when bind status is 2, or
 * saves the session, notifies the active login callback and closes the one-key login page. The
 * auth code is kept in a field between the request and finishedLogin.
 */
package com.elsavia.ztapp.unified.common.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.elsavia.ztapp.unified.R;
import com.elsavia.ztapp.unified.databinding.UnifiedActivityWxentryBinding;
import com.elsavia.ztapp.unified.ui.bindwx.WxBindActivity;
import com.elsavia.ztapp.unified.ui.login.NormalLoginNewActivity;
import com.elsavia.ztapp.unified.ui.login.OneKeyLoginActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.Objects;

import app.compat.ApiResponse;
import app.compat.BizData;
import app.compat.HttpClient.HttpCallback;
import app.compat.JsonUtils;
import app.compat.LoginManager;
import app.compat.LogUtils;
import app.compat.ResourceUtils;
import app.compat.ServerUrls;
import app.compat.SessionManager;
import app.compat.SessionRepository;
import app.compat.ToastUtils;
import app.compat.WxAuthRequest;

/**
 * The type parameter fixes the binding class to the one for the WeChat entry layout, which
 * getLayout() also returns.
 */
public abstract class BaseWXEntryActivity extends BaseDataBindingActivity<UnifiedActivityWxentryBinding> implements IWXAPIEventHandler {
    public static final String INTENT_KEY_WX_USER_MARK = "wxUserMark";
    private static final String TAG = "BaseWXEntryActivity";
    @SuppressLint("HandlerLeak")
    private class WxLoginHandler extends LoadingHandler {

        private WxLoginHandler() {
            super();
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // The base handler still acts on messages 1 and 2, so this handler adds only message
            // 4.
            super.handleMessage(msg);
            switch (msg.what) {
                case 4: {
                    finishedLogin((SessionRepository) msg.obj);
                    break;
                }
            }
        }
    }

    /**
     * This field shadows the inherited handler. post() still drives the loading dialog through the
     * base LoadingHandler, while only this one receives message 4.
     */
    private Handler handler = new WxLoginHandler();


    /**
     * The auth code is stored before the request so that finishedLogin can forward it. A failed
     * request sends message 4 without an object, which finishedLogin reports with an error toast
     * before closing this page. Without a network post() sends nothing, so the page closes here.
     */
    private void requestWxLogin(WxAuthRequest authCode) {
        String url = ServerUrls.getInstance().wxLoginUrl;
        auth_code = authCode.getAuthCode();
        if (!isNetWorking()) {
            closeActivity();
        }
        post(url, authCode.toJsonString(), new HttpCallback() {
            @Override
            public void onError(String error) {
                LogUtils.log(TAG, "微信登录 error: " + error);
                Message msg = new Message();
                msg.what = 4;
                // No object is attached, so finishedLogin receives null and takes its error path.
                handler.sendEmptyMessage(msg.what);
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.log(TAG, "微信登录 result received");
                Message msg = new Message();
                msg.what = 4;
                // The parsed reply travels as the message object, so finishedLogin runs on the UI
                // thread with it.
                msg.obj = ApiResponse.of(result, SessionRepository.class);
                handler.sendMessage(msg);
            }
        });
    }

    private String auth_code = "";

    /**
     * A successful reply with bind status 2 sends the user to WxBindActivity with the auth code
     * and user mark. The normal-login listener is forwarded if set, else the one-key login
     * callback.
     */
    private void finishedLogin(SessionRepository repository) {
        if (repository == null) {
            ToastUtils.defaultError().show();
            closeActivity();
            return;
        }
        if (repository.isSuc()) {
            BizData bizData = repository.getBiz();
            // Objects.equals with a boxed 2 matches only a status equal to 2; any other value,
            // null included, goes to the direct-login branch.
            if (Objects.equals(2, bizData.getBindStatus())) {
                Intent intent = new Intent(BaseWXEntryActivity.this, WxBindActivity.class);
                intent.putExtra("auth_code", auth_code);
                String wxUserMark = bizData.getWxUserMark();
                if (NormalLoginNewActivity.getTrackListener() != null) {
                    WxBindActivity.setLoginCallback(NormalLoginNewActivity.getTrackListener());
                } else if (OneKeyLoginActivity.getLoginCallback() != null) {
                    WxBindActivity.setLoginCallback(OneKeyLoginActivity.getLoginCallback());
                }
                intent.putExtra(INTENT_KEY_WX_USER_MARK, wxUserMark);
                startActivity(intent);
            } else {
                Intent intent = new Intent("wx_login_action");
                intent.putExtra("wx_login_entity", "ce");
                sendBroadcast(intent);
                SessionManager.getInstance().getConfig();
                // The same callback precedence applies here: the normal-login listener is notified
                // if present, else the one-key callback, and each gets the business data as JSON
                // followed by the auth code.
                boolean loginSuc = LoginManager.getInstance().saveLogin(bizData);
                //触发微信登录回调
                if (NormalLoginNewActivity.getTrackListener() != null) {
                    NormalLoginNewActivity.getTrackListener().onLoginSuccess(JsonUtils.toJson(bizData));
                    NormalLoginNewActivity.getTrackListener().onAuthCode(auth_code);
                } else if (OneKeyLoginActivity.getLoginCallback() != null) {
                    OneKeyLoginActivity.getLoginCallback().onLoginSuccess(JsonUtils.toJson(bizData));
                    OneKeyLoginActivity.getLoginCallback().onAuthCode(auth_code);
                }
                // When saving fails, only an error toast is shown; on success this page finishes
                // and the one-key authorization page is closed too.
                if (!loginSuc) {
                    ToastUtils.defaultError().show();
                } else {
                    finish();
                    //一键登录授权页也要关闭
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                }
            }
        } else {
            ToastUtils.defaultError().show();
        }
        // Reached on every path except a null repository, which closes the page above.
        closeActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate already inflates this layout through getLayout(). SessionManager must
        // be initialised before its WeChat API is used, and an unregistered API means no callback
        // arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unified_activity_wxentry);
        Log.e(TAG, "onCreate");
        SessionManager.init(getApplication());
        if (SessionManager.getInstance() != null && SessionManager.getInstance().isWxApiRegistered()) {
            SessionManager.getInstance().getWxApi().handleIntent(getIntent(), this);
        }

    }

    @Override
    public int getLayout() {
        return R.layout.unified_activity_wxentry;
    }

    @Override
    public void closeActivity() {
        finish();
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.log(TAG, "微信请求:" + baseReq);
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp baseResp) {
        // Only auth responses are handled, and other response types leave the page open. Every
        // auth result except success closes the page, and an unsupported one also shows a toast.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            LogUtils.log(TAG, "微信响应:" + baseResp.errCode);
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED: //用户拒绝授权（-4）
                    closeActivity();
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT: // 不支持错误（-5）
                    closeActivity();
                    ToastUtils.makeText(ResourceUtils.getString(R.string.unified_toast_aware_failed_wechat)).show();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL: //用户取消（ -2）
                    closeActivity();
                    break;
                case BaseResp.ErrCode.ERR_OK: //成功（0）
                    // On success the response is an auth response whose code goes into the login
                    // request.
                    String code = ((SendAuth.Resp) baseResp).code;
                    WxAuthRequest wxAuthRequest = new WxAuthRequest();
                    wxAuthRequest.setAuthCode(code);
                    requestWxLogin(wxAuthRequest);
                    break;
                default:
                    closeActivity();
                    break;
            }
        }
    }
}
