/*
 * Holds a station detail for the booking screen: name, favourite flag, rating, three fee strings
 * and the list of carports, each carport with an id, name, speed and run status. Parsing fills the
 * private fields by their names, while callers only see the accessor names. So a field must keep
 * its StakeResponse name even when no code refers to it. Keys of a StakeResponse that have no
 * field here, such as address or chargeInterfaceName, are not carried over.
 */
package com.mitavik.yundianchong.entity.response;

import java.util.List;

/**
 * The booking screen's view of a station detail. It is parsed from the JSON of a StakeResponse,
 * so the fields carry StakeResponse's names and the accessors keep the names the booking screen
 * uses (resultObj reads resultObject, carports reads stakeList, and so on).
 */
public class StakeDetailResponse extends CommResponse {
    /**
     * Null until a setter or the parser fills it; getResultObj returns this same object, not a
     * copy.
     */
    private ResultObjBean resultObject;

    public ResultObjBean getResultObj() {
        return resultObject;
    }

    public void setResultObj(ResultObjBean resultObj) {
        this.resultObject = resultObj;
    }

    /**
     * Has the fields of StakeResponse.ResultObjectBean except id, address, latitude and longitude.
     */
    public static class ResultObjBean {
        private String name;
        /**
         * Read and written through isIsConcern and setIsConcern; false when the key is missing.
         */
        private boolean isConcerned;
        private double score;
        private String price;
        private String parkingFee;
        private String servicePrice;
        /**
         * Null when the JSON has no stakeList key; an empty array gives an empty list.
         */
        private List<CarportsBean> stakeList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Reads the isConcerned field.
         */
        public boolean isIsConcern() {
            return isConcerned;
        }

        public void setIsConcern(boolean isConcern) {
            this.isConcerned = isConcern;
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

        /**
         * Reads the stakeList field.
         */
        public List<CarportsBean> getCarports() {
            return stakeList;
        }

        public void setCarports(List<CarportsBean> carports) {
            this.stakeList = carports;
        }

        /**
         * One carport, read from a stake of StakeResponse: name is its stakePortName, speed its
         * chargeSpeed and runStatus its status.
         */
        public static class CarportsBean {
            /**
             * Each of these four field names matches a key of StakeResponse.StakeListBean;
             * renaming one here leaves that value null after parsing.
             */
            private String id;
            private String stakePortName;
            private String chargeSpeed;
            private String status;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return stakePortName;
            }

            public void setName(String name) {
                this.stakePortName = name;
            }

            public String getSpeed() {
                return chargeSpeed;
            }

            public void setSpeed(String speed) {
                this.chargeSpeed = speed;
            }

            public String getRunStatus() {
                return status;
            }

            public void setRunStatus(String runStatus) {
                this.status = runStatus;
            }
        }
    }
}
