/*
 * Holds one station in full: its place, favourite flag, rating, the three fees as display strings
 * and its stakes. Its JSON is parsed again as StakeDetailResponse, which matches keys by field
 * name. Renaming a field here or there therefore drops that value on the booking screen instead of
 * failing. StakeDetailResponse has no id, address, latitude, longitude or chargeInterfaceName, so
 * those values do not reach it.
 */
package com.mitavik.yundianchong.entity.response.stake;

import com.mitavik.yundianchong.entity.response.CommResponse;

import java.util.List;

/**
 * Detail of one station with its stakes. It is also handed to the booking screen as JSON, which
 * reads it as a StakeDetailResponse.
 */
public class StakeResponse extends CommResponse {
    /**
     * Null until set or parsed, as are the object fields below when their keys are missing.
     */
    private ResultObjectBean resultObject;

    public ResultObjectBean getResultObject() {
        return resultObject;
    }

    public void setResultObject(ResultObjectBean resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * Has the same name, isConcerned, score, price, parkingFee, servicePrice and stakeList as
     * StakeDetailResponse.ResultObjBean, plus id, address, latitude and longitude.
     */
    public static class ResultObjectBean {
        /**
         * The station id, a string here as in AllStakeResponse.
         */
        private String id;
        private String name;
        private String address;
        /**
         * The coordinates are doubles that default to 0.0 when absent, which is a real point
         * rather than a missing one.
         */
        private double latitude;
        private double longitude;
        // whether the signed-in user favours the station
        private boolean isConcerned;
        // rating, 0 to 5
        private double score;
        // electricity fee (yuan per kWh), parking fee (yuan per hour) and service fee, as shown
        private String price;
        /**
         * The fees are kept as the server's strings; this class does no arithmetic on them, so
         * whatever format arrives is stored as is.
         */
        private String parkingFee;
        private String servicePrice;
        /**
         * Null when the key is missing and empty for a station with no stakes; a loop over it
         * throws NullPointerException in the first case.
         */
        private List<StakeListBean> stakeList;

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

        public boolean isIsConcerned() {
            return isConcerned;
        }

        public void setIsConcerned(boolean isConcerned) {
            this.isConcerned = isConcerned;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getParkingFee() {
            return parkingFee;
        }

        public void setParkingFee(String parkingFee) {
            this.parkingFee = parkingFee;
        }

        public String getServicePrice() {
            return servicePrice;
        }

        public void setServicePrice(String servicePrice) {
            this.servicePrice = servicePrice;
        }

        public List<StakeListBean> getStakeList() {
            return stakeList;
        }

        public void setStakeList(List<StakeListBean> stakeList) {
            this.stakeList = stakeList;
        }

        /**
         * One stake (carport) of the station.
         */
        public static class StakeListBean {
            /**
             * Four of its five fields reach the booking screen as CarportsBean;
             * chargeInterfaceName is dropped there.
             */
            private String id;
            private String stakePortName;
            // fast, normal ...
            private String chargeSpeed;
            // free, working, locked, stop, unlink
            private String status;
            private String chargeInterfaceName;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStakePortName() {
                return stakePortName;
            }

            public void setStakePortName(String stakePortName) {
                this.stakePortName = stakePortName;
            }

            public String getChargeSpeed() {
                return chargeSpeed;
            }

            public void setChargeSpeed(String chargeSpeed) {
                this.chargeSpeed = chargeSpeed;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getChargeInterfaceName() {
                return chargeInterfaceName;
            }

            public void setChargeInterfaceName(String chargeInterfaceName) {
                this.chargeInterfaceName = chargeInterfaceName;
            }
        }
    }
}
