/*
 * Bean for the name-auth form, holding the real name, the document number, which kind of document
 * it is and the photo reference, all as strings filled by setters. identityType must be one of the
 * four listed values, matched as exact text.
 */
package com.mitavik.yundianchong.entity.request.user;

/**
 * Body of the name-auth request. identityType is identityCard, houseHoldRegistration,
 * drivingLicense or passport; attach is the uploaded photo.
 */
public class NameAuthRequset {
    private String attach;
    private String idNumber;
    private String realName;
    private String identityType;

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdentityType() {
        return identityType;
    }

    /**
     * Plain text, so a misspelt type is not caught by this class.
     */
    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }
}
