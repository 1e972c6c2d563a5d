/*
 * Runs the launch screen. When UserPre reports a first run, it shows a three-page introduction in
 * a ViewPager. Otherwise it shows a loading background and opens UIMain after 1.5 seconds.
 * initView must run before initData, because initData uses the pager and layout that ButterKnife
 * binds there.
 */
package com.mitavik.yundianchong.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.adapter.page.WelcomePageAdapter;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.fragment.page.OneFragement;
import com.mitavik.yundianchong.fragment.page.ThreeFragement;
import com.mitavik.yundianchong.fragment.page.TwoFragement;
import com.mitavik.yundianchong.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class UIWelcome extends BaseActivity {


    @Bind(R.id.vp_content)
    ViewPager vpContent;
    @Bind(R.id.lin_main)
    LinearLayout linMain;
    WelcomePageAdapter welcomePageAdapter;
    private List<Fragment> fragments;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_welcome);
        // This fills vpContent and linMain; both are dereferenced in initData, which would throw
        // on null without this call.
        ButterKnife.bind(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        boolean isOne = UserPre.getIsOne();
        if (isOne) {
            fragments = new ArrayList<Fragment>();
            fragments.add(new OneFragement());
            fragments.add(new TwoFragement());
            fragments.add(new ThreeFragement());
            // The activity's own fragment manager is passed, so the introduction pages are
            // attached to this activity.
            welcomePageAdapter = new WelcomePageAdapter(getSupportFragmentManager(), fragments );
            vpContent.setAdapter(welcomePageAdapter);
        } else {
            linMain.setBackgroundResource(R.drawable.loading);

            // The delay is 1500 ms. Calling finish after starting UIMain takes the splash off the
            // back stack, so Back will not return to it.
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(UIWelcome.this, UIMain.class);
                    finish();
                }
            }, 1500);
        }


    }

}
