/*
 * Retrofit service pairing the public-key fetch with mobile login; the mobile number is put into
 * the login path and the request object is serialized as the body.
 */
package com.mitavik.yundianchong.http.server;

import com.mitavik.yundianchong.entity.request.user.LogingRequest;
import com.mitavik.yundianchong.entity.response.user.LoginResponse;
import com.mitavik.yundianchong.entity.response.user.PublicKeyResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface RxUserInterfaceServer {
    @GET("common/publicKey")
    Observable<PublicKeyResponse> getPublicKey();

    @POST("login/{mobile}")
    Observable<LoginResponse> login(@Path("mobile") String mobile,@Body LogingRequest logingRequest);
}
