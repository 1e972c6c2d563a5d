/*
 * Holds string result codes to compare with a reply's resultCode, integer error flags for
 * callbacks, the page size and radius of station searches, and the fallback server address.
 */
package com.mitavik.yundianchong.constant;

/**
 * Constants shared by the requests and the reply handling.
 */
public class Common {
    /**
     * Result codes the server puts in resultCode. Any other code is a failure with a message.
     */
    public static final String SUCCESS = "200";
    /**
     * These codes are Strings, so compare them with equals, not ==.
     */
    public static final String NO_DATA = "204";
    public static final String INVALID_TOKEN = "401";

    /**
     * Error flags handed to the error callbacks.
     */
    public static final int APP_ERROR = 1;
    public static final int NO_DATA_ERRO = 2;

    // Rows per page of a station search.
    public static final int PAGE_SIZE = 10;
    // Radius of the nearby search, in metres.
    public static final int AROUND_DISTANCE = 5000;

    // Used when no host has been saved in UserPre.
    public static final String BASE_URL = "http://localhost:8080/";
}
