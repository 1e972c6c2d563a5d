/*
 * RecyclerView adapter for the stakes inside a StakeResponse result (StakeListBean items), relying
 * on the base adapter for binding and counting.
 */
package com.mitavik.yundianchong.adapter.recy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.entity.response.stake.StakeResponse;
import com.mitavik.yundianchong.holder.recy.BaseRecyHolder;
import com.mitavik.yundianchong.holder.recy.StakeListHolder;
import com.mitavik.yundianchong.util.UIUtils;

import java.util.List;

public class StakeListAdapter extends MyBaseRecyAdapter<StakeResponse.ResultObjectBean.StakeListBean> {
	public StakeListAdapter(Context context, List<StakeResponse.ResultObjectBean.StakeListBean> mDatas) {
		super(context, mDatas);
	}

	/**
	 * Inflates view_recyitem_stake_list via UIUtils, ignoring parent and viewType, and wraps it in
	 * a new StakeListHolder; each item uses this single layout.
	 */
	@Override
	protected BaseRecyHolder getHolder(ViewGroup parent, int viewType) {
		View view = UIUtils.inflate(R.layout.view_recyitem_stake_list);
		return new StakeListHolder(view);
	}
}
