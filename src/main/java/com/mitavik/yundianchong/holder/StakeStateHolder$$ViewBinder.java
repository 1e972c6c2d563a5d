/*
 * Binds the four views of a StakeStateHolder row (state image, state text, state container and
 * name) to the holder's fields. Each id is looked up in the inflated layout and cast to the
 * field's type, and unbind nulls the same four fields. findRequiredView fails when an id is
 * missing, so every id must exist in the bound layout.
 */
package com.mitavik.yundianchong.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;

public class StakeStateHolder$$ViewBinder<T extends StakeStateHolder> implements ButterKnife.ViewBinder<T> {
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
