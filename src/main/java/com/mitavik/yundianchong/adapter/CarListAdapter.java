/*
 * Adapts car brand entries (CarBrandListResponse.ResultObjectBean) for the model list screen,
 * passing the list to the base adapter and supplying CarListHolder rows.
 */
package com.mitavik.yundianchong.adapter;

import com.mitavik.yundianchong.entity.response.user.CarBrandListResponse;
import com.mitavik.yundianchong.holder.BaseHolder;
import com.mitavik.yundianchong.holder.CarListHolder;

import java.util.List;

/**
 * 车型列表适配器
 */
public class CarListAdapter extends MyBaseAdapter<CarBrandListResponse.ResultObjectBean>{
	public CarListAdapter(List<CarBrandListResponse.ResultObjectBean> mDatas) {
		super(mDatas);
	}

	/**
	 * Returns a fresh CarListHolder on each call; row binding happens inside that holder.
	 */
	@Override
	protected BaseHolder getHolder() {
		return new CarListHolder();
	}

}
