// Stand-in for the Baidu Navigation SDK's BaiduNaviManager: the engine initialises at once and
// "plans" a route by handing the nodes it was given to the route-plan listener.
package com.baidu.navisdk.adapter;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduNaviManager {

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    private static BaiduNaviManager sInstance;
    private static boolean sInited;
    private static RoutePlanListener sLastListener;

    private List<BNRoutePlanNode> mLastRoute;

    private BaiduNaviManager() {
    }

    public static synchronized BaiduNaviManager getInstance() {
        if (sInstance == null) {
            sInstance = new BaiduNaviManager();
        }
        return sInstance;
    }

    public static boolean isNaviInited() {
        return sInited;
    }

    /**
     * Reports a passed key check, then start and success, on the calling thread. The last three
     * arguments (TTS callbacks in the real engine) are not used.
     */
    public void init(Activity activity, String sdcardRootPath, String appFolderName, NaviInitListener listener,
                     Object ttsCallback, Object ttsHandler, Object ttsStateListener) {
        if (listener != null) {
            listener.onAuthResult(0, "ok");
            listener.initStart();
        }
        sInited = true;
        if (listener != null) {
            listener.initSuccess();
        }
    }

    /**
     * Plans a route through the given nodes (the route is the nodes themselves) and tells the
     * listener to jump to the navigator; fewer than two nodes fail.
     */
    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean isGPSNav,
                                   RoutePlanListener listener) {
        // The preference and isGPSNav arguments are ignored in this stub; the Baidu engine uses
        // them to choose the route and to run real GPS or simulated guidance.
        sLastListener = listener;
        if (!sInited || nodes == null || nodes.size() < 2) {
            mLastRoute = null;
            if (listener != null) {
                listener.onRoutePlanFailed();
            }
            return false;
        }
        mLastRoute = Collections.unmodifiableList(new ArrayList<BNRoutePlanNode>(nodes));
        if (listener != null) {
            listener.onJumpToNavigator();
        }
        return true;
    }

    /**
     * The nodes of the last planned route, or null when the last plan failed or none was made.
     */
    public List<BNRoutePlanNode> getLastRoute() {
        return mLastRoute;
    }

    /**
     * The listener given to the last launchNavigator call.
     */
    public static RoutePlanListener getLastListener() {
        return sLastListener;
    }

    /**
     * Back to an engine that was never initialised and planned nothing (for tests).
     */
    public static synchronized void reset() {
        sInited = false;
        sLastListener = null;
        if (sInstance != null) {
            sInstance.mLastRoute = null;
        }
        BNRouteGuideManager.reset();
    }
}
