/*
 * Two-field login body in which type decides how password is read, so both must be set to match
 * each other.
 */
package com.mitavik.yundianchong.entity.request.user;

/**
 * Body of the login requests. type is "password" or "dynamic" (SMS code in password).
 */
public class LogingRequest {
    private String type;
    private String password;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
