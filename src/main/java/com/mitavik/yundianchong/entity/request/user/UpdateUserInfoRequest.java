/*
 * A fresh instance with only one setter called sends just that one field, leaving the rest of the
 * profile untouched.
 */
package com.mitavik.yundianchong.entity.request.user;

/**
 * Body of the profile update. Each call sets one field; fields left null are not sent.
 * gender is "male" or "female"; logo is an uploaded image url.
 */
public class UpdateUserInfoRequest {
    private String phone;
    private String nickname;
    private String gender;
    private String logo;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    /**
     * The request values male and female differ from the 男/女 text that UserPre.getGender stores,
     * so one must be converted to the other.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
