/*
 * Response that adds a string result object to the CommResponse fields, shaped like
 * ResultObjectCommResponse.
 */
package com.mitavik.yundianchong.entity.response;

public class UpLoadResponse extends CommResponse {
    private String resultObject;
    
    public String getResultObject() {
        return resultObject;
    }
    
    public void setResultObject(String resultObject) {
        this.resultObject = resultObject;
    }
}
