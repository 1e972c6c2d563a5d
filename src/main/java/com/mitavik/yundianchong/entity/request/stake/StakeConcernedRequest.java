/*
 * Carries one station id as the body for both adding and cancelling a favourite; the id is null
 * until setStationId is called.
 */
package com.mitavik.yundianchong.entity.request.stake;

/**
 * Body of the add/cancel favourite requests: the station concerned.
 */
public class StakeConcernedRequest {
    private String stationId;

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}
