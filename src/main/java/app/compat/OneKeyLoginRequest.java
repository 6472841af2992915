package app.compat;

/**
 * Body of a one-key login: the carrier SDK's token and its app id.
 */
public class OneKeyLoginRequest extends BaseRequestParams {
    private String token;
    private String appId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
