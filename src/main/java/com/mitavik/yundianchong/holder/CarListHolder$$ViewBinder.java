/*
 * Connects a CarListHolder to its row view. bind finds the icon and name views by id inside the
 * source and casts each into the matching holder field, and unbind sets both fields back to null.
 */
package com.mitavik.yundianchong.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;

public class CarListHolder$$ViewBinder<T extends com.mitavik.yundianchong.holder.CarListHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id,
    // instead of leaving the field null.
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
