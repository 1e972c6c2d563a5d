/*
 * Base for RecyclerView holders that keep their own data item, list position and context. The
 * constructor calls initView on the item view. setData(T) stores the item and then calls
 * refreshView, where subclasses read the item through getData.
 */
package com.mitavik.yundianchong.holder.recy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * 使用RecyclerView的子视图
 */
public abstract class BaseRecyHolder<T> extends RecyclerView.ViewHolder {

    private View view;
    private T mData;
    private int position;
    private int totalNumber;
    private List<T> allData;//所有数据
    private Context context;

    public BaseRecyHolder(View itemView) {
        super(itemView);
        // Runs during super construction, before a subclass's field initializers and constructor
        // body, so initView must not rely on them.
        initView(itemView);
    }

    public void setData(T t) {
        mData = t;
        refreshView();
    }

    /**
     * Stores the item, count and position but does not call refreshView.
     */
    public void setData(T t, int totalNumber, int position) {
        mData = t;
        this.totalNumber = totalNumber;
        this.position = position;
    }


    public void setAllData(List<T> allData) {
        this.allData = allData;
    }

    public T getData() {
        return mData;
    }

    public int getCurrentPosition() {
        return position;
    }

    public List<T> getAllData() {
        return allData;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        // Null unless setContext has been called first.
        return context;
    }

    /**
     * 初始化View
     */
    protected abstract void initView(View itemView);

    /**
     * 更新视图
     */
    protected abstract void refreshView();


}
