/*
 * Connects a CarModelListHolder to its row view. bind looks up the icon and name views by id in
 * the source and casts them into the holder's fields, and unbind nulls both fields again.
 */
package com.mitavik.yundianchong.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;

public class CarModelListHolder$$ViewBinder<T extends com.mitavik.yundianchong.holder.CarModelListHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, naming the field in its message.
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.imgIcon = null;
    target.tvName = null;
  }
}
