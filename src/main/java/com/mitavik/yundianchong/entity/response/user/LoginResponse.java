/*
 * Wraps the login reply: one user profile holding the token, the authentication status, and
 * personal fields such as nickname, phone and logo.
 */
package com.mitavik.yundianchong.entity.response.user;

import com.mitavik.yundianchong.entity.response.CommResponse;

/**
 * The signed-in user with the token for later requests.
 */
public class LoginResponse extends CommResponse {
    /**
     * QueryNewestResponse reuses ResultObjectBean, so a change to this type changes how both
     * replies parse.
     */
    private ResultObjectBean resultObject;

    public ResultObjectBean getResultObject() {
        return resultObject;
    }

    public void setResultObject(ResultObjectBean resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * The user's profile. authenticateStatus is pendingSubmit, pendingAuthenticate, passed or
     * reject; gender is "male", "female" or null.
     */
    public static class ResultObjectBean {
        private String id;
        private String username;
        /**
         * When the server rejects a token with Common.INVALID_TOKEN, MySubscriber logs out through
         * UserPre.logout.
         */
        private String token;
        /**
         * A plain string, not an enum, so an unknown value from the server parses without error.
         */
        private String authenticateStatus;
        private String logo;
        private String phone;
        private String nickname;
        /**
         * Null is one of its stated values, so "male".equals(gender) is the form that cannot
         * throw.
         */
        private String gender;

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

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getAuthenticateStatus() {
            return authenticateStatus;
        }

        public void setAuthenticateStatus(String authenticateStatus) {
            this.authenticateStatus = authenticateStatus;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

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

        public void setGender(String gender) {
            this.gender = gender;
        }
    }
}
