/*
 * Plain bean for resetting a forgotten password; all three fields are strings, null until set, and
 * go out together as one request body.
 */
package com.mitavik.yundianchong.entity.request.user;

/**
 * Body of the forgotten-password request: the account, the new password and the SMS code.
 */
public class ForgetPassWordRequest {
    private String username;
    private String password;
    private String captcha;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}
