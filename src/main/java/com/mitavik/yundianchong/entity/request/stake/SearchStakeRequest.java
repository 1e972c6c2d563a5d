/*
 * Station-search parameters that can travel between screens as a Parcelable and be sent as a
 * request. The Parcel constructor reads the fields in exactly the order writeToParcel writes them.
 * Android uses CREATOR to rebuild the object.
 */
package com.mitavik.yundianchong.entity.request.stake;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Station search: by distance around a position, by area, or by keyword, one page at a time.
 * Fields left null are not sent.
 */
public class SearchStakeRequest implements Parcelable {
    // "distance" orders the result by distance
    private String searchType;
    // first row of the page and the page size
    private int first;
    private int count;
    // radius in metres, as text
    private String distance;
    private Double longitude;
    private Double latitude;
    private String keyword;
    private String areaId;

    public SearchStakeRequest() {
    }

    /**
     * Must read in the same order and with the same types as writeToParcel; moving one line on
     * either side shifts every later field.
     */
    protected SearchStakeRequest(Parcel in) {
        searchType = in.readString();
        first = in.readInt();
        count = in.readInt();
        distance = in.readString();
        // The coordinates are boxed Doubles written with writeValue, which records a type tag and
        // accepts null, so an unset position comes back as null instead of 0.0.
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        keyword = in.readString();
        areaId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(searchType);
        // first and count are primitives, so they are always written, as 0 when never set.
        dest.writeInt(first);
        dest.writeInt(count);
        dest.writeString(distance);
        dest.writeValue(longitude);
        dest.writeValue(latitude);
        dest.writeString(keyword);
        dest.writeString(areaId);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR when reading the object back
     * from a Parcel, so it must keep that name.
     */
    public static final Creator<SearchStakeRequest> CREATOR = new Creator<SearchStakeRequest>() {
        @Override
        public SearchStakeRequest createFromParcel(Parcel in) {
            return new SearchStakeRequest(in);
        }

        @Override
        public SearchStakeRequest[] newArray(int size) {
            return new SearchStakeRequest[size];
        }
    };

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * An int radius such as Common.AROUND_DISTANCE must be turned into text first, e.g. 5000
     * becomes "5000".
     */
    public void setDistance(String distance) {
        this.distance = distance;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * Boxed so the coordinate can stay null and be left out when the search is not by position.
     */
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
