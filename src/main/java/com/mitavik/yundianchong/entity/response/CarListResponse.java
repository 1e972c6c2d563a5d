/*
 * Has no fields, and neither does its nested ResultBean, so parsing a reply into it keeps nothing.
 */
package com.mitavik.yundianchong.entity.response;

/**
 * Only used as a list type in CarListFragment; the brand list it shows is CarBrandListResponse.
 */
public class CarListResponse {

    public static class ResultBean {
    }
}
