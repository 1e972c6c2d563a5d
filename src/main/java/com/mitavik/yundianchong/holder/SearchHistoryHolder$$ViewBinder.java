/*
 * Connects a SearchHistoryHolder to its row view. bind finds the name text and the delete icon by
 * id and casts them into the holder's fields, and unbind nulls both fields.
 */
package com.mitavik.yundianchong.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;

public class SearchHistoryHolder$$ViewBinder<T extends com.mitavik.yundianchong.holder.SearchHistoryHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // The delete icon must be an ImageView, or the cast fails with the field named in the message.
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.ivDelete = null;
  }
}
