/*
 * Response that adds one brand image string to the common CommResponse fields.
 */
package com.mitavik.yundianchong.entity.response;

public class BrandResponse extends CommResponse{
    private String imgBrand;

    public String getImgBrand() {
        return imgBrand;
    }

    public void setImgBrand(String imgBrand) {
        this.imgBrand = imgBrand;
    }
}
