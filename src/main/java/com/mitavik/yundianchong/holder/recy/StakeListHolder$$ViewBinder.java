/*
 * Binds the state image, state text, state container and name view of this package's
 * StakeListHolder to its fields, looking each id up in the item view and casting it to the field's
 * type; unbind nulls the same four fields. Each id must be present, since findRequiredView fails
 * on a missing one.
 */
package com.mitavik.yundianchong.holder.recy;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;

public class StakeListHolder$$ViewBinder<T extends StakeListHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_state, "field 'imgState'");
    target.imgState = finder.castView(view, R.id.img_state, "field 'imgState'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.rel_state, "field 'relState'");
    target.relState = finder.castView(view, R.id.rel_state, "field 'relState'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override
  public void unbind(T target) {
    target.imgState = null;
    target.tvState = null;
    target.relState = null;
    target.tvName = null;
  }
}
