/*
 * Connects a CompositeHolder to its row view. bind resolves the name text and the divider by id
 * from the source, and unbind clears both fields.
 */
package com.mitavik.yundianchong.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;

public class CompositeHolder$$ViewBinder<T extends com.mitavik.yundianchong.holder.CompositeHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    // No cast is needed here because the divider field is declared as a plain View.
    target.viewDivide = view;
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.viewDivide = null;
  }
}
