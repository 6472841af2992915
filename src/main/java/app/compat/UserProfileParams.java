/*
 * Mutable request body for editing a user's profile, extending BaseRequestParams with private
 * fields and plain getters and setters that store values exactly as given. Every field starts as
 * null. userId is a boxed Long, so an unset id stays null rather than 0. Birthday, gender and the
 * other text fields are free strings with no format check here.
 */
package app.compat;

/***
 * 用户 - 个人信息编辑(设置)
 */

public class UserProfileParams extends BaseRequestParams {

    /**
     * Because the field name itself begins with "get", its accessors come out as getGetObjectFrom
     * and setGetObjectFrom.
     */
    private String getObjectFrom;

    private Long userId;
    private String userName;
    /**
     * Phone and ccode are independent fields; neither setter reads or changes the other.
     */
    private String phone;
    private String ccode;
    private String gender;
    private String birthday;
    private String companyName;
    private String industry;
    private String occupation;
    private String address;

    public String getGetObjectFrom() {
        return getObjectFrom;
    }

    public void setGetObjectFrom(String getObjectFrom) {
        this.getObjectFrom = getObjectFrom;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
