/*
 * Copies the welcome screen's pager and root layout out of the inflated view into UIWelcome's
 * fields, and nulls them again on unbind.
 */
package com.mitavik.yundianchong.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;

public class UIWelcome$$ViewBinder<T extends UIWelcome> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without either id fails here with an error naming the
    // field.
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
    view = finder.findRequiredView(source, R.id.lin_main, "field 'linMain'");
    target.linMain = finder.castView(view, R.id.lin_main, "field 'linMain'");
  }

  @Override public void unbind(T target) {
    target.vpContent = null;
    target.linMain = null;
  }
}
