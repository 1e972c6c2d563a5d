/*
 * Binds UISettingHost's host field and confirm button from the layout, and sends debounced button
 * clicks to the activity's onClick(), which takes no arguments. findRequiredView fails with the
 * given description if either id is missing, and unbind nulls both fields.
 */
package com.mitavik.yundianchong.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mitavik.yundianchong.R;

public class UISettingHost$$ViewBinder<T extends com.mitavik.yundianchong.ui.user.UISettingHost> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_host, "field 'editHost'");
    target.editHost = finder.castView(view, R.id.edit_host, "field 'editHost'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target method takes no View, so the clicked view p0 is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.editHost = null;
    target.btnSure = null;
  }
}
