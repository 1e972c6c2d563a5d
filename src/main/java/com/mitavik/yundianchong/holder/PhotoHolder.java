/*
 * Shows one local photo in a grid cell. The holder's data is a file path, and refreshView hands it
 * to Glide as a file URI.
 */
package com.mitavik.yundianchong.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.util.UIUtils;
import com.mitavik.yundianchong.util.image.GlideImageLoaderUtil;

public class PhotoHolder extends BaseHolder<String> {

    @Bind(R.id.img_content)
    ImageView imgContent;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.view_griditem_photo);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshView() {
        String data = getData();
        GlideImageLoaderUtil.loadImageFromUrl(getContext(), "file://" + data, imgContent);
    }
}
