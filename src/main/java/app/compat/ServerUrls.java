/*
 * Builds the account service endpoint URLs once from a base URL and keeps them in one shared
 * instance. init creates that instance only if none exists, and getInstance calls init with a
 * default base URL when nothing has been set. Whichever of the two runs first therefore fixes the
 * base URL for as long as the class is loaded, and later init calls are ignored.
 */
package app.compat;

public class ServerUrls {
    private static ServerUrls instance;
    private final String baseUrl;
    private final String accountV4Url; //xxx/v4
    private final String accountV3Url; //xxx/v3
    private final String accountV2Url; //xxx/v2
    private final String accountV1Url; //xxx/v1
    public final String logoutUrl; //xx/logout
    public final String oneLoginUrl; //xx/onelogin
    /**
     * Instance field initializers run before the constructor body, so loginAction already holds
     * "login" when the captcha URLs are built.
     */
    public final String changePasswordAction = "changePassword";
    public final String loginAction = "login";
    public final String registAction = "regist";
    public final String wxBindAction = "wxBind";
    public final String smsSendUrl;
    public final String loginUrl;
    public final String captchaTokenUrl;
    public final String captchaUrl;
    public final String accountsUrl;
    public final String resetPwdUrl;
    public final String resetPwdAltUrl;
    public final String accountSessionUrl;
    public final String wxLoginUrl;
    public final String wxBindUrl;

    private ServerUrls(String baseUrl) {
        this.baseUrl = baseUrl;
        accountV4Url = this.baseUrl + "/AccountService/v4";
        accountV3Url = this.baseUrl + "/AccountService/v3";
        accountV2Url = this.baseUrl + "/AccountService/v2";
        accountV1Url = this.baseUrl + "/AccountService/v1";
        logoutUrl = accountV1Url + "/accounts/logout";
        oneLoginUrl = accountV2Url + "/accounts/oneLogin";
        //noinspection SpellCheckingInspection
        smsSendUrl = accountV1Url + "/sms/%s/send";
        loginUrl = accountV3Url + "/accounts/login";
        // This gives ".../v1/captcha/login/token". smsSendUrl above keeps its %s so that a caller
        // can fill it in with String.format.
        captchaTokenUrl = accountV1Url + String.format("/captcha/%s/token", loginAction);
        captchaUrl = accountV1Url + String.format("/captcha/%s/", loginAction);
        accountsUrl = accountV3Url + "/accounts";
        resetPwdUrl = accountV3Url + "/accounts/resetPwd";
        wxLoginUrl = accountV4Url + "/wx/accounts/wxLogin";
        wxBindUrl = accountV4Url + "/wx/accounts/wxBind";
        accountSessionUrl = accountV1Url + "/getPartnerAccountSession";
        // Holds the same string as resetPwdUrl.
        resetPwdAltUrl = accountV3Url + "/accounts/resetPwd";
    }

    public static ServerUrls getInstance() {
        if (instance == null) {
            init("https://www.accounts.example");
        }
        return instance;
    }

    public static void init(String baseUrl) {
        if (instance == null) {
            instance = new ServerUrls(baseUrl);
        }
    }
}
