/*
 * Wraps the stake endpoints of StakeInterfaceServer: listing all stakes, name search, detail by
 * id, and follow or unfollow. Each method creates a service proxy from the shared Retrofit
 * instance and calls one endpoint. It then returns the Observable after the inherited schedules
 * step, so callers only need to subscribe.
 */
package com.mitavik.yundianchong.http.imp;

import com.mitavik.yundianchong.entity.request.stake.SearchStakeRequest;
import com.mitavik.yundianchong.entity.request.stake.StakeConcernedRequest;
import com.mitavik.yundianchong.entity.response.CommResponse;
import com.mitavik.yundianchong.entity.response.stake.AllStakeResponse;
import com.mitavik.yundianchong.entity.response.stake.StakeResponse;
import com.mitavik.yundianchong.http.server.StakeInterfaceServer;

import rx.Observable;

public class StakeApi extends RetrofitManager {

    /**
     * 获取所有桩
     */
    public static Observable<AllStakeResponse> getAllStake(){
        Observable<AllStakeResponse> observable = retrofit().create(StakeInterfaceServer.class).getAllStake();
        return schedules(observable);
    }

    /**
     * 按名称搜索桩
     */
    public static Observable<AllStakeResponse> searchStake(SearchStakeRequest searchStakeRequest){
        // Search reuses AllStakeResponse, so its results have the same type as the full list and
        // the same subscriber code can handle both.
        Observable<AllStakeResponse> observable = retrofit().create(StakeInterfaceServer.class).searchStakeByName(searchStakeRequest);
        return schedules(observable);
    }

    /**
     * 获取桩详情
     */
    public static Observable<StakeResponse> stakeDetail(String stakeId){
        Observable<StakeResponse> observable = retrofit().create(StakeInterfaceServer.class).stakeDetail(stakeId);
        return schedules(observable);
    }

    /**
     * 关注桩
     */
    public static Observable<CommResponse> stakeConcerned(StakeConcernedRequest stakeConcernedRequest){
        // Follow and unfollow take the same StakeConcernedRequest and return only the common
        // response with its result code.
        Observable<CommResponse> concernedResponseObservable = retrofit().create(StakeInterfaceServer.class).stakeConcerned(stakeConcernedRequest);
        return schedules(concernedResponseObservable);
    }

    /**
     * 取消关注桩
     */
    public static Observable<CommResponse> stakeDelConcerned(StakeConcernedRequest stakeConcernedRequest){
        Observable<CommResponse> concernedDelResponseObservable = retrofit().create(StakeInterfaceServer.class).stakeDelConcerned(stakeConcernedRequest);
        return schedules(concernedDelResponseObservable);
    }

}
