/*
 * Page fragment whose own code only sets fragment_around_server as content. Its view and data
 * hooks are empty.
 */
package com.mitavik.yundianchong.fragment.page;

import android.os.Bundle;
import android.view.View;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.fragment.BaseFragment;

public class AroundServerFragment extends BaseFragment {
    @Override
    protected void onFragmentCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.fragment_around_server);
    }
    
    /**
     * Takes no arguments, so every instance starts the same.
     */
    public static  AroundServerFragment getInstance(){
        AroundServerFragment aroundServerFragment = new AroundServerFragment();
        return aroundServerFragment;
    }
    @Override
    protected void initView(View view)
    {

    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {

    }
}
