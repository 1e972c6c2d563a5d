/*
 * Adapts a list of BrandResponse items for the brand list, handing the list to the base adapter
 * and supplying a BrandHolder for each row.
 */
package com.mitavik.yundianchong.adapter;

import com.mitavik.yundianchong.entity.response.BrandResponse;
import com.mitavik.yundianchong.holder.BaseHolder;
import com.mitavik.yundianchong.holder.BrandHolder;

import java.util.List;

/**
 * 品牌列表的适配器
 */
public class BrandAdapter extends MyBaseAdapter<BrandResponse>{
	public BrandAdapter(List<BrandResponse> mDatas) {
		super(mDatas);
	}

	/**
	 * A new holder is created on every call, so no holder instance is shared between rows.
	 */
	@Override
	protected BaseHolder getHolder() {
		return new BrandHolder();
	}
}
