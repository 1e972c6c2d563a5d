/*
 * Shows one car brand as a list row. initView inflates the car item layout and binds the icon and
 * name fields, and refreshView fills them from the ResultObjectBean currently held.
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

public class CarListHolder extends BaseHolder<CarBrandListResponse.ResultObjectBean> {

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
        CarBrandListResponse.ResultObjectBean data = getData();

        tvName.setText(data.getName());
        // CarModelListHolder inflates the same layout and hides this icon, so brand rows make it
        // visible on every refresh.
        imgIcon.setVisibility(View.VISIBLE);

    }

}
