/*
 * Writes error-level log lines under one fixed tag; a null message is logged as the text null.
 */
package com.mitavik.yundianchong.util;

import android.util.Log;

/**
 * Log output under one tag.
 */
public class LogUtil {
    private static final String TAG = "yundianchong";

    public static void e(String msg) {
        Log.e(TAG, msg == null ? "null" : msg);
    }
}
