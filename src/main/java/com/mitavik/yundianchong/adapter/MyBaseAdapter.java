/*
 * Adapts a list of items to ListView rows. getView reuses the holder stored on a recycled row, or
 * asks the subclass for a new one. It then pushes the activity, the whole list and the current
 * item into that holder and returns the holder's root view. setContext must run before the first
 * draw, and addAllData swaps the list reference and redraws.
 */
package com.mitavik.yundianchong.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mitavik.yundianchong.holder.BaseHolder;

import java.util.List;

/**
 * Base ListView adapter: subclasses build the holder, and this class feeds it context and data.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    /**
     * Null until setContext is called; it is handed to every holder on each getView.
     */
    private Activity context;
    private List<T> mDatas;

    public MyBaseAdapter(List<T> mDatas) {
        this.mDatas = mDatas;
    }

    /**
     * Must be set before the list is drawn for holders that use getContext().
     */
    public void setContext(Activity context) {
        this.context = context;
    }

    /**
     * Replaces the list and redraws.
     */
    public void addAllData(List<T> data) {
        this.mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so ListView asks for no rows before data arrives and
        // getView is never reached with a null list.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<T> holder;
        if (convertView == null) {
            holder = getHolder();
        } else {
            // A recycled row was returned earlier by getRootView of a holder, so its tag is
            // expected to hold that holder; the cast depends on it.
            holder = (BaseHolder<T>) convertView.getTag();
        }
        // Context and the whole list go in before the item, so refreshView can use them.
        holder.setContext(context);
        holder.setAllData(mDatas);
        holder.setData(mDatas.get(position), mDatas.size(), position);
        return holder.getRootView();
    }

    /**
     * Called only when ListView has no row to recycle; the new holder's root view is what getView
     * returns.
     */
    protected abstract BaseHolder getHolder();
}
