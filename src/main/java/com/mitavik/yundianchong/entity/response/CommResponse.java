/*
 * Base of the typed replies: resultCode is compared with the codes in Common, and message holds
 * the server's text for a failure.
 */
package com.mitavik.yundianchong.entity.response;

/**
 * Envelope of every server reply: {"resultCode":"200","message":"..."} plus the payload the
 * subclasses add.
 */
public class CommResponse {
    /**
     * A string, so "200" must be matched with equals against Common.SUCCESS.
     */
    private String resultCode;
    private String message;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * The accessor names say errorMsg, but they read and write the message field, as in
     * ErroResponse.
     */
    public String getErrorMsg() {
        return message;
    }

    public void setErrorMsg(String message) {
        this.message = message;
    }
}
