/*
 * Retrofit service that fetches the full car brand list from brand/car as an RxJava Observable.
 */
package com.mitavik.yundianchong.http.server;

import com.mitavik.yundianchong.entity.response.user.CarBrandListResponse;

import retrofit2.http.GET;

import rx.Observable;

public interface CarInterfaceServer {
    @GET("brand/car")
    public Observable<CarBrandListResponse> getAllBrand();
}
