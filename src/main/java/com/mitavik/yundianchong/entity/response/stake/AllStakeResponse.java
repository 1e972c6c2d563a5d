/*
 * Wraps a list of stations, each of which is also a Parcelable, so it can be written to a Parcel
 * and rebuilt from one. The Parcel constructor and writeToParcel form a pair: whatever
 * writeToParcel puts into the Parcel, the constructor reads back in the same order. CREATOR is how
 * Android reaches that constructor.
 */
package com.mitavik.yundianchong.entity.response.stake;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitavik.yundianchong.entity.response.CommResponse;

import java.util.List;

/**
 * A list of stations: all of them for the map, or one page of a search.
 */
public class AllStakeResponse extends CommResponse {
    private List<ResultObjectBean> resultObject;

    public List<ResultObjectBean> getResultObject() {
        return resultObject;
    }

    public void setResultObject(List<ResultObjectBean> resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * One station. Parcelable, since station lists are handed between screens in a Bundle.
     */
    public static class ResultObjectBean implements Parcelable {
        private String id;
        private String name;
        private String address;
        private double latitude;
        private double longitude;
        // number of stakes at the station
        private int stakeCount;
        // whether the signed-in user favours it
        private boolean isConcerned;

        /**
         * Declared because adding the Parcel constructor removes Java's implicit no-argument one.
         */
        public ResultObjectBean() {
        }

        /**
         * Reads in exactly the order writeToParcel uses. A field added to only one of the two, or
         * moved in one, shifts every later read and garbles the rebuilt station.
         */
        protected ResultObjectBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            address = in.readString();
            latitude = in.readDouble();
            longitude = in.readDouble();
            stakeCount = in.readInt();
            // The boolean travels as one byte, 1 or 0; any non-zero byte reads back as true.
            isConcerned = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null string can be written here and comes back as null.
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(address);
            dest.writeDouble(latitude);
            dest.writeDouble(longitude);
            dest.writeInt(stakeCount);
            dest.writeByte((byte) (isConcerned ? 1 : 0));
        }

        @Override
        public int describeContents() {
            // 0 means no file descriptors are among the contents.
            return 0;
        }

        /**
         * Android looks up this public static field by the name CREATOR to rebuild stations.
         * newArray only allocates an array of the given size, filled with nulls.
         */
        public static final Creator<ResultObjectBean> CREATOR = new Creator<ResultObjectBean>() {
            @Override
            public ResultObjectBean createFromParcel(Parcel in) {
                return new ResultObjectBean(in);
            }

            @Override
            public ResultObjectBean[] newArray(int size) {
                return new ResultObjectBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public int getStakeCount() {
            return stakeCount;
        }

        public void setStakeCount(int stakeCount) {
            this.stakeCount = stakeCount;
        }

        public boolean isIsConcerned() {
            return isConcerned;
        }

        public void setIsConcerned(boolean isConcerned) {
            this.isConcerned = isConcerned;
        }
    }
}
