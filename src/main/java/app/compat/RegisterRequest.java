package app.compat;

/**
 * Body of a registration: a password reset's fields plus the invitation code and activity type.
 */
public class RegisterRequest extends ChangePasswordRequest {
    private String invitationCode;
    private String activityType;

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }
}
