// Stand-in for the Baidu Map SDK's BaiduMapOptions: keeps the options a MapView is built with.
package com.baidu.mapapi.map;

public class BaiduMapOptions {

    private boolean mScaleControlEnabled = true;

    public BaiduMapOptions() {
    }

    public BaiduMapOptions scaleControlEnabled(boolean enabled) {
        mScaleControlEnabled = enabled;
        return this;
    }

    public boolean isScaleControlEnabled() {
        return mScaleControlEnabled;
    }
}
