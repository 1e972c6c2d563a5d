/*
 * Wraps the registration reply: the new user's id, username, token and a car-authentication flag.
 */
package com.mitavik.yundianchong.entity.response.user;

import com.mitavik.yundianchong.entity.response.CommResponse;

/**
 * The newly registered user. Its payload is named resultObj, not resultObject.
 */
public class RegistResponse extends CommResponse {
    /**
     * Because the field is named resultObj, a payload under the key resultObject would leave it
     * null.
     */
    private ResultObjBean resultObj;

    public ResultObjBean getResultObj() {
        return resultObj;
    }

    public void setResultObj(ResultObjBean resultObj) {
        this.resultObj = resultObj;
    }

    /**
     * isauthened tells whether the user has an authenticated car.
     */
    public static class ResultObjBean {
        private String id;
        private String username;
        /**
         * Exposed as isIsauthened and setIsauthened; false when the key is missing.
         */
        private boolean isauthened;
        /**
         * Unlike LoginResponse, this user type has no profile fields beyond id and username.
         */
        private String token;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public boolean isIsauthened() {
            return isauthened;
        }

        public void setIsauthened(boolean isauthened) {
            this.isauthened = isauthened;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
