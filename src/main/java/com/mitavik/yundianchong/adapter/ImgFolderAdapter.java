/*
 * Adapts ImgFolderEntity items for the image folder list, passing the list to the base adapter and
 * supplying ImgFolderHolder rows.
 */
package com.mitavik.yundianchong.adapter;

import com.mitavik.yundianchong.entity.other.ImgFolderEntity;
import com.mitavik.yundianchong.holder.BaseHolder;
import com.mitavik.yundianchong.holder.ImgFolderHolder;

import java.util.List;

public class ImgFolderAdapter extends MyBaseAdapter<ImgFolderEntity> {

	public ImgFolderAdapter(List<ImgFolderEntity> mDatas) {
		super(mDatas);
	}

	/**
	 * Each call creates a separate ImgFolderHolder for one row.
	 */
	@Override
	protected BaseHolder getHolder() {
		return new ImgFolderHolder();
	}

}
