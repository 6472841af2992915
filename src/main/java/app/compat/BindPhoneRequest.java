package app.compat;

/**
 * Body of binding a phone to a WeChat account.
 */
public class BindPhoneRequest extends AuthRequestParams {
    private String wxUserMark;

    public String getWxUserMark() {
        return wxUserMark;
    }

    public void setWxUserMark(String wxUserMark) {
        this.wxUserMark = wxUserMark;
    }
}
