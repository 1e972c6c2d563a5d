// Stand-in for the Baidu Map SDK's SDKInitializer: remembers the application context, loads no native engine.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context sContext;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * True once initialize has been called with a context.
     */
    public static boolean isInitialized() {
        return sContext != null;
    }
}
