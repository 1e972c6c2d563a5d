/*
 * Change-password body pairing the current password, origPassword, with the new one, password; the
 * field names decide which is which in the request.
 */
package com.mitavik.yundianchong.entity.request.user;

/**
 * Body of the change-password request.
 */
public class ResetPassWordRequest {
    private String origPassword;
    private String password;

    public String getOrigPassword() {
        return origPassword;
    }

    public void setOrigPassword(String origPassword) {
        this.origPassword = origPassword;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
