/*
 * Binds the ListView with id lv_content to the list screen's lvContent field, throwing if the
 * layout lacks it, and sets the field back to null on unbind.
 */
package com.mitavik.yundianchong.ui.stake;

import android.view.View;

import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;

public class UIStakeList$$ViewBinder<T extends com.mitavik.yundianchong.ui.stake.UIStakeList> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.lv_content, "field 'lvContent'");
  }

  @Override
  public void unbind(T target) {
    target.lvContent = null;
  }
}
