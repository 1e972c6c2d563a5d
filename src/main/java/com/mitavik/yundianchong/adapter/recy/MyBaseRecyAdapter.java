/*
 * Base RecyclerView adapter that keeps the item list and an optional context, leaves view holder
 * creation to subclasses, and on each bind passes the context, the whole list and the item at the
 * position to the holder.
 */
package com.mitavik.yundianchong.adapter.recy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mitavik.yundianchong.holder.recy.BaseRecyHolder;
import com.mitavik.yundianchong.util.LogUtil;

import java.util.List;

public abstract class MyBaseRecyAdapter<T> extends RecyclerView.Adapter<BaseRecyHolder> {

	/**
	 * Page index kept only for callers and subclasses; nothing in this class reads it when
	 * binding.
	 */
	protected int mPageIndex;
	private Context context;
	private List<T> mDatas;

	public MyBaseRecyAdapter(Context context, List<T> mDatas) {
		this.context = context;
		this.mDatas = mDatas;
	}

	/**
	 * With this constructor context stays null, so holders receive null from setContext during
	 * binding.
	 */
	public MyBaseRecyAdapter(List<T> mDatas) {
		this.mDatas = mDatas;
	}

	@Override
	public BaseRecyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return getHolder(parent, viewType);
	}

	/**
	 * Calls the positional setData overload first and then the single-item one, so a holder
	 * overriding both sees the position data before the plain item.
	 */
	@Override
	public void onBindViewHolder(BaseRecyHolder holder, int position) {
		holder.setContext(context);
		holder.setAllData(mDatas);
		holder.setData(mDatas.get(position),mDatas.size(),position);
		holder.setData(mDatas.get(position));
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	public void setIndex(int index) {
		mPageIndex = index;
	}

	public int getPageIndex() {
		return mPageIndex;
	}

	/**
	 * Only swaps the list reference and logs its size; it does not notify the RecyclerView, so
	 * callers must trigger a refresh, and a null list throws at the size call.
	 */
	public void setDataAll(List<T> mDatas) {
		LogUtil.e("mdatas Size"+mDatas.size());
		this.mDatas = mDatas;
	}

	protected abstract BaseRecyHolder getHolder(ViewGroup parent, int viewType);
}
