package app.compat;

/**
 * Body of a WeChat login: the auth code WeChat returned.
 */
public class WxAuthRequest extends BaseRequestParams {
    private String authCode;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
