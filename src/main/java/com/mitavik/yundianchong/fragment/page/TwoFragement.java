/*
 * Fills the page with the fragement_two layout only; its view and data setup hooks are left empty,
 * so it binds nothing and loads nothing.
 */
package com.mitavik.yundianchong.fragment.page;

import android.os.Bundle;
import android.view.View;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.fragment.BaseFragment;

public class TwoFragement extends BaseFragment {


    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragement_two);

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {


    }
}
