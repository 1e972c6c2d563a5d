/*
 * Page fragment that sets fragement_one as its content; its view and data hooks are empty, so the
 * layout is shown as inflated.
 */
package com.mitavik.yundianchong.fragment.page;

import android.os.Bundle;
import android.view.View;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.fragment.BaseFragment;

public class OneFragement extends BaseFragment
{

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.fragement_one);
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
