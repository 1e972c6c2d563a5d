/*
 * Keeps the one Application instance in a static field set in onCreate, builds the location
 * service from the application context and initialises the Baidu map SDK. showToast reads that
 * static instance, so toasts asked for before onCreate are dropped silently.
 */
package com.mitavik.yundianchong.application;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.mitavik.yundianchong.server.LocationService;

/**
 * The application object: keeps the instance for static access, sets up the map SDK and the
 * location service, and shows toasts from anywhere.
 */
public class AppContext extends Application {

    private static AppContext instance;
    /**
     * Created in onCreate, because the application context is not available before.
     */
    public LocationService locationService;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        locationService = new LocationService(getApplicationContext());
        SDKInitializer.initialize(this);
    }

    /**
     * Null until onCreate has run.
     */
    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Shows a short toast; calls from other threads are handed to the main thread.
     */
    public static void showToast(final String msg) {
        if (instance == null) {
            return;
        }
        // Toast.makeText needs a thread with a looper, so a message from a background thread is
        // posted to a Handler on the main looper instead of being shown directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
