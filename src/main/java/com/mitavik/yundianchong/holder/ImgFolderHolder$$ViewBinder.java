/*
 * Connects an ImgFolderHolder to its row view. bind finds the name text view by id and casts it
 * into tvName, and unbind sets it back to null.
 */
package com.mitavik.yundianchong.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;

public class ImgFolderHolder$$ViewBinder<T extends com.mitavik.yundianchong.holder.ImgFolderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
  }
}
