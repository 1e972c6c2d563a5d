/*
 * Binds the phone-rebinding screen's views to its fields: bind looks up each id, casts it to the
 * field's type and assigns it. The code and bind buttons also get a debouncing click listener that
 * forwards to the screen's onClick. unbind sets all nine fields back to null without removing
 * those listeners.
 */
package com.mitavik.yundianchong.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mitavik.yundianchong.R;

public class UIChangeBindPhone$$ViewBinder<T extends com.mitavik.yundianchong.ui.user.UIChangeBindPhone> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if the id is missing from the inflated layout, so the content
   * view must be set before this runs.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_action_left, "field 'imgActionLeft'");
    target.imgActionLeft = finder.castView(view, R.id.img_action_left, "field 'imgActionLeft'");
    view = finder.findRequiredView(source, R.id.txt_action_title, "field 'txtActionTitle'");
    target.txtActionTitle = finder.castView(view, R.id.txt_action_title, "field 'txtActionTitle'");
    view = finder.findRequiredView(source, R.id.txt_action_right, "field 'txtActionRight'");
    target.txtActionRight = finder.castView(view, R.id.txt_action_right, "field 'txtActionRight'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.edit_username, "field 'editUsername'");
    target.editUsername = finder.castView(view, R.id.edit_username, "field 'editUsername'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.edit_code, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
    target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
    // Both listeners call the same onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bind_phone, "field 'btnBindPhone' and method 'onClick'");
    target.btnBindPhone = finder.castView(view, R.id.btn_bind_phone, "field 'btnBindPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the field references; the views keep their click listeners.
   */
  @Override
  public void unbind(T target) {
    target.imgActionLeft = null;
    target.txtActionTitle = null;
    target.txtActionRight = null;
    target.imgRight = null;
    target.title = null;
    target.editUsername = null;
    target.editCode = null;
    target.btnCode = null;
    target.btnBindPhone = null;
  }
}
