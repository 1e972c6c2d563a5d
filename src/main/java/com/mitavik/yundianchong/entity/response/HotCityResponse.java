/*
 * Local bean for one hot city in the distance popup: its display name, its id, and whether it is
 * ticked; check starts false.
 */
package com.mitavik.yundianchong.entity.response;

/**
 * A hot city of the distance popup, built locally; check marks the chosen one.
 */
public class HotCityResponse {
    private String city;
    private String cityId;
    private boolean check;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
