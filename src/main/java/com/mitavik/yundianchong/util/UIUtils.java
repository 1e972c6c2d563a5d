/*
 * Static helpers that inflate views and read resources through the application context. They also
 * give an activity's screen size and status bar height, the distance from the saved user position,
 * and the soft keyboard. Work can be run on the main thread through one shared Handler bound to
 * the main looper.
 */
package com.mitavik.yundianchong.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.mitavik.yundianchong.application.AppContext;
import com.mitavik.yundianchong.constant.UserPre;

/**
 * View and screen helpers on the application context.
 */
public class UIUtils {

    /**
     * Bound to the main looper, so work posted from any thread runs on the UI thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    private static Context getContext() {
        return AppContext.getInstance();
    }

    public static View inflate(int layoutRes) {
        // Inflated without a parent, so layout parameters set on the layout's root are not
        // applied.
        return View.inflate(getContext(), layoutRes, null);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(getContext(), drawableRes);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Status bar height in pixels, also stored for UserPre.getStatusBarHeight().
     */
    public static int getstatusBarHeight(Activity activity) {
        int height = 0;
        // The identifier is 0 when the platform has no such dimension; 0 is then both returned and
        // saved.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = activity.getResources().getDimensionPixelSize(resourceId);
        }
        UserPre.saveStatusBarHeight(height);
        return height;
    }

    /**
     * Distance in km (2 decimals, no unit) from the saved user position to the given point.
     */
    public static String getDistance(String lat, String lng) {
        // The saved coordinates and the arguments must be number text, since Double.valueOf throws
        // on anything else.
        LatLng user = new LatLng(Double.valueOf(UserPre.getLat()), Double.valueOf(UserPre.getLong()));
        LatLng point = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
        double metres = DistanceUtil.getDistance(user, point);
        // For example, 1234.5 metres gives 1.2345 km, shown as 1.23.
        return StringUtils.limitDouble2(metres / 1000, 2);
    }

    /**
     * Focuses the field and shows the soft keyboard.
     */
    public static void openInputService(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public static void runInMainThread(Runnable runnable) {
        // On the main thread the runnable finishes before this returns; from another thread it
        // runs later, so callers cannot rely on it having run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }
    }
}
