/*
 * Wraps the refreshed profile in LoginResponse's own bean, so both replies parse the same fields,
 * the token included.
 */
package com.mitavik.yundianchong.entity.response.user;

import com.mitavik.yundianchong.entity.response.CommResponse;

/**
 * The signed-in user's current profile, the same user object as the login reply.
 */
public class QueryNewestResponse extends CommResponse {
    /**
     * Null until set or parsed.
     */
    private LoginResponse.ResultObjectBean resultObject;

    public LoginResponse.ResultObjectBean getResultObject() {
        return resultObject;
    }

    public void setResultObject(LoginResponse.ResultObjectBean resultObject) {
        this.resultObject = resultObject;
    }
}
