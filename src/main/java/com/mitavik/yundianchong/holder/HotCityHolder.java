/*
 * Renders one hot city as a grid cell. refreshView writes the city name and then styles it by the
 * check flag: theme colour with a check icon on the right when checked, and black text with no
 * drawables otherwise.
 */
package com.mitavik.yundianchong.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.entity.response.HotCityResponse;
import com.mitavik.yundianchong.util.LogUtil;
import com.mitavik.yundianchong.util.UIUtils;

public class HotCityHolder extends BaseHolder<HotCityResponse> {


    @Bind(R.id.tv_city)
    TextView tvCity;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.view_griditem_hot_city);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshView() {
        HotCityResponse data = getData();
        tvCity.setText(data.getCity());

        if (data.isCheck()) {
            LogUtil.e("选中");
            tvCity.setTextColor(UIUtils.getColor(R.color.theme_color));
            Drawable drawable = UIUtils.getDrawable(R.drawable.ic_list_check);
            // Bounds must be set before setCompoundDrawables; otherwise the icon has zero size and
            // does not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCity.setCompoundDrawables(null, null, drawable, null);
        } else {
            // The unchecked branch resets the colour and removes every compound drawable, undoing
            // any earlier checked styling on this cell.
            tvCity.setTextColor(UIUtils.getColor(R.color.black1));
            Drawable drawable = UIUtils.getDrawable(R.drawable.ic_list_check);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCity.setCompoundDrawables(null, null, null, null);
        }
    }


}
