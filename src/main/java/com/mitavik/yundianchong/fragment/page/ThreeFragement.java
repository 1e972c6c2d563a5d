/*
 * Shows the last guide page and waits for its start button; all the work happens in onClick.
 */
package com.mitavik.yundianchong.fragment.page;

import android.os.Bundle;
import android.view.View;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.fragment.BaseFragment;
import com.mitavik.yundianchong.ui.UIMain;

/**
 * Last guide page: its button ends the first run and opens UIMain.
 */
public class ThreeFragement extends BaseFragment {

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragement_three);
    }

    @Override
    protected void initView(View view) {
        // The button is the only click source, and its clicks go to this fragment's onClick.
        view.findViewById(R.id.btn_start).setOnClickListener(this);
    }

    /**
     * The page loads nothing.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_start) {
            // Cleared so later starts skip the guide pages.
            UserPre.setIsOne(false);
            startActivity(getActivity(), UIMain.class, null);
            // Finishing the host activity removes the guide from the back stack, so Back from
            // UIMain does not return to it.
            getActivity().finish();
        }
    }
}
