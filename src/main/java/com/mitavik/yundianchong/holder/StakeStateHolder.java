/*
 * Fills one selectable pile row from a StakeStateResponse: the state code picks an icon and a
 * Chinese label, and the choice flag turns a highlight background on or off.
 */
package com.mitavik.yundianchong.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.entity.response.StakeStateResponse;
import com.mitavik.yundianchong.util.UIUtils;

/**
 * 选择桩
 */
public class StakeStateHolder extends BaseHolder<StakeStateResponse> {

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.rel_state)
    RelativeLayout relState;
    @Bind(R.id.img_state)
    ImageView imgState;


    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.view_listitem_bespoke_stake);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshView() {
        StakeStateResponse data = getData();
        // state must be non-null. A code other than the four below is shown as it is, and the icon
        // keeps whatever the image view showed before.
        String state = data.getState();

        if (state.equals("free")) {
            state = "空闲中";
            imgState.setImageResource(R.drawable.icon_stake_free);
        } else if (state.equals("working")) {
            imgState.setImageResource(R.drawable.icon_stake_use);
            state = "充电中";
        } else if (state.equals("unlink")) {
            imgState.setImageResource(R.drawable.icon_bespoke_stake);
            state = "未联网";
        } else if (state.equals("stop")) {
            imgState.setImageResource(R.drawable.icon_stake_bad);
            state = "维护中";
        }
        tvState.setText(state);

        // Both branches set the background so the highlight always matches the current flag;
        // resource 0 removes any background.
        if (data.isChoice()) {
            relState.setBackgroundResource(R.drawable.shape_radius_yellow);
        } else {
            relState.setBackgroundResource(0);
        }
    }
}
