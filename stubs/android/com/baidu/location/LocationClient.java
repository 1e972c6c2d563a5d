// Stand-in for the Baidu Location SDK's LocationClient (a device): instead of GPS it reports the fix
// given by the system property "location.fix" ("lat,lng", type 161) once after start(), on the main
// looper; with the property unset it reports nothing. report(BDLocation) hands any fix to every
// started client.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {

    public static final String FIX_PROPERTY = "location.fix";

    private static final List<LocationClient> sStarted = new ArrayList<LocationClient>();

    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    /**
     * The context is not needed: no system location service is used.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option == null ? new LocationClientOption() : new LocationClientOption(option);
    }

    public LocationClientOption getLocOption() {
        return mOption;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        synchronized (sStarted) {
            sStarted.add(this);
        }
        // At most one fix per start, whatever scan span the option sets, unlike the SDK, which
        // keeps locating every scan span when that is 1000 ms or more.
        final BDLocation fix = readFix();
        if (fix != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A client stopped before the fix arrives hears nothing.
                    if (mStarted) {
                        deliver(fix);
                    }
                }
            });
        }
    }

    public void stop() {
        mStarted = false;
        synchronized (sStarted) {
            sStarted.remove(this);
        }
    }

    private void deliver(BDLocation location) {
        for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
            listener.onReceiveLocation(location);
        }
    }

    // The fix of the "location.fix" property, or null when it is unset or not "lat,lng".
    private static BDLocation readFix() {
        String value = System.getProperty(FIX_PROPERTY);
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            BDLocation location = new BDLocation();
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            // The property's numbers pass through as given, whatever coordinate type the option
            // asks for, whereas the SDK returns coordinates in the requested type.
            location.setLocType(BDLocation.TypeNetWorkLocation);
            return location;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Hands a fix (null allowed) to the listeners of every started client: at once on the main
     * thread, posted to the main looper from any other thread.
     */
    public static void report(final BDLocation location) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    report(location);
                }
            });
            return;
        }
        List<LocationClient> clients;
        synchronized (sStarted) {
            clients = new ArrayList<LocationClient>(sStarted);
        }
        for (LocationClient client : clients) {
            if (client.mStarted) {
                client.deliver(location);
            }
        }
    }

    /**
     * Forgets every started client (for tests that leave activities running).
     */
    public static void reset() {
        synchronized (sStarted) {
            for (LocationClient client : sStarted) {
                client.mStarted = false;
            }
            sStarted.clear();
        }
    }
}
