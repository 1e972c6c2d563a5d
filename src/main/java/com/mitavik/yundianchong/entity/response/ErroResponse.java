/*
 * Error reply holding one message string, read and written through the ErrorMsg accessors.
 */
package com.mitavik.yundianchong.entity.response;

/**
 * 错误返回
 */

public class ErroResponse
{
    private String message;

    public String getErrorMsg()
    {
        return message;
    }

    public void setErrorMsg(String message)
    {
        this.message = message;
    }
}
