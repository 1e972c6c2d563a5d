/*
 * Backs a ViewPager with a fixed list of fragments and matching tab titles, where the page count
 * comes from the fragment list and each title from the same index in the tabs array.
 */
package com.mitavik.yundianchong.adapter.page;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment适配器
 */

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {


	private String[] tabs;
	private List<Fragment> lists;

	public MyFragmentPagerAdapter(FragmentManager fragmentManager, String[] tabs, List<Fragment> lists) {
		super(fragmentManager);
		this.tabs = tabs;
		this.lists = lists;
	}

	/**
	 * Stamps the position under key "Tag" into a new Bundle and replaces the stored fragment's
	 * arguments with it on every call, then returns that same stored instance rather than a new
	 * fragment.
	 */
	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		bundle.putInt("Tag",position);
		Fragment fragment = lists.get(position);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	/**
	 * The tabs array needs at least as many entries as lists; a shorter array throws
	 * ArrayIndexOutOfBoundsException here.
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		return tabs[position];
	}

}
