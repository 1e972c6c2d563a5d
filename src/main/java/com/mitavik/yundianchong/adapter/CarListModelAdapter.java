/*
 * Adapts the models nested inside one car brand entry (ModelsBean items), giving the base adapter
 * the list and a CarModelListHolder for each row.
 */
package com.mitavik.yundianchong.adapter;

import com.mitavik.yundianchong.entity.response.user.CarBrandListResponse;
import com.mitavik.yundianchong.holder.BaseHolder;
import com.mitavik.yundianchong.holder.CarModelListHolder;

import java.util.List;

public class CarListModelAdapter extends MyBaseAdapter<CarBrandListResponse.ResultObjectBean.ModelsBean> {
	public CarListModelAdapter(List<CarBrandListResponse.ResultObjectBean.ModelsBean> mDatas) {
		super(mDatas);
	}

	/**
	 * Each call builds a separate CarModelListHolder, so every row gets its own holder instance.
	 */
	@Override
	protected BaseHolder getHolder() {
		return new CarModelListHolder();
	}
}
