/*
 * Plain holder of the add-car form. The field names become the JSON keys when it is sent, so
 * renaming a field changes the request. All fields are strings, including the model id, and stay
 * null until set.
 */
package com.mitavik.yundianchong.entity.request.user;

/**
 * Body of the add-car request: the car's plate, frame and engine numbers, its model and the
 * uploaded licence photo.
 */
public class AddCarRequest {
    /**
     * A string, so it carries a reference to the uploaded photo rather than the image itself.
     */
    private String authenticateAttach;
    private String plateNumber;
    private String identifyNum;
    private String engineNum;
    private String modelId;

    public String getAuthenticateAttach() {
        return authenticateAttach;
    }

    public void setAuthenticateAttach(String authenticateAttach) {
        this.authenticateAttach = authenticateAttach;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getIdentifyNum() {
        return identifyNum;
    }

    public void setIdentifyNum(String identifyNum) {
        this.identifyNum = identifyNum;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }
}
