/*
 * Connects a RechargeValueHolder to its grid cell. bind finds the amount text view by id and casts
 * it into tvValue, and unbind sets it back to null.
 */
package com.mitavik.yundianchong.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;

public class RechargeValueHolder$$ViewBinder<T extends com.mitavik.yundianchong.holder.RechargeValueHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'");
    target.tvValue = finder.castView(view, R.id.tv_value, "field 'tvValue'");
  }

  @Override public void unbind(T target) {
    target.tvValue = null;
  }
}
