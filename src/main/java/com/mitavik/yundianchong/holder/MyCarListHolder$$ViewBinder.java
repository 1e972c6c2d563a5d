/*
 * Connects a MyCarListHolder to its row view. bind resolves seven views by id from the source,
 * covering the delete button, the swipe container, the logo, the name, the model and state texts
 * and the clickable item layout, and casts each into the holder's field. unbind nulls all seven
 * fields so the holder keeps no view references after release.
 */
package com.mitavik.yundianchong.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;

public class MyCarListHolder$$ViewBinder<T extends com.mitavik.yundianchong.holder.MyCarListHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    // The swipe container is cast to the holder's SwipView field type; a different view class at
    // this id fails the cast.
    view = finder.findRequiredView(source, R.id.swipview, "field 'swipview'");
    target.swipview = finder.castView(view, R.id.swipview, "field 'swipview'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_model, "field 'tvModel'");
    target.tvModel = finder.castView(view, R.id.tv_model, "field 'tvModel'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    // The item layout is the view whose click listener the holder swaps for rejected cars.
    view = finder.findRequiredView(source, R.id.lin_carlist_item, "field 'linCarlistItem'");
    target.linCarlistItem = finder.castView(view, R.id.lin_carlist_item, "field 'linCarlistItem'");
  }

  @Override public void unbind(T target) {
    target.tvDelete = null;
    target.swipview = null;
    target.ivIcon = null;
    target.tvName = null;
    target.tvModel = null;
    target.tvState = null;
    target.linCarlistItem = null;
  }
}
