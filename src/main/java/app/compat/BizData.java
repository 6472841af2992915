package app.compat;

/**
 * The login data the account service returns and the SDK saves and hands to the host.
 */
public class BizData {
    private String sessionId;
    /**
     * 2: a WeChat account that still needs a phone bound (see wxUserMark).
     */
    private Integer bindStatus;
    private String wxUserMark;
    /**
     * 1 when this login registered the account.
     */
    private int isReg;
    private UserProfileParams userInfo;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Integer getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(Integer bindStatus) {
        this.bindStatus = bindStatus;
    }

    public String getWxUserMark() {
        return wxUserMark;
    }

    public void setWxUserMark(String wxUserMark) {
        this.wxUserMark = wxUserMark;
    }

    public int getIsReg() {
        return isReg;
    }

    public void setIsReg(int isReg) {
        this.isReg = isReg;
    }

    public UserProfileParams getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserProfileParams userInfo) {
        this.userInfo = userInfo;
    }
}
