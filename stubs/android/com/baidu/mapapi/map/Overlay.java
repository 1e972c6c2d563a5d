// Stand-in for the Baidu Map SDK's Overlay: something added to a BaiduMap; remove() takes it off again.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    BaiduMap mMap;
    int mZIndex;
    private Bundle mExtraInfo;

    Overlay() {
    }

    public void setExtraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }

    public int getZIndex() {
        return mZIndex;
    }

    /**
     * Takes the overlay off its map; does nothing when it is not on one.
     */
    public void remove() {
        if (mMap != null) {
            mMap.removeOverlay(this);
        }
    }
}
