/*
 * Renders a CompositeBean as a selectable row. refreshView writes the name and then styles it from
 * the bean's check flag: checked rows get the theme colour and a trailing check icon, and
 * unchecked rows get black text and no icon.
 */
package com.mitavik.yundianchong.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.entity.comm.CompositeBean;
import com.mitavik.yundianchong.util.LogUtil;
import com.mitavik.yundianchong.util.UIUtils;

public class CompositeHolder extends BaseHolder<CompositeBean> {
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.view_divide)
    View viewDivide;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.view_listitem_composite);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshView() {
        CompositeBean data = getData();


        tvName.setText(data.getName());

        int totalNumber = getTotalNumber();

        LogUtil.e("totalNumber" + totalNumber);

        if (data.isCheck()) {
            LogUtil.e("选中");
            tvName.setTextColor(UIUtils.getColor(R.color.theme_color));
            Drawable drawable = UIUtils.getDrawable(R.drawable.ic_list_check);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to the icon's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvName.setCompoundDrawables(null, null, drawable, null);
        } else {
            // Both branches set the colour and the drawables, so whatever an earlier refresh of
            // this holder left behind is overwritten.
            tvName.setTextColor(UIUtils.getColor(R.color.black1));
            tvName.setCompoundDrawables(null, null, null, null);
        }
    }

}
