/*
 * Order page that inflates fragment_order and requests UserApi.myCarList when its data is
 * initialised. On failure, addErrorView receives the error code, the empty-order image and the
 * text meaning "no orders yet". A successful reply is not used here.
 */
package com.mitavik.yundianchong.fragment.page;

import android.os.Bundle;
import android.view.View;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.entity.response.user.MyCarListResponse;
import com.mitavik.yundianchong.fragment.BaseFragment;
import com.mitavik.yundianchong.http.imp.MySubscriber;
import com.mitavik.yundianchong.http.imp.UserApi;
import com.mitavik.yundianchong.util.LogUtil;

/**
 * 订单
 */

public class OrderFragment extends BaseFragment {
    
    private String status;
    
    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_order);
    }
    
    @Override
    protected void initView(View view) {
    
    }
    
    @Override
    protected void initData(Bundle savedInstanceState) {
        LogUtil.e("initData..");
        UserApi.myCarList().subscribe(new MySubscriber<MyCarListResponse>() {
            @Override
            protected void error(int errorCode) {
                addErrorView(errorCode, R.drawable.ic_order_empty, "暂无订单");
            }

            @Override
            protected void onSuccess(MyCarListResponse response) {

            }
        });
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    /**
     * Stores status directly in the field, so each page instance keeps its own status value.
     */
    public static OrderFragment getInstance(String status) {
        OrderFragment orderFragment = new OrderFragment();
        orderFragment.status = status;
        return orderFragment;
    }
}
