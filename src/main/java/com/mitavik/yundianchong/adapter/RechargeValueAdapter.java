/*
 * Adapts RechargeValue items for the recharge amount choices, passing the list to the base adapter
 * and supplying RechargeValueHolder rows.
 */
package com.mitavik.yundianchong.adapter;

import com.mitavik.yundianchong.entity.other.RechargeValue;
import com.mitavik.yundianchong.holder.BaseHolder;
import com.mitavik.yundianchong.holder.RechargeValueHolder;

import java.util.List;

/**
 * 充值面额的适配器
 */
public class RechargeValueAdapter extends MyBaseAdapter<RechargeValue>{
	public RechargeValueAdapter(List<RechargeValue> mDatas) {
		super(mDatas);
	}

	/**
	 * Each call creates a new RechargeValueHolder, one per amount shown.
	 */
	@Override
	protected BaseHolder getHolder() {
		return new RechargeValueHolder();
	}

}
