/*
 * Inflates the brand list-item layout for a BrandResponse row and binds this holder to the
 * returned view through ButterKnife; refreshView reads the current bean without updating any view.
 */
package com.mitavik.yundianchong.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.entity.response.BrandResponse;
import com.mitavik.yundianchong.util.UIUtils;

public class BrandHolder extends BaseHolder<BrandResponse> {


    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.view_listitem_brand);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshView() {
        BrandResponse data = getData();

    }

}
