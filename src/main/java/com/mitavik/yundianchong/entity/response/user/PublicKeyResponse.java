/*
 * Response whose result object is a nested bean holding two strings, a datetime and a public key.
 * Both are kept exactly as received, with no parsing or checking here. getResultObject returns
 * null until the bean is set.
 */
package com.mitavik.yundianchong.entity.response.user;

import com.mitavik.yundianchong.entity.response.CommResponse;

public class PublicKeyResponse extends CommResponse{
    private ResultObjectBean resultObject;

    public ResultObjectBean getResultObject() {
        return resultObject;
    }

    public void setResultObject(ResultObjectBean resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * Static, so it can be created without an enclosing PublicKeyResponse instance.
     */
    public static class ResultObjectBean {
        private String datetime;
        private String publicKey;

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }
    }
}
