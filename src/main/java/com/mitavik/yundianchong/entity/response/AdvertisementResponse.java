package com.mitavik.yundianchong.entity.response;

/**
 * Advertisement of the station detail page. Only declared as a list type there; nothing is read.
 */
public class AdvertisementResponse {
}
