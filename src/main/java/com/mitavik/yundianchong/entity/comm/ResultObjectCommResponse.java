/*
 * Response that carries a result object as a plain string, on top of the fields CommResponse
 * provides.
 */
package com.mitavik.yundianchong.entity.comm;

import com.mitavik.yundianchong.entity.response.CommResponse;

public class ResultObjectCommResponse extends CommResponse{
    private String resultObject;

    public String getResultObject() {
        return resultObject;
    }

    public void setResultObject(String resultObject) {
        this.resultObject = resultObject;
    }
}
