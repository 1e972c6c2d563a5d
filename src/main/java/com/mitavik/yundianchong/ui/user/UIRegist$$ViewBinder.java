/*
 * Wires the registration screen's layout views into the fields of a UIRegist instance, and routes
 * clicks on the code button, the register button and the login text to its single onClick. bind
 * must run after the layout is set, because each lookup requires the view to already exist. unbind
 * later clears the same eleven fields, so the activity no longer holds references to the views.
 */
package com.mitavik.yundianchong.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.widget.AutoButton;

public class UIRegist$$ViewBinder<T extends com.mitavik.yundianchong.ui.user.UIRegist> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, and
    // castView converts the view to the field's declared type. A layout change that drops or
    // retypes a view therefore surfaces here, at bind time.
    view = finder.findRequiredView(source, R.id.edit_username, "field 'editUsername'");
    target.editUsername = finder.castView(view, R.id.edit_username, "field 'editUsername'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.edit_code, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onClick'");
    target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
    // Each of the three click listeners forwards the clicked view to the same onClick, which then
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_two, "field 'viewTwo'");
    // Fields declared as plain View need no cast, so the found view is assigned directly.
    target.viewTwo = view;
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'editPwd'");
    target.editPwd = finder.castView(view, R.id.edit_pwd, "field 'editPwd'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.img_choose, "field 'imgChoose'");
    target.imgChoose = finder.castView(view, R.id.img_choose, "field 'imgChoose'");
    view = finder.findRequiredView(source, R.id.txt_xy, "field 'txtXy'");
    target.txtXy = finder.castView(view, R.id.txt_xy, "field 'txtXy'");
    view = finder.findRequiredView(source, R.id.txt_bszj_xy, "field 'txtBszjXy'");
    target.txtBszjXy = finder.castView(view, R.id.txt_bszj_xy, "field 'txtBszjXy'");
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onClick'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
    // Attaching a click listener also makes the view clickable, which is why UIRegist disables
    // btnRegist only after binding. The debouncing wrapper drops a second click that arrives
    // before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_login, "field 'txtLogin' and method 'onClick'");
    target.txtLogin = finder.castView(view, R.id.txt_login, "field 'txtLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.editUsername = null;
    target.editCode = null;
    target.btnCode = null;
    target.viewTwo = null;
    target.editPwd = null;
    target.view = null;
    target.imgChoose = null;
    target.txtXy = null;
    target.txtBszjXy = null;
    target.btnRegist = null;
    target.txtLogin = null;
  }
}
