/*
 * Wraps the user-account endpoints of UserInterfaceServer as RxJava Observables. These cover the
 * public key, verification codes, registration, password recovery and reset, login by password or
 * SMS code, profile update, car management, real-name authentication and version queries. Each
 * method creates a service proxy from the shared Retrofit instance, issues one call and hands the
 * Observable to the inherited schedules step. Only loginByCode builds its own request body; the
 * others forward their arguments unchanged.
 */
package com.mitavik.yundianchong.http.imp;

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
import com.mitavik.yundianchong.http.server.UserInterfaceServer;

import rx.Observable;

/**
 * 用户相关
 */
public class UserApi extends RetrofitManager {

    /**
     * 获取登录公钥
     */
    public static Observable<PublicKeyResponse> getPublickey () {
        // Public key and login here go through UserInterfaceServer; RxUserApi provides a parallel
        // pair on another interface with explicit threading.
        Observable<PublicKeyResponse> observable = retrofit().create(UserInterfaceServer.class).getPublick();
        return schedules(observable);
    }

    /**
     * 验证码
     */
    public static Observable<CommResponse> sendCodeByUsername (String mobileNo,String captcha_type) {
        // mobileNo and captcha_type are forwarded as given, with no validation here.
        Observable<CommResponse> observable = retrofit().create(UserInterfaceServer.class).sendCodeByUserName(mobileNo,captcha_type);
        return schedules(observable);
    }

    /**
     * 获取验证码
     */
    public static Observable<CommResponse> captcha (String captcha_type) {
        // Unlike sendCodeByUsername, this call takes only the code type and no phone number.
        Observable<CommResponse> observable = retrofit().create(UserInterfaceServer.class).captcha(captcha_type);
        return schedules(observable);
    }

    /**
     * 注册
     */
    public static Observable<RegistResponse> regist (String mobileNo,RegistRequest registRequest) {
        // The phone number travels separately from the RegistRequest body, matching the login
        // signature.
        Observable<RegistResponse> observable = retrofit().create(UserInterfaceServer.class).regist(mobileNo,registRequest);
        return schedules(observable);
    }

    /**
     * 忘记密码
     */
    public static Observable<CommResponse> forgetPassWord (ForgetPassWordRequest forgetPassWordRequest) {
        // Both password calls return only the common response, so the subscriber judges success
        // from its result code.
        Observable<CommResponse> observable = retrofit().create(UserInterfaceServer.class).forgetPassWord(forgetPassWordRequest);
        return schedules(observable);
    }
    /**
     * 重置密码
     */
    public static Observable<CommResponse> resetPassWord (ResetPassWordRequest resetPassWordRequest) {
        Observable<CommResponse> observable = retrofit().create(UserInterfaceServer.class).resetPassWord(resetPassWordRequest);
        return schedules(observable);
    }

    /**
     * 登录
     */
    public static Observable<LoginResponse> login(String mobileNo, LogingRequest loginRequest) {
        Observable<LoginResponse> logtinObservable = retrofit().create(UserInterfaceServer.class).login(mobileNo,loginRequest);
        return schedules(logtinObservable);
    }

    /**
     * 短信登陆
     */
    public static Observable<LoginResponse> loginByCode(String mobileNo, String smsCode) {
        // Builds the body itself: type is set to "dynamic" and the SMS code goes in the password
        // field, so loginByCode(m, "123456") sends type dynamic with password 123456 for number m.
        LogingRequest logingRequest = new LogingRequest();
        logingRequest.setType("dynamic");
        logingRequest.setPassword(smsCode);
        Observable<LoginResponse> loginResponseObservable = retrofit().create(UserInterfaceServer.class).loginByCode(mobileNo,logingRequest);
        return schedules(loginResponseObservable);
    }
    
    /**
     * 修改用户信息
     */
    public static Observable<ResultObjectCommResponse> updateUserInfo(UpdateUserInfoRequest updateUserInfoRequest){
        // Profile updates return ResultObjectCommResponse rather than CommResponse, so the
        // subscriber type differs from the other write calls.
        Observable<ResultObjectCommResponse> observable = retrofit().create(UserInterfaceServer.class).updateUserInfo(updateUserInfoRequest);
        return schedules(observable);
    }


    /**
     * 增加车辆数据
     */
    public static Observable<CommResponse> addCar(AddCarRequest addCarRequest){
        // addCar, deleteCar and addNameAuth return only CommResponse; deleteCar identifies the car
        // solely by carId.
        Observable<CommResponse> observable = retrofit().create(UserInterfaceServer.class).addCar(addCarRequest);
        return schedules(observable);
    }

    /**
     * 获取车辆列表
     */
    public static Observable<MyCarListResponse> myCarList() {
        Observable<MyCarListResponse> myCarListResponseObservable = retrofit().create(UserInterfaceServer.class).myCarList();
        return schedules(myCarListResponseObservable);
    }

    /**
     * 获取最新版本
     */
    public static Observable<QueryNewestResponse> queryNewest() {
        // queryNewest and getVersion both concern app versions but use separate endpoints and
        // separate response types, QueryNewestResponse and VersionResponse.
        Observable<QueryNewestResponse> queryNewestResponseObservable = retrofit().create(UserInterfaceServer.class).queryNewest();
        return schedules(queryNewestResponseObservable);
    }

    /**
     * 删除车辆
     */
    public static Observable<CommResponse> deleteCar(String carId) {
        Observable<CommResponse> observable = retrofit().create(UserInterfaceServer.class).deleteCar(carId);
        return schedules(observable);
    }

    /**
     * 实名认证
     */
    public static Observable<CommResponse> addNameAuth(NameAuthRequset nameAuthRequset) {
        Observable<CommResponse> observable = retrofit().create(UserInterfaceServer.class).addNameAuth(nameAuthRequset);
        return schedules(observable);
    }

    /**
     * 获取app 版本号
     */
    public static Observable<VersionResponse> getVersion() {
        Observable<VersionResponse> observable = retrofit().create(UserInterfaceServer.class).getVersion();
        return schedules(observable);
    }

}
