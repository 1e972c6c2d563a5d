// Stand-in for the Baidu Map SDK's BitmapDescriptor: holds the drawable resource or view of a marker image.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {

    private final int mResId;
    private final View mView;

    BitmapDescriptor(int resId, View view) {
        mResId = resId;
        mView = view;
    }

    /**
     * The drawable resource id, 0 when built from a view.
     */
    public int getResId() {
        return mResId;
    }

    /**
     * The view, null when built from a resource.
     */
    public View getView() {
        return mView;
    }

    @Override
    public String toString() {
        return mView != null ? "BitmapDescriptor{view=" + mView + "}"
                : "BitmapDescriptor{res=0x" + Integer.toHexString(mResId) + "}";
    }
}
