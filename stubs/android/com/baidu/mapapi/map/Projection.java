// Stand-in for the Baidu Map SDK's Projection: Web-Mercator screen position of a point at the map's status.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private static final double MAX_LATITUDE = 85.05112878;

    private final MapStatus mStatus;
    private final int mViewWidth;
    private final int mViewHeight;

    Projection(MapStatus status, int viewWidth, int viewHeight) {
        mStatus = status;
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;
    }

    /**
     * Screen pixel of a point: the map target sits in the middle of the view, and the world is
     * 256 * 2^zoom pixels wide.
     */
    public Point toScreenLocation(LatLng latLng) {
        double scale = 256 * Math.pow(2, mStatus.zoom);
        double x = worldX(latLng) - worldX(mStatus.target);
        double y = worldY(latLng) - worldY(mStatus.target);
        return new Point((int) Math.round(x * scale + mViewWidth / 2.0),
                (int) Math.round(y * scale + mViewHeight / 2.0));
    }

    // Mercator coordinates on a unit square.
    private static double worldX(LatLng latLng) {
        return (latLng.longitude + 180) / 360;
    }

    private static double worldY(LatLng latLng) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latLng.latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
