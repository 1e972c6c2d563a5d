/*
 * Shows one station review in a RecyclerView row. initView binds the view fields to the item view
 * passed to the constructor, and refreshView writes the reviewer and the review text from the
 * current data item.
 */
package com.mitavik.yundianchong.holder.recy;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.entity.response.user.StakeEvaulateResponse;
import com.mitavik.yundianchong.util.UIUtils;

/**
 * 桩(充电站)评价
 */
public class StakeEvaulateHolder extends BaseRecyHolder<StakeEvaulateResponse.ResultObjectEntity> {
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_user)
    TextView tvUser;
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.rl_layout)
    RelativeLayout rlLayout;

    public StakeEvaulateHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        UIUtils.inflate(R.layout.ui_stake_evaulate);
        ButterKnife.bind(this, itemView);

    }


    @Override
    protected void refreshView() {
        StakeEvaulateResponse.ResultObjectEntity data = getData();
        // Only these two texts are set, and both values must be non-null because toString is
        // called on them; the avatar, rating bar and layout keep what the layout defines.
        tvUser.setText(data.getReviewFrom().toString());
        tvCount.setText(data.getContent().toString());

    }
}
