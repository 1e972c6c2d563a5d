/*
 * Connects UICommonEdit's editor and right-hand title action fields to views of the inflated
 * layout, and clears both references again on unbind.
 */
package com.mitavik.yundianchong.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.widget.ClearInputEditText;

public class UICommonEdit$$ViewBinder<T extends com.mitavik.yundianchong.ui.user.UICommonEdit> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with the quoted field description if the id is absent, so
    // both views must exist in the layout the target uses.
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.edit_content, "field 'editContent'");
    view = finder.findRequiredView(source, R.id.txt_action_right, "field 'txtActionRight'");
    target.txtActionRight = finder.castView(view, R.id.txt_action_right, "field 'txtActionRight'");
  }

  @Override public void unbind(T target) {
    target.editContent = null;
    target.txtActionRight = null;
  }
}
