/*
 * Shows one recharge amount as a selectable grid cell. refreshView writes the amount with a
 * currency suffix and switches the text colour and background together, depending on whether the
 * amount is selected.
 */
package com.mitavik.yundianchong.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.entity.other.RechargeValue;
import com.mitavik.yundianchong.util.UIUtils;

public class RechargeValueHolder extends BaseHolder<RechargeValue> {

    @Bind(R.id.tv_value)
    TextView tvValue;


    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.view_griditem_recharge);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshView() {
        RechargeValue data = getData();
        // The suffix is appended to the raw value; an amount of 50 shows as "50元".
        tvValue.setText(data.getValue() + "元");
        // Both branches set the colour and the background, so a cell's earlier selection styling
        // never survives a refresh.
        if (data.isSelect()) {
            tvValue.setTextColor(UIUtils.getColor(R.color.theme_color));
            tvValue.setBackgroundResource(R.drawable.shape_edit_theme);
        } else {
            tvValue.setTextColor(UIUtils.getColor(R.color.black1));
            tvValue.setBackgroundResource(R.drawable.shape_edit_gray);
        }

    }


}
