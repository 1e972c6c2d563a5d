// Stand-in for the Baidu Navigation SDK's BNRoutePlanNode: a start, via or end point of a route.
package com.baidu.navisdk.adapter;

public class BNRoutePlanNode {

    public enum CoordinateType {
        BD09LL, GCJ02, WGS84, BD09_MC
    }

    private final double mLongitude;
    private final double mLatitude;
    private final String mName;
    private final String mDescription;
    private final CoordinateType mCoordinateType;

    public BNRoutePlanNode(double longitude, double latitude, String name, String description, CoordinateType coordinateType) {
        mLongitude = longitude;
        mLatitude = latitude;
        mName = name;
        mDescription = description;
        mCoordinateType = coordinateType;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public CoordinateType getCoordinateType() {
        return mCoordinateType;
    }

    @Override
    public String toString() {
        return "BNRoutePlanNode{longitude=" + mLongitude + ", latitude=" + mLatitude + ", name=" + mName
                + ", coordinateType=" + mCoordinateType + "}";
    }
}
