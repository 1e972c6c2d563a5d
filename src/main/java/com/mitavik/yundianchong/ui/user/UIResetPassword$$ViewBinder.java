/*
 * Connects the reset-password screen's views to the fields of a UIResetPassword activity and
 * routes their clicks to it. bind looks up seven views by id in the source, stores each one in the
 * matching target field and gives four of them a debouncing click listener that forwards to
 * target.onClick. unbind sets those same fields back to null.
 */
package com.mitavik.yundianchong.ui.user;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.widget.AutoButton;

public class UIResetPassword$$ViewBinder<T extends com.mitavik.yundianchong.ui.user.UIResetPassword> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws with the quoted description when an id is absent, so the layout must
   * hold all seven ids. The local view is reused, so each listener is attached right after its own
   * lookup and before the next one replaces it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_old_pws, "field 'editOldPws' and method 'onClick'");
    target.editOldPws = finder.castView(view, R.id.edit_old_pws, "field 'editOldPws'");
    // All four listeners call the same target.onClick, which has to tell the views apart by their
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view, view1 and view2 are stored as plain View without a cast and get no click listener.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.edit_new_pws, "field 'editNewPws' and method 'onClick'");
    target.editNewPws = finder.castView(view, R.id.edit_new_pws, "field 'editNewPws'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.edit_new_pws_again, "field 'editNewPwsAgain' and method 'onClick'");
    target.editNewPwsAgain = finder.castView(view, R.id.edit_new_pws_again, "field 'editNewPwsAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.editOldPws = null;
    target.view = null;
    target.editNewPws = null;
    target.view1 = null;
    target.editNewPwsAgain = null;
    target.view2 = null;
    target.btnCommit = null;
  }
}
