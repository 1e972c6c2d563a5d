// Stand-in for the Baidu Location SDK's BDLocation: one location fix (BD09LL degrees and its type).
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private double mLatitude;
    private double mLongitude;
    private int mLocType;

    public BDLocation() {
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public int getLocType() {
        return mLocType;
    }

    public void setLocType(int locType) {
        mLocType = locType;
    }

    @Override
    public String toString() {
        return "BDLocation{latitude=" + mLatitude + ", longitude=" + mLongitude + ", locType=" + mLocType + "}";
    }
}
