/*
 * Connects a PhotoHolder to its grid cell. bind finds the image view by id and casts it into
 * imgContent, and unbind clears the field.
 */
package com.mitavik.yundianchong.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;

public class PhotoHolder$$ViewBinder<T extends com.mitavik.yundianchong.holder.PhotoHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_content, "field 'imgContent'");
    target.imgContent = finder.castView(view, R.id.img_content, "field 'imgContent'");
  }

  @Override public void unbind(T target) {
    target.imgContent = null;
  }
}
