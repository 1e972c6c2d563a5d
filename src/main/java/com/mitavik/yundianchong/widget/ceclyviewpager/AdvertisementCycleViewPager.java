/*
 * Declares a FrameLayout subclass that adds nothing of its own: each of the three constructors
 * only passes its arguments to the matching FrameLayout constructor, so the view lays out like an
 * empty frame.
 */
package com.mitavik.yundianchong.widget.ceclyviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Placeholder for the advertisement banner of the stake detail page; it shows nothing.
 */
public class AdvertisementCycleViewPager extends FrameLayout {

    public AdvertisementCycleViewPager(Context context) {
        super(context);
    }

    public AdvertisementCycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvertisementCycleViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
