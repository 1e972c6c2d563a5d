/*
 * Looks up the order screen's tab strip and pager in the inflated layout and casts them into
 * UIOrder's fields; unbind nulls both. A layout missing either id fails binding with an error
 * naming the field.
 */
package com.mitavik.yundianchong.ui.order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;

public class UIOrder$$ViewBinder<T extends UIOrder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_top, "field 'tlTop'");
    target.tlTop = finder.castView(view, R.id.tl_top, "field 'tlTop'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
  }

  @Override public void unbind(T target) {
    target.tlTop = null;
    target.vpContent = null;
  }
}
