/*
 * Mutable request body for login and registration, extending BaseRequestParams with private fields
 * and plain getters and setters. No setter validates, trims or transforms its input, so null and
 * empty strings pass through unchanged. Every field starts as null until set, including the boxed
 * needLoginTimeLimit, which can therefore be unset rather than zero.
 */
package app.compat;

/***
 * 授权 - 登录/注册请求参数
 */

public class AuthRequestParams extends BaseRequestParams {

    private String smsCaptcha;

    private String captchaString;

    private String secKey;

    /**
     * Boxed Integer, so an unset value stays null, and unboxing it into an int would throw
     * NullPointerException.
     */
    private Integer needLoginTimeLimit;

    private String regFrom;

    private String adKeyword;

    private String token;

    public String getSmsCaptcha() {
        return smsCaptcha;
    }

    public void setSmsCaptcha(String smsCaptcha) {
        this.smsCaptcha = smsCaptcha;
    }

    public String getCaptchaString() {
        return captchaString;
    }

    public void setCaptchaString(String captchaString) {
        this.captchaString = captchaString;
    }

    public String getSecKey() {
        return secKey;
    }

    public void setSecKey(String secKey) {
        this.secKey = secKey;
    }

    public Integer getNeedLoginTimeLimit() {
        return needLoginTimeLimit;
    }

    public void setNeedLoginTimeLimit(Integer needLoginTimeLimit) {
        this.needLoginTimeLimit = needLoginTimeLimit;
    }

    public String getRegFrom() {
        return regFrom;
    }

    public void setRegFrom(String regFrom) {
        this.regFrom = regFrom;
    }

    public String getAdKeyword() {
        return adKeyword;
    }

    public void setAdKeyword(String adKeyword) {
        this.adKeyword = adKeyword;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Account, ccode and password are stored and returned exactly as given; no accessor here
     * hashes, masks or combines them.
     */
    private String userAccount;//用户账号
    private String ccode;
    private String password;

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
