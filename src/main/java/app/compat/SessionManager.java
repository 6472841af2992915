package app.compat;

import android.app.Application;
import android.content.Context;

import com.chuanglan.shanyan_sdk.tool.ConfigPrivacyBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * Process-wide SDK state: the application context, the host's configuration and the WeChat API.
 * Null until the first {@link #init(Application)}.
 */
public class SessionManager {
    /**
     * Agreements the host shows instead of the configured user agreement and privacy policy.
     */
    public static List<ConfigPrivacyBean> privacyList;
    /**
     * Agreement URL used when there is no configuration.
     */
    public static String defaultUrl;

    private static SessionManager instance;

    private Context context;
    RequestConfig config;
    private IWXAPI wxApi;
    private boolean wxApiRegistered;

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * Idempotent: a later call only takes the new application's context and keeps the rest.
     */
    public static synchronized void init(Application application) {
        if (instance == null) {
            instance = new SessionManager();
        }
        instance.context = application.getApplicationContext();
    }

    /**
     * Registers the configured WeChat app id once; without one WeChat login stays off.
     */
    void registerWxApi() {
        if (!wxApiRegistered && config != null && !TextViewUtils.isBlank(config.wxAppId)) {
            wxApi = WXAPIFactory.createWXAPI(context, config.wxAppId, true);
            wxApiRegistered = wxApi.registerApp(config.wxAppId);
        }
    }

    public RequestConfig getConfig() {
        return config;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return config == null ? null : config.appId;
    }

    /**
     * The host application the login runs in.
     */
    public String getSource() {
        return context.getPackageName();
    }

    public String getChannel() {
        return config == null ? null : config.channel;
    }

    public String getBizId() {
        return getAppId();
    }

    public String getSessionId() {
        BizData login = LoginManager.getInstance().getLoginData();
        return login == null ? null : login.getSessionId();
    }

    public boolean isWxApiRegistered() {
        return wxApiRegistered;
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    /**
     * Asks WeChat for an auth code; WeChat answers through the host's wxapi.WXEntryActivity.
     */
    public void startWechatLogin() {
        if (wxApi == null) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        wxApi.sendReq(req);
    }
}
