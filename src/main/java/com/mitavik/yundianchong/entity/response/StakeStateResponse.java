/*
 * A plain holder for one carport cell of the booking grid, copied from a carport of the station
 * detail, plus a selection flag.
 */
package com.mitavik.yundianchong.entity.response;

/**
 * A carport of the booking grid, built locally from the station detail.
 */
public class StakeStateResponse {
    private String name;
    // run status: free, working, locked, stop, unlink
    private String state;
    /**
     * Carries the carport's id from the station detail.
     */
    private String stakeId;
    // charge speed: fast, normal ...
    private String type;
    /**
     * The only field with no counterpart in the detail's carport; it starts false, so a new cell
     * is unselected.
     */
    private boolean choice;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStakeId() {
        return stakeId;
    }

    public void setStakeId(String stakeId) {
        this.stakeId = stakeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
