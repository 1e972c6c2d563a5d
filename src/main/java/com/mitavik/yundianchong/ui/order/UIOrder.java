/*
 * Shows the user's orders in four tabs, each an OrderFragment for one status key. The fragments
 * are paged by a ViewPager linked to a TabLayout. All setup happens in initView, and initData does
 * nothing.
 */
package com.mitavik.yundianchong.ui.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.adapter.page.MyFragmentPagerAdapter;
import com.mitavik.yundianchong.fragment.page.OrderFragment;
import com.mitavik.yundianchong.ui.MySwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class UIOrder extends MySwipeBackActivity {


    @Bind(R.id.tl_top)
    TabLayout tlTop;
    @Bind(R.id.vp_content)
    ViewPager vpContent;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_order);
        ButterKnife.bind(this);
        initTitle("我的订单");
        setViewPage();
        // Linking after setViewPage lets the tab strip build its tabs from the adapter already set
        // on the pager.
        tlTop.setupWithViewPager(vpContent);
        setIsNeedClose(vpContent);


    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    private void setViewPage() {
        // Titles pair by index with the fragments added below: pending payment, pending use,
        // pending settlement, completed. Both lists must keep the same length and order.
        String[] titles = {"待支付", "待使用", "待结算", "已完成"};
        List<Fragment> contents = new ArrayList<Fragment>();

        contents.add(OrderFragment.getInstance("pendingDeposit"));
        contents.add(OrderFragment.getInstance("pendingUse"));
        contents.add(OrderFragment.getInstance("pendingSettlement"));
        contents.add(OrderFragment.getInstance("completed"));


        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), titles, contents);
        vpContent.setAdapter(mAdapter);
        // A limit of 3 with four pages keeps every page's fragment alive from any position, so
        // switching tabs never rebuilds an order list.
        vpContent.setOffscreenPageLimit(3);


    }
}
