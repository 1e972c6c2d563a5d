/*
 * Adapts the user's cars (MyCarListResponse.ResultObjectBean items) for the vehicle list, giving
 * the base adapter the data and creating MyCarListHolder rows.
 */
package com.mitavik.yundianchong.adapter;

import com.mitavik.yundianchong.entity.response.user.MyCarListResponse;
import com.mitavik.yundianchong.holder.BaseHolder;
import com.mitavik.yundianchong.holder.MyCarListHolder;

import java.util.List;

/**
 * 车辆列表的适配器
 */
public class MyCarListAdapter extends MyBaseAdapter<MyCarListResponse.ResultObjectBean>{
	public MyCarListAdapter(List<MyCarListResponse.ResultObjectBean> mDatas) {
		super(mDatas);
	}

	/**
	 * A fresh MyCarListHolder per call; this method holds no state of its own.
	 */
	@Override
	protected BaseHolder getHolder() {
		return new MyCarListHolder();
	}

}
