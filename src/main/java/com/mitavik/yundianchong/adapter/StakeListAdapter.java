/*
 * Adapts AllStakeResponse.ResultObjectBean items for the charging stake list page, supplying
 * StakeListHolder rows to the base adapter.
 */
package com.mitavik.yundianchong.adapter;

import com.mitavik.yundianchong.entity.response.stake.AllStakeResponse;
import com.mitavik.yundianchong.holder.BaseHolder;
import com.mitavik.yundianchong.holder.StakeListHolder;

import java.util.List;

/**
 * 桩列表页面的适配器
 */
public class StakeListAdapter extends MyBaseAdapter<AllStakeResponse.ResultObjectBean>{
	public StakeListAdapter(List<AllStakeResponse.ResultObjectBean> mDatas) {
		super(mDatas);
	}

	/**
	 * A fresh StakeListHolder per call; note a different StakeListAdapter exists in the recy
	 * package for RecyclerView.
	 */
	@Override
	protected BaseHolder getHolder() {
		return new StakeListHolder();
	}


}
