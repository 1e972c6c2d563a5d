/*
 * Connects the UIBindPhone screen's fields to the views in the layout held by source, and attaches
 * click listeners to the reset button and the check box. Each required view is found by id and
 * cast to its field's type; the description string names the field for the error raised on a
 * missing view or a wrong type. unbind clears the eight fields set here. bind has to run after the
 * layout is set, as UIBindPhone.initView does.
 */
package com.mitavik.yundianchong.ui.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.widget.AutoButton;
import com.mitavik.yundianchong.widget.AutoImageView;

public class UIBindPhone$$ViewBinder<T extends UIBindPhone> implements ButterKnife.ViewBinder<T> {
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
    // A click on the reset button goes to target.onClick, which opens UIAuthOldPhone.
    view = finder.findRequiredView(source, R.id.btn_reset_phone, "field 'btnResetPhone' and method 'onClick'");
    target.btnResetPhone = finder.castView(view, R.id.btn_reset_phone, "field 'btnResetPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The check box also gets a click listener, but target.onClick has no case for its id. Its
    // real work is done by the checked-change listener that UIBindPhone adds.
    view = finder.findRequiredView(source, R.id.is_move_phone, "field 'isMovePhone' and method 'onClick'");
    target.isMovePhone = finder.castView(view, R.id.is_move_phone, "field 'isMovePhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'tvUserPhone'");
    target.tvUserPhone = finder.castView(view, R.id.tv_user_phone, "field 'tvUserPhone'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views.
    target.imgActionLeft = null;
    target.txtActionTitle = null;
    target.txtActionRight = null;
    target.imgRight = null;
    target.title = null;
    target.btnResetPhone = null;
    target.isMovePhone = null;
    target.tvUserPhone = null;
  }
}
