/*
 * Adapts search history strings for display, with the base adapter owning the list and this class
 * supplying SearchHistoryHolder rows.
 */
package com.mitavik.yundianchong.adapter;

import com.mitavik.yundianchong.holder.BaseHolder;
import com.mitavik.yundianchong.holder.SearchHistoryHolder;

import java.util.List;

/**
 * 搜索记录的适配器
 */
public class SearchHistoryAdapter extends MyBaseAdapter<String>{
	public SearchHistoryAdapter(List<String> mDatas) {
		super(mDatas);
	}

	/**
	 * Returns a new SearchHistoryHolder per call.
	 */
	@Override
	protected BaseHolder getHolder() {
		return new SearchHistoryHolder();
	}
}
