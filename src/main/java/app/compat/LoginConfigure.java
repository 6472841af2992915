/*
 * Keeps the login pages' options as protected fields that a subclass fills in, and exposes them to
 * the pages only through getters. The SMS-code and password modes are grouped in a LoginModes pair
 * of immutable LoginMode values.
 */
package app.compat;

/**
 * The login pages' options: what the host set through {@link RequestConfig.RequestConfigBuilder}.
 * A {@link RequestConfig} is this configuration; the pages read it under this type.
 */
public abstract class LoginConfigure {
    /**
     * Until a subclass sets them, the boolean flags are false and the strings null.
     */
    protected boolean regionEnabled;
    protected String appName;
    protected String userAgreementUrl;
    protected String privacyPolicyUrl;
    protected boolean closeButtonHidden;
    protected boolean logoVisible;
    /**
     * An Integer rather than an int, so null means that no logo resource was given.
     */
    protected Integer logoResId;
    protected boolean thirdPartyLoginEnabled;
    protected boolean privacyChecked;
    /**
     * By default both modes are enabled with the same sort of 0, so the sort orders neither before
     * the other until this pair is replaced.
     */
    protected LoginModes loginModes = new LoginModes(new LoginMode(0, true), new LoginMode(0, true));
    protected boolean oneKeyLoginEnabled;
    protected boolean registerEnabled;
    protected String shanYanAppId;
    protected String wxAppId;
    protected String encryptKey;
    protected String secKey;
    protected boolean keepOnAuthCancel;
    protected boolean autoSwitchDisabled;
    protected boolean showInvitationCode;
    protected String invitationCodeHint;

    public boolean isRegionEnabled() {
        return regionEnabled;
    }

    public String getAppName() {
        return appName;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public boolean isCloseButtonHidden() {
        return closeButtonHidden;
    }

    public boolean isLogoVisible() {
        return logoVisible;
    }

    public Integer getLogoResId() {
        return logoResId;
    }

    public boolean isThirdPartyLoginEnabled() {
        return thirdPartyLoginEnabled;
    }

    public boolean isPrivacyChecked() {
        return privacyChecked;
    }

    public LoginModes getLoginModes() {
        return loginModes;
    }

    public boolean isOneKeyLoginEnabled() {
        return oneKeyLoginEnabled;
    }

    public boolean isRegisterEnabled() {
        return registerEnabled;
    }

    public String getShanYanAppId() {
        return shanYanAppId;
    }

    /**
     * The RSA public key (Base64, X.509) that account, password and code fields are encrypted with.
     */
    public String getEncryptKey() {
        return encryptKey;
    }

    /**
     * Tells the server which key encrypted the fields.
     */
    public String getSecKey() {
        return secKey;
    }

    public boolean isKeepOnAuthCancel() {
        return keepOnAuthCancel;
    }

    public boolean isAutoSwitchDisabled() {
        return autoSwitchDisabled;
    }

    public boolean isShowInvitationCode() {
        return showInvitationCode;
    }

    public String getInvitationCodeHint() {
        return invitationCodeHint;
    }

    /**
     * SMS-code and password login: the enabled one with the smaller sort is the default.
     */
    public static class LoginModes {
        /**
         * Both modes are final and are set only in the constructor, so a LoginModes never changes
         * after it is built.
         */
        private final LoginMode smsLogin;
        private final LoginMode passwordLogin;

        public LoginModes(LoginMode smsLogin, LoginMode passwordLogin) {
            this.smsLogin = smsLogin;
            this.passwordLogin = passwordLogin;
        }

        public LoginMode getSmsLogin() {
            return smsLogin;
        }

        public LoginMode getPasswordLogin() {
            return passwordLogin;
        }
    }

    /**
     * The position of one login mode and whether it is offered. Both values are fixed at
     * construction.
     */
    public static class LoginMode {
        private final int sort;
        private final boolean enabled;

        public LoginMode(int sort, boolean enabled) {
            this.sort = sort;
            this.enabled = enabled;
        }

        public int getSort() {
            return sort;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
