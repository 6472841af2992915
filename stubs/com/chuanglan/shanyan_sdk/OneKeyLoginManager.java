// Stand-in for the carrier one-key login SDK (ShanYan), which can't be had here. It reads the SIM
// number and carrier from TelephonyManager, "opens" the auth page as state only (no activity, no
// network) and hands out a token the account service stand-in can exchange for the phone number.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import java.nio.charset.StandardCharsets;

public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private Context context;
    private boolean initialized;
    private ShanYanUIConfig config;
    private boolean finishAfterLogin;
    private OneKeyLoginListener loginListener;
    private ActionListener actionListener;
    private boolean authPageOpen;
    private boolean checkBoxChecked;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** 1022 when an app id is given, 1023 otherwise. */
    public void init(Context context, String appId, InitListener listener) {
        this.context = context;
        initialized = appId != null && !appId.trim().isEmpty();
        listener.getInitStatus(initialized ? 1022 : 1023, initialized ? "init ok" : "appId is empty");
    }

    /** 1022 when initialised and the SIM has a number, 1023 otherwise. */
    public void getPhoneInfo(GetPhoneInfoListener listener) {
        boolean ready = phoneReady();
        listener.getPhoneInfoStatus(ready ? 1022 : 1023, ready ? "phone info ready" : "no SIM number");
    }

    /** The carrier's terms for the SIM in the device: {"protocolName": ..., "protocolUrl": ...}. */
    public String getOperatorInfo(Context context) {
        String name = "";
        String url = "";
        switch (telephony(context).getSimOperator()) {
            case "46000":
            case "46002":
            case "46007":
                name = "中国移动认证服务条款";
                url = "https://example.com/terms/cmcc";
                break;
            case "46001":
            case "46006":
                name = "中国联通认证服务条款";
                url = "https://example.com/terms/cucc";
                break;
            case "46003":
            case "46011":
                name = "中国电信认证服务条款";
                url = "https://example.com/terms/ctcc";
                break;
            default:
                break;
        }
        JSONObject info = new JSONObject();
        info.put("protocolName", name);
        info.put("protocolUrl", url);
        return info.toJSONString();
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        this.config = config;
    }

    public ShanYanUIConfig getAuthThemeConfig() {
        return config;
    }

    /** Opens the auth page (1000) when a config is set and the phone info is ready, else 1001. */
    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        this.finishAfterLogin = isFinish;
        this.loginListener = loginListener;
        authPageOpen = config != null && phoneReady();
        checkBoxChecked = authPageOpen && Boolean.TRUE.equals(config.get("privacyState"));
        setLoadingVisibility(false);
        openListener.getOpenLoginAuthStatus(authPageOpen ? 1000 : 1001,
                authPageOpen ? "{\"message\":\"auth page opened\"}" : "{\"message\":\"cannot open auth page\"}");
    }

    public boolean isAuthPageOpen() {
        return authPageOpen;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** Sets the auth page's agreement box, as the user ticking it would. */
    public void setCheckBoxValue(boolean checked) {
        checkBoxChecked = checked;
        if (actionListener != null) {
            actionListener.ActionListner(2, checked ? 1 : 0, checked ? "checked" : "unchecked");
        }
    }

    /**
     * Clicks the auth page's login button. With the agreement box ticked the loading view shows and
     * the login listener gets 1000 with {"token": Base64 (URL-safe, no padding) of the SIM number}.
     */
    public void performLoginClick() {
        if (actionListener != null) {
            actionListener.ActionListner(3, checkBoxChecked ? 1 : 0, checkBoxChecked ? "checked" : "unchecked");
        }
        if (!authPageOpen || !checkBoxChecked) {
            return;
        }
        String token = Base64.encodeToString(phoneNumber().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        setLoadingVisibility(true);
        if (finishAfterLogin) {
            authPageOpen = false;
        }
        loginListener.getOneKeyLoginStatus(1000, "{\"token\":\"" + token + "\"}");
    }

    public void finishAuthActivity() {
        authPageOpen = false;
    }

    /** Shows or hides the config's loading view. */
    public void setLoadingVisibility(boolean visible) {
        View loadingView = config == null ? null : (View) config.get("loadingView");
        if (loadingView != null) {
            loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private boolean phoneReady() {
        return initialized && !TextUtils.isEmpty(phoneNumber());
    }

    private String phoneNumber() {
        return telephony(context).getLine1Number();
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
