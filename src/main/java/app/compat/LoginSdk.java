package app.compat;

import android.app.Activity;
import android.app.Application;

import com.elsavia.ztapp.unified.ui.login.NormalLoginNewActivity;

import java.util.HashMap;

/**
 * The SDK's entry for a host app, and the callbacks a host hands to the login screens.
 */
public class LoginSdk {

    /**
     * Login results and tracking events, delivered to the host.
     */
    public interface LoginCallback {
        void onEvent(String category, String event, HashMap<String, String> params);

        /**
         * @param json the login data (BizData) as JSON
         */
        void onLoginSuccess(String json);

        /**
         * The WeChat auth code of a WeChat login.
         */
        void onAuthCode(String authCode);
    }

    /**
     * Result of an account page the host opened (password change, cancellation, unbind).
     */
    public interface ResultCallback {
        /**
         * @param json the account service's answer; null from the web pages, which hand on no data
         */
        void onResult(String json);
    }

    /**
     * Takes the host's configuration: the account service URLs follow its base URL, and WeChat
     * login is registered when it names a WeChat app id.
     */
    public static void init(Application application, RequestConfig config) {
        SessionManager.init(application);
        SessionManager.getInstance().config = config;
        ServerUrls.init(config.baseUrl);
        SessionManager.getInstance().registerWxApi();
    }

    /**
     * Opens the normal login screen; the callback is handed on from there to the other screens.
     */
    public static void startLogin(Activity activity, LoginCallback callback) {
        NormalLoginNewActivity.setTrackListener(callback);
        ActivityTransitions.openNormalLogin(activity);
    }
}
