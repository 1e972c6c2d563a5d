/*
 * Shows one charging pile in a RecyclerView list. initView binds the fields to the item view, and
 * refreshView writes the pile port name and maps its status code to an icon and a Chinese label.
 */
package com.mitavik.yundianchong.holder.recy;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.entity.response.stake.StakeResponse;
import com.mitavik.yundianchong.util.UIUtils;

/**
 * 桩(快充慢充列表)
 */
public class StakeListHolder extends BaseRecyHolder<StakeResponse.ResultObjectBean.StakeListBean> {

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.rel_state)
    RelativeLayout relState;
    @Bind(R.id.img_state)
    ImageView imgState;

    public StakeListHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        UIUtils.inflate(R.layout.view_recyitem_stake_list);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void refreshView() {
        StakeResponse.ResultObjectBean.StakeListBean data = getData();

        tvName.setText(data.getStakePortName());

        int number = (int) (1 + Math.random() * (4 - 1 + 1));

        // A null status throws here, as a switch on a null String does. A status not listed leaves
        // the icon and text the row showed before.
        switch (data.getStatus()) {
            case "free":
                imgState.setImageResource(R.drawable.icon_stake_free);
                tvState.setText("空闲中");
                break;
            case "working":
            // locked is shown the same as working, with the in-use icon and label.
            case "locked":
                imgState.setImageResource(R.drawable.icon_stake_use);
                tvState.setText("充电中");
                break;
            case "stop":
                imgState.setImageResource(R.drawable.icon_stake_bad);
                tvState.setText("已损坏");
                break;
            case "unlink":
                imgState.setImageResource(R.drawable.icon_bespoke_stake);
                tvState.setText("未联网");
                break;
        }

    }
}
