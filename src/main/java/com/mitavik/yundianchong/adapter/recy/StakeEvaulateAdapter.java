/*
 * RecyclerView adapter for stake evaluation entries held as strings, reusing the base adapter's
 * binding and creating StakeEvaulateHolder views.
 */
package com.mitavik.yundianchong.adapter.recy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.holder.recy.BaseRecyHolder;
import com.mitavik.yundianchong.holder.recy.StakeEvaulateHolder;
import com.mitavik.yundianchong.util.UIUtils;

import java.util.List;

public class StakeEvaulateAdapter extends MyBaseRecyAdapter<String>{
	public StakeEvaulateAdapter(Context context, List<String> mDatas) {
		super(context, mDatas);
	}

	/**
	 * Inflates ui_stake_evaulate through UIUtils without using parent or viewType, so every item
	 * gets the same layout and one holder type.
	 */
	@Override
	protected BaseRecyHolder getHolder(ViewGroup parent, int viewType) {
		View view = UIUtils.inflate(R.layout.ui_stake_evaulate);
		return new StakeEvaulateHolder(view);
	}
}
