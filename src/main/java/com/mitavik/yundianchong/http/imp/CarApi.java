/*
 * Exposes the car-brand list request as an RxJava Observable, built from a service proxy that the
 * shared Retrofit instance creates and then passed through schedules.
 */
package com.mitavik.yundianchong.http.imp;

import com.mitavik.yundianchong.entity.response.user.CarBrandListResponse;
import com.mitavik.yundianchong.http.server.CarInterfaceServer;

import rx.Observable;

public class CarApi extends RetrofitManager {

    /**
     * 获取所有汽车品牌
     */
    public static Observable<CarBrandListResponse> getAllBrand() {
        Observable<CarBrandListResponse> observable = retrofit().create(CarInterfaceServer.class).getAllBrand();
        return schedules(observable);
    }

}
