/*
 * Connects a HotCityHolder to its grid cell. bind finds the city text view by id and casts it into
 * tvCity, and unbind clears that field.
 */
package com.mitavik.yundianchong.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;

public class HotCityHolder$$ViewBinder<T extends com.mitavik.yundianchong.holder.HotCityHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
  }

  @Override public void unbind(T target) {
    target.tvCity = null;
  }
}
