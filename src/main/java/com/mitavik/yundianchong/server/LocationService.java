/*
 * Wraps a single LocationClient that is set up at construction with the default option from
 * getDefaultLocationClientOption. Callers register listeners and then call start().
 * setLocationOption stops a running client, so start() has to follow it. getOption reports
 * whichever option is in force.
 */
package com.mitavik.yundianchong.server;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One location client for the whole app (AppContext.locationService).
 */
public class LocationService {
    private LocationClient client;
    private LocationClientOption mOption;
    /**
     * Set only by setLocationOption; while it is null, getOption falls back to the default.
     */
    private LocationClientOption diyOption;
    private final Object objLock = new Object();

    public LocationService(Context context) {
        synchronized (objLock) {
            if (client == null) {
                client = new LocationClient(context);
                // Creates the default on first use and caches it in mOption, so later
                // getDefaultLocationClientOption calls return this same object.
                client.setLocOption(getDefaultLocationClientOption());
            }
        }
    }

    public boolean registerListener(BDLocationListener listener) {
        // A null listener is rejected with false; any other listener is registered and the method
        // returns true.
        if (listener == null) {
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * Stops a started client before taking the option; start() must be called again.
     */
    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        if (client.isStarted()) {
            client.stop();
        }
        diyOption = option;
        client.setLocOption(option);
        return true;
    }

    /**
     * High accuracy, bd09ll coordinates, a fix every 3 s, with address.
     */
    public LocationClientOption getDefaultLocationClientOption() {
        // Built only once; the same instance is always returned, so changing the returned object
        // also changes the cached default.
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mOption.setCoorType("bd09ll");
            mOption.setScanSpan(3000);
            mOption.setIsNeedAddress(true);
        }
        return mOption;
    }

    /**
     * The option last set, else the default one.
     */
    public LocationClientOption getOption() {
        return diyOption != null ? diyOption : getDefaultLocationClientOption();
    }

    public void start() {
        synchronized (objLock) {
            // The isStarted checks make these calls idempotent: start() while running, or stop()
            // while stopped, does nothing.
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (objLock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }
}
