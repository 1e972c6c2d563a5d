/*
 * A GridView that replaces the parent's height limit when measuring, so it grows to the height of
 * all its rows and leaves scrolling to an enclosing ScrollView.
 */
package com.mitavik.yundianchong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures all its rows, so it can sit inside a ScrollView without scrolling itself.
 */
public class ItemGridView extends GridView {

    public ItemGridView(Context context) {
        super(context);
    }

    public ItemGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height makes the grid as tall as all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is used because the top two bits of a MeasureSpec hold the mode,
        // so the size must fit in the 30 bits below them.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
