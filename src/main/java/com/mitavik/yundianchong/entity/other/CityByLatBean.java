/*
 * Nested beans mirror the JSON layout, so the city sits at result.addressComponent.city, and any
 * level may be null when the reply lacks it.
 */
package com.mitavik.yundianchong.entity.other;

/**
 * Reply of the Baidu reverse geocoder: {"result":{"addressComponent":{"city":"..."}}}.
 */
public class CityByLatBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private AddressComponentBean addressComponent;

        public AddressComponentBean getAddressComponent() {
            return addressComponent;
        }

        public void setAddressComponent(AddressComponentBean addressComponent) {
            this.addressComponent = addressComponent;
        }
    }

    public static class AddressComponentBean {
        /**
         * Read as getResult().getAddressComponent().getCity(); each step needs a null check first.
         */
        private String city;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
