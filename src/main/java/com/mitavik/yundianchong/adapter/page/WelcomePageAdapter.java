/*
 * Feeds the guide's pager a fixed list of fragments: position i shows fragments.get(i), and the
 * page count is the list size, so the list passed in must not be null.
 */
package com.mitavik.yundianchong.adapter.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the first-run guide, one fragment each.
 */
public class WelcomePageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public WelcomePageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
