/*
 * Adapts StakeStateResponse items for showing stake states, passing the list to the base adapter
 * and creating StakeStateHolder rows.
 */
package com.mitavik.yundianchong.adapter;

import com.mitavik.yundianchong.entity.response.StakeStateResponse;
import com.mitavik.yundianchong.holder.BaseHolder;
import com.mitavik.yundianchong.holder.StakeStateHolder;

import java.util.List;

public class StakeStateAdapter extends MyBaseAdapter<StakeStateResponse> {

	public StakeStateAdapter(List<StakeStateResponse> mDatas) {
		super(mDatas);
	}

	/**
	 * Each call returns a new StakeStateHolder for one row.
	 */
	@Override
	protected BaseHolder getHolder() {
		return new StakeStateHolder();
	}

}
