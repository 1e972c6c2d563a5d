/*
 * Register body holding the chosen password and the SMS code; both are strings and stay null until
 * set.
 */
package com.mitavik.yundianchong.entity.request.user;

/**
 * Body of the register request.
 */
public class RegistRequest {
    private String password;
    private String smsCaptcha;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSmsCaptcha() {
        return smsCaptcha;
    }

    public void setSmsCaptcha(String smsCaptcha) {
        this.smsCaptcha = smsCaptcha;
    }
}
