/*
 * Holds the route node and the activity given at construction, so that onJumpToNavigator can hand
 * both to the engine's guidance; a failed plan only logs and shows a toast.
 */
package com.mitavik.yundianchong.map;

import android.app.Activity;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.mitavik.yundianchong.application.AppContext;
import com.mitavik.yundianchong.util.LogUtil;

/**
 * Route-plan result of the navigation engine: a planned route goes to the engine's guidance,
 * a failed one is reported to the user.
 */
public class RoutePlanListener implements BaiduNaviManager.RoutePlanListener {

    private final BNRoutePlanNode mBNRoutePlanNode;
    private final Activity mActivity;

    public RoutePlanListener(BNRoutePlanNode node, Activity activity) {
        mBNRoutePlanNode = node;
        mActivity = activity;
    }

    /**
     * The engine has planned the route from mBNRoutePlanNode: its guidance takes the route over;
     * the app has no guidance screen of its own.
     */
    @Override
    public void onJumpToNavigator() {
        // startGuide returns false when guidance could not start; in that case no toast is shown
        // and nothing else happens.
        if (BNRouteGuideManager.getInstance().startGuide(mActivity, mBNRoutePlanNode)) {
            AppContext.showToast("开始导航");
        }
    }

    @Override
    public void onRoutePlanFailed() {
        LogUtil.e("算路失败");
        AppContext.showToast("算路失败");
    }

}
