/*
 * Collects the string names used for tracking: the KEY_ and PARAM_ names label values attached to
 * events, and the rest name pages, clicks and results of the login, register and web page screens.
 */
package app.compat;

/**
 * Names of the tracking events and their parameters, as the host receives them in
 * {@link LoginSdk.LoginCallback#onEvent}.
 */
public class StatConstants {
    /**
     * KEY_SOURCE and PARAM_SOURCE share the text "source", so a map holding both keeps only the
     * one put last.
     */
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_APP_NAME = "appName";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_BIZ_ID = "bizId";
    public static final String KEY_SESSION_ID = "sessionId";
    public static final String PARAM_SOURCE = "source";
    public static final String PARAM_CHANNEL = "channel";

    /**
     * Login page names: PAGE_LOGIN is the page itself, the others its clicks, results and
     * switches.
     */
    public static final String PAGE_LOGIN = "login_page";
    public static final String CLICK_SEND_CODE = "click_send_code";
    public static final String CLICK_FORGOT_PASSWORD = "click_forgot_password";
    public static final String CLICK_ONE_KEY_LOGIN = "click_one_key_login";
    public static final String CLICK_PASSWORD_LOGIN = "click_password_login";
    public static final String CLICK_SMS_LOGIN = "click_sms_login";
    public static final String CLICK_REGISTER = "click_register";
    public static final String PASSWORD_LOGIN_RESULT = "password_login_result";
    public static final String SMS_LOGIN_RESULT = "sms_login_result";
    public static final String EVENT_SWITCH_LOGIN = "switch_login";
    public static final String EVENT_ONE_KEY_LOGIN_SUCCESS = "one_key_login_success";

    /**
     * Register page names, with EVENT_GROUP naming the page.
     */
    public static final String EVENT_GROUP = "register_page";
    public static final String EVENT_SEND_VERIFY_CODE = "send_verify_code";
    public static final String EVENT_REGISTER_SUCCESS = "register_success";

    /**
     * Web page names, with EVENT_CATEGORY naming the page.
     */
    public static final String EVENT_CATEGORY = "web_page";
    public static final String EVENT_WEB_PAGE_ONE = "web_page_one";
    public static final String EVENT_WEB_PAGE_OTHER = "web_page_other";
}
