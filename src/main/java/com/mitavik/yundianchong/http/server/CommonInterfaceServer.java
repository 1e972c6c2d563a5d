/*
 * Retrofit service for two shared calls: reverse geocoding a coordinate string into city data, and
 * uploading one multipart file tagged with a fileType query.
 */
package com.mitavik.yundianchong.http.server;

import com.mitavik.yundianchong.entity.other.CityByLatBean;
import com.mitavik.yundianchong.entity.response.UpLoadResponse;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface CommonInterfaceServer {
    /**
     * An absolute URL here makes Retrofit ignore the base URL, and location is appended as one
     * more query parameter.
     */
    @GET("http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&output=json&pois=1&mcode=YOUR_BAIDU_MCODE")
    public Observable<CityByLatBean> getCityByLat(@Query("location") String location);
    /**
     * 上传图片
     * @return
     */
    @Multipart
    @POST("common/file")
    public Observable<UpLoadResponse> upload(@Query("fileType") String fileType, @Part MultipartBody.Part file);
}
