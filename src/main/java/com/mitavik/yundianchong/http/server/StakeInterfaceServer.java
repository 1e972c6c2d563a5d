/*
 * Retrofit service for charging stations: listing all of them, searching with a request body,
 * fetching one by the id in its path, and adding or removing a favourite. Adding and removing a
 * favourite share the concern path and the request type and differ only by HTTP method.
 */
package com.mitavik.yundianchong.http.server;

import com.mitavik.yundianchong.entity.request.stake.SearchStakeRequest;
import com.mitavik.yundianchong.entity.request.stake.StakeConcernedRequest;
import com.mitavik.yundianchong.entity.response.CommResponse;
import com.mitavik.yundianchong.entity.response.stake.AllStakeResponse;
import com.mitavik.yundianchong.entity.response.stake.StakeResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface StakeInterfaceServer {
    /**
     * 获取全部充电站
     * @return
     */
    @GET("station/all")
    public Observable<AllStakeResponse> getAllStake();

    /**
     * 根据充电站名字和编号搜索电站
     * @return
     */
    @POST("station/search")
    public Observable<AllStakeResponse> searchStakeByName(@Body SearchStakeRequest request);

    /**
     * 收藏电站
     * @param requset
     * @return
     */
    @POST("concern")
    public Observable<CommResponse> stakeConcerned(@Body StakeConcernedRequest requset);

    /**
     * 取消收藏电站
     * @param requset
     * @return
     */
    @HTTP(method = "DELETE",path = "concern",hasBody = true)
    public Observable<CommResponse> stakeDelConcerned(@Body StakeConcernedRequest requset);

    /**
     * 获取充电站详细信息
     * @param stationId
     * @return
     */
    @GET("station/{stationId}")
    public Observable<StakeResponse> stakeDetail(@Path("stationId") String stationId);
}
