/*
 * Pairs a row view with the item it shows. The view is built once in the constructor and tagged
 * with its holder, and setData swaps in a new item and redraws. allData and context are optional
 * extras set from outside.
 */
package com.mitavik.yundianchong.holder;

import android.app.Activity;
import android.view.View;

import java.util.List;

/**
 * ListView row holder: builds the row once and redraws it for each item MyBaseAdapter hands in.
 */
public abstract class BaseHolder<T> {

    private View mRootView;
    private T mData;
    private int position;
    private int totalNumber;
    /**
     * Null unless setAllData was called.
     */
    private List<T> allData;//所有数据
    private Activity context;

    /**
     * initView runs inside this constructor, before subclass field initialisers. Bound fields in
     * subclasses must have no initialiser, or it would overwrite what initView set.
     */
    public BaseHolder() {
        mRootView = initView();
        // The tag lets code that has only the recycled row view get its holder back through
        // getTag.
        mRootView.setTag(this);
    }

    /**
     * Stores the item and its place in the list, then redraws the row.
     */
    public void setData(T t, int totalNumber, int position) {
        mData = t;
        this.totalNumber = totalNumber;
        this.position = position;
        // The data, count and position are stored first, so refreshView can read them through the
        // getters.
        refreshView();
    }

    public T getData() {
        return mData;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public int getPosition() {
        return position;
    }

    public void setAllData(List<T> allData) {
        this.allData = allData;
    }

    public List<T> getAllData() {
        return allData;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    /**
     * The Activity given to the adapter's setContext; null when none was given.
     */
    public Activity getContext() {
        return context;
    }

    public View getRootView() {
        return mRootView;
    }

    /**
     * 初始化View
     */
    protected abstract View initView();

    /**
     * 更新视图
     */
    protected abstract void refreshView();
}
