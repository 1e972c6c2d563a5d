// Stand-in for the Baidu Navigation SDK's route guidance, a device-bound engine: it takes over the
// route the engine planned last and keeps it as the route being guided; it draws and speaks nothing.
package com.baidu.navisdk.adapter;

import android.app.Activity;

import java.util.List;

public class BNRouteGuideManager {

    private static BNRouteGuideManager sInstance;

    private List<BNRoutePlanNode> mGuidedRoute;

    private BNRouteGuideManager() {
    }

    public static synchronized BNRouteGuideManager getInstance() {
        if (sInstance == null) {
            sInstance = new BNRouteGuideManager();
        }
        return sInstance;
    }

    /**
     * Starts guiding the last planned route when it begins at the given start node; false when no
     * such route was planned.
     */
    public boolean startGuide(Activity activity, BNRoutePlanNode start) {
        List<BNRoutePlanNode> route = BaiduNaviManager.getInstance().getLastRoute();
        if (activity == null || route == null || route.get(0) != start) {
            return false;
        }
        mGuidedRoute = route;
        return true;
    }

    /**
     * The route being guided, or null when guidance never started.
     */
    public List<BNRoutePlanNode> getGuidedRoute() {
        return mGuidedRoute;
    }

    /**
     * Back to no guidance (for tests).
     */
    static synchronized void reset() {
        if (sInstance != null) {
            sInstance.mGuidedRoute = null;
        }
    }
}
