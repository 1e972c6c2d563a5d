/*
 * Shows one image folder as a list row. refreshView writes the folder name followed by its size in
 * parentheses, styled through an HTML string.
 */
package com.mitavik.yundianchong.holder;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.entity.other.ImgFolderEntity;
import com.mitavik.yundianchong.util.UIUtils;

public class ImgFolderHolder extends BaseHolder<ImgFolderEntity> {

    @Bind(R.id.tv_name)
    TextView tvName;

    @Override
    protected View initView() {
        View view = UIUtils.inflate(R.layout.view_listitem_folder);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshView() {
        ImgFolderEntity data = getData();
        tvName.setText(data.getName());
        // Html.fromHtml returns one styled span. For a folder named Camera with size 12, the text
        // becomes "Camera(12)", with the name in #333333 and the count in #666666.
        tvName.setText(Html.fromHtml("<font color=\"#333333\" size=\"56\">" + data.getName() + "</font>"
                + "<font size=\"14\" color=\"#666666\">" + "(" + data.getSize() + ")" + "</font>"));

    }

}
