/*
 * Retrofit service for the account flows: registration and login keyed by a mobile number in the
 * path, captcha sending, member detail and profile updates, real-name authentication, the Android
 * release check and the member's car list. Several methods map to one endpoint. login and
 * loginByCode both post a LogingRequest to login/{mobile}, and sendCode and sendCodeByUserName
 * both call captcha/{username}/{captchaType}. The password path is shared too: PATCH on
 * member/password resets the password and PUT handles the forgotten-password case, each with its
 * own request type.
 */
package com.mitavik.yundianchong.http.server;

import com.mitavik.yundianchong.entity.comm.ResultObjectCommResponse;
import com.mitavik.yundianchong.entity.request.user.AddCarRequest;
import com.mitavik.yundianchong.entity.request.user.ForgetPassWordRequest;
import com.mitavik.yundianchong.entity.request.user.LogingRequest;
import com.mitavik.yundianchong.entity.request.user.NameAuthRequset;
import com.mitavik.yundianchong.entity.request.user.RegistRequest;
import com.mitavik.yundianchong.entity.request.user.ResetPassWordRequest;
import com.mitavik.yundianchong.entity.request.user.UpdateUserInfoRequest;
import com.mitavik.yundianchong.entity.response.CommResponse;
import com.mitavik.yundianchong.entity.response.VersionResponse;
import com.mitavik.yundianchong.entity.response.user.LoginResponse;
import com.mitavik.yundianchong.entity.response.user.MyCarListResponse;
import com.mitavik.yundianchong.entity.response.user.PublicKeyResponse;
import com.mitavik.yundianchong.entity.response.user.QueryNewestResponse;
import com.mitavik.yundianchong.entity.response.user.RegistResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface UserInterfaceServer {

    /**
     * 用户注册接口
     *
     * @return 注册信息
     */
    @POST("register/{mobile}")
    Observable<RegistResponse> regist(@Path("mobile") String mobile, @Body RegistRequest request);

    /**
     * 用户登录接口
     *
     * @return 登录信息
     */
    @POST("login/{mobile}")
    Observable<LoginResponse> loginByCode(@Path("mobile") String mobile, @Body LogingRequest request);

    /**
     * 获取公钥
     *
     * @return
     */
    @GET("common/publicKey")
    public Observable<PublicKeyResponse> getPublick();

    /**
     * 用户登录
     *
     * @param logingRequest
     * @return
     */
    @POST("login/{mobile}")
    public Observable<LoginResponse> login(
            @Path("mobile") String mobile, @Body LogingRequest logingRequest);

    /**
     * 发生手机验证码
     *
     * @return
     */
    @GET("captcha/{username}/{captchaType}")
    public Observable<CommResponse> sendCode(@Path("username") String username, @Path("captchaType") String captchaType);

    /**
     * 发生注册验证码
     * @param phone
     * @param captchaType
     * @return
     */
    @GET("captcha/{username}/{captchaType}")
    public Observable<CommResponse> sendCodeByUserName(@Path("username")String phone,@Path("captchaType") String captchaType);

    /**
     * 获取Android版本号
     * @return
     */
    @GET("appRelease/android")
    public Observable<VersionResponse> getVersion();

    @GET("https://www.12306.cn")
    @PUT("member/authenticate")
    public Observable<String> test();

    /**
     * 实名认证接口
     * @param requset
     * @return
     */
    @POST("member/authenticate")
    public Observable<CommResponse> addNameAuth(@Body NameAuthRequset requset);

    /**
     * 查询和刷新用户信息
     * @return
     */
    @GET("member/detail")
    public Observable<QueryNewestResponse> queryNewest();

    /**
     * 修改用户信息
     */
    @PUT("member/info")
    public Observable<ResultObjectCommResponse> updateUserInfo(@Body UpdateUserInfoRequest request);

    /**
     * 获取验证信息
     * @param captchaType
     * @return
     */
    @GET("captcha/{captchaType}")
    public Observable<CommResponse> captcha(@Path("captchaType") String captchaType);

    /**
     * 添加车辆
     * @param requset
     * @return
     */
    @POST("car")
    public Observable<CommResponse> addCar(@Body AddCarRequest requset);

    /**
     * 获取车辆列表
     * @return
     */
    @GET("car")
    public Observable<MyCarListResponse> myCarList();

    /**
     * 删除车辆
     * @param carId
     * @return
     */
    @DELETE("car/{carId}")
    public Observable<CommResponse> deleteCar(@Path("carId") String carId);

    /**
     * 重置密码
     * @param requset
     * @return
     */
    @PATCH("member/password")
    public Observable<CommResponse> resetPassWord(@Body ResetPassWordRequest requset);

    /**
     * 忘记密码
     * @param requset
     * @return
     */
    @PUT("member/password")
    public Observable<CommResponse>forgetPassWord(@Body ForgetPassWordRequest requset);
}
