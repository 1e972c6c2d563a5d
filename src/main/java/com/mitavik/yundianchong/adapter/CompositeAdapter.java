/*
 * Adapts CompositeBean items for the composite page list, passing the data to the base adapter and
 * creating a CompositeHolder per row.
 */
package com.mitavik.yundianchong.adapter;

import com.mitavik.yundianchong.entity.comm.CompositeBean;
import com.mitavik.yundianchong.holder.BaseHolder;
import com.mitavik.yundianchong.holder.CompositeHolder;

import java.util.List;

/**
 * 关于综合页面Listview的适配器
 */
public class CompositeAdapter extends MyBaseAdapter<CompositeBean>{
	public CompositeAdapter(List<CompositeBean> mDatas) {
		super(mDatas);
	}

	/**
	 * A new CompositeHolder per call; the base adapter works only with the BaseHolder type.
	 */
	@Override
	protected BaseHolder getHolder() {
		return new CompositeHolder();
	}
}
