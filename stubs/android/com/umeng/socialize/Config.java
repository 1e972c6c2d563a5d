// Stand-in for the Umeng share SDK's Config: the global share switches the app sets.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {

    public static boolean IsToastTip = true;
    public static Dialog dialog;

    private Config() {
    }
}
