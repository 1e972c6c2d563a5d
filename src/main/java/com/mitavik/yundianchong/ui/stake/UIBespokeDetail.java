/*
 * Shows the booking details page: inflates its layout and sets the title, with no data loaded.
 */
package com.mitavik.yundianchong.ui.stake;

import android.os.Bundle;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.ui.MySwipeBackActivity;

public class UIBespokeDetail extends MySwipeBackActivity {
    @Override
    protected void initView() {
        setContentView(R.layout.ui_bsepoke_detail);
        initTitle("预约信息");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
