/*
 * Wires UIForgetPassword's seven view fields to the views of its layout and routes clicks on the
 * code and commit buttons to the target's onClick, which switches on the view id. unbind sets
 * every bound field back to null.
 */
package com.mitavik.yundianchong.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.widget.AutoButton;

public class UIForgetPassword$$ViewBinder<T extends com.mitavik.yundianchong.ui.user.UIForgetPassword> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is missing from the layout, so
    // every view listed here must be present.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.edit_username, "field 'editUsername'");
    target.editUsername = finder.castView(view, R.id.edit_username, "field 'editUsername'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.edit_code, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
    target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap triggers a single onClick; the commit button gets the same listener type.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'editPwd'");
    target.editPwd = finder.castView(view, R.id.edit_pwd, "field 'editPwd'");
    view = finder.findRequiredView(source, R.id.edit_password_again, "field 'editPasswordAgain'");
    target.editPasswordAgain = finder.castView(view, R.id.edit_password_again, "field 'editPasswordAgain'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onClick'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.editUsername = null;
    target.editCode = null;
    target.btnCode = null;
    target.editPwd = null;
    target.editPasswordAgain = null;
    target.btnCommit = null;
  }
}
