/*
 * Builds the shared requests, geocoding and file upload, on the Retrofit service
 * CommonInterfaceServer, and passes each through schedules before returning it.
 */
package com.mitavik.yundianchong.http.imp;

import com.mitavik.yundianchong.entity.other.CityByLatBean;
import com.mitavik.yundianchong.entity.response.UpLoadResponse;
import com.mitavik.yundianchong.http.server.CommonInterfaceServer;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * 公共接口
 */
public class CommApi extends RetrofitManager {

    /**
     * 根据经纬度获取城市; the geocoder expects "lat,lng".
     */
    public static Observable<CityByLatBean> getCityByLat(double lat, double lng) {
        // For lat 30.5 and lng 114.3 the query is "30.5,114.3"; the doubles print in Java's
        // default form.
        Observable<CityByLatBean> observable = retrofit().create(CommonInterfaceServer.class).getCityByLat(lat + "," + lng);
        return schedules(observable);
    }

    /**
     * 上传文件; the file goes as the multipart part "file".
     */
    public static Observable<UpLoadResponse> upLoad(String fileType, File file) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        Observable<UpLoadResponse> observable = retrofit().create(CommonInterfaceServer.class).upload(fileType, part);
        return schedules(observable);
    }
}
