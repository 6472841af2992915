package app.compat;

/**
 * Body of a password reset: account, new password twice and the SMS code.
 */
public class ChangePasswordRequest extends AuthRequestParams {
    private String rePassword;

    public String getRePassword() {
        return rePassword;
    }

    public void setRePassword(String rePassword) {
        this.rePassword = rePassword;
    }
}
