/*
 * Adapts a list of strings for browsing pictures, supplying a PhotoHolder for each item the base
 * adapter shows.
 */
package com.mitavik.yundianchong.adapter;

import com.mitavik.yundianchong.holder.BaseHolder;
import com.mitavik.yundianchong.holder.PhotoHolder;

import java.util.List;

/**
 * 浏览图片的适配器
 */
public class PhotoAdapter extends MyBaseAdapter<String>{

	public PhotoAdapter(List<String> mDatas) {
		super(mDatas);
	}

	/**
	 * Returns a new PhotoHolder on each call.
	 */
	@Override
	protected BaseHolder getHolder() {
		return new PhotoHolder();
	}

}
