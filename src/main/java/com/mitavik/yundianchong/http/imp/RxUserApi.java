/*
 * Offers the public-key and login requests through RxUserInterfaceServer. Each returns an
 * Observable whose network call is subscribed on the IO scheduler and whose results are delivered
 * on the Android main thread.
 */
package com.mitavik.yundianchong.http.imp;

import com.mitavik.yundianchong.entity.request.user.LogingRequest;
import com.mitavik.yundianchong.entity.response.user.LoginResponse;
import com.mitavik.yundianchong.entity.response.user.PublicKeyResponse;
import com.mitavik.yundianchong.http.server.RxUserInterfaceServer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户相关
 */
public class RxUserApi extends RetrofitManager {

    /**
     * 获取登录秘钥信息
     */
    public static Observable<PublicKeyResponse> getPublickey () {
        Observable<PublicKeyResponse> commResponseObservable = retrofit().create(RxUserInterfaceServer.class).getPublicKey();
        // The IO scheduler keeps the blocking network call off the UI thread, and observing on the
        // main thread lets subscribers update views directly.
        Observable<PublicKeyResponse> RxJavacommResponseObservable = commResponseObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return RxJavacommResponseObservable;
    }

    /**
     * 登录
     */
    public static Observable<LoginResponse> login (String mobileNo, LogingRequest loginRequest) {
        Observable<LoginResponse> commResponseObservable = retrofit().create(RxUserInterfaceServer.class).login(mobileNo, loginRequest);
        // Same threading as getPublickey; mobileNo and loginRequest pass to the service unchanged.
        Observable<LoginResponse> RxJavacommResponseObservable = commResponseObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return RxJavacommResponseObservable;
    }


}
