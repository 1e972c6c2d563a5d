/*
 * Shows one car model as a list row, reusing the car item layout that brand rows use. initView
 * inflates and binds the icon and name fields, and refreshView writes the model's name from the
 * nested ModelsBean.
 */
package com.mitavik.yundianchong.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.entity.response.user.CarBrandListResponse;
import com.mitavik.yundianchong.util.UIUtils;

public class CarModelListHolder extends BaseHolder<CarBrandListResponse.ResultObjectBean.ModelsBean> {


    @Bind(R.id.img_icon)
    ImageView imgIcon;
    @Bind(R.id.tv_name)
    TextView tvName;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.view_listitem_car);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshView() {
        CarBrandListResponse.ResultObjectBean.ModelsBean data = getData();
        // Model rows carry no icon, so the shared icon view is hidden and takes up no space.
        imgIcon.setVisibility(View.GONE);
        tvName.setText(data.getName());

    }

}
