/*
 * Adapts HotCityResponse items for the hot city list, with the base adapter owning the list and
 * this class supplying HotCityHolder rows.
 */
package com.mitavik.yundianchong.adapter;

import com.mitavik.yundianchong.entity.response.HotCityResponse;
import com.mitavik.yundianchong.holder.BaseHolder;
import com.mitavik.yundianchong.holder.HotCityHolder;

import java.util.List;

/**
 * 热点城市适配器
 */
public class HotCityAdapter extends MyBaseAdapter<HotCityResponse>{
	public HotCityAdapter(List<HotCityResponse> mDatas) {
		super(mDatas);
	}

	/**
	 * Returns a new HotCityHolder on each call, so rows never share holder state.
	 */
	@Override
	protected BaseHolder getHolder() {
		return new HotCityHolder();
	}
}
