/*
 * Connects a UINameAuth screen to its layout. bind looks up each view by resource id, casts it to
 * the type of the matching field and stores it on the target; unbind later clears the same
 * nineteen fields. Three views, ivPapersSelect, tvPapersCommit and view, also get click listeners
 * that forward to target.onClick, so the screen's single switch handles all of them. bind needs
 * the target's content view to be set already, because every lookup is required.
 */
package com.mitavik.yundianchong.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.widget.AutoImageView;

public class UINameAuth$$ViewBinder<T extends UINameAuth> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with an error naming the quoted field when the
   * id is absent from source. A layout that lacks any of these ids therefore stops binding at that
   * point rather than leaving a null field. The same local view is reused for every step, and
   * castView uses the quoted text only in its own error if the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.tv_papers_type, "field 'tvPapersType'");
    target.tvPapersType = finder.castView(view, R.id.tv_papers_type, "field 'tvPapersType'");
    view = finder.findRequiredView(source, R.id.btn_auth_idcard, "field 'btnAuthIdcard'");
    target.btnAuthIdcard = finder.castView(view, R.id.btn_auth_idcard, "field 'btnAuthIdcard'");
    view = finder.findRequiredView(source, R.id.btn_auth_account, "field 'btnAuthAccount'");
    target.btnAuthAccount = finder.castView(view, R.id.btn_auth_account, "field 'btnAuthAccount'");
    view = finder.findRequiredView(source, R.id.btn_auth_driver, "field 'btnAuthDriver'");
    target.btnAuthDriver = finder.castView(view, R.id.btn_auth_driver, "field 'btnAuthDriver'");
    view = finder.findRequiredView(source, R.id.btn_auth_passport, "field 'btnAuthPassport'");
    target.btnAuthPassport = finder.castView(view, R.id.btn_auth_passport, "field 'btnAuthPassport'");
    view = finder.findRequiredView(source, R.id.btn_auth_type, "field 'btnAuthType'");
    target.btnAuthType = finder.castView(view, R.id.btn_auth_type, "field 'btnAuthType'");
    view = finder.findRequiredView(source, R.id.tv_papers_name, "field 'tvPapersName'");
    target.tvPapersName = finder.castView(view, R.id.tv_papers_name, "field 'tvPapersName'");
    view = finder.findRequiredView(source, R.id.et_papers_name, "field 'etPapersName'");
    target.etPapersName = finder.castView(view, R.id.et_papers_name, "field 'etPapersName'");
    view = finder.findRequiredView(source, R.id.tv_papers_num, "field 'tvPapersNum'");
    target.tvPapersNum = finder.castView(view, R.id.tv_papers_num, "field 'tvPapersNum'");
    view = finder.findRequiredView(source, R.id.et_papers_num, "field 'etPapersNum'");
    target.etPapersNum = finder.castView(view, R.id.et_papers_num, "field 'etPapersNum'");
    // The description names both the field and onClick because this view serves both roles. The
    // listener is attached after the field is set. DebouncingOnClickListener drops a repeat click
    // that arrives before its posted reset runs, so a quick double tap opens the photo picker
    // once.
    view = finder.findRequiredView(source, R.id.iv_papers_select, "field 'ivPapersSelect' and method 'onClick'");
    target.ivPapersSelect = finder.castView(view, R.id.iv_papers_select, "field 'ivPapersSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_papers_commit, "field 'tvPapersCommit' and method 'onClick'");
    target.tvPapersCommit = finder.castView(view, R.id.tv_papers_commit, "field 'tvPapersCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_name_auth, "field 'linNmaeAuth'");
    target.linNmaeAuth = finder.castView(view, R.id.lin_name_auth, "field 'linNmaeAuth'");
    // view is stored without castView because the field's declared type is plain View. It still
    // gets the forwarding listener, and its clicks land in the default branch of
    // UINameAuth.onClick.
    view = finder.findRequiredView(source, R.id.view, "field 'view' and method 'onClick'");
    target.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind set, in the same order, so the target no longer holds the views
   * after unbind; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.imgActionLeft = null;
    target.txtActionTitle = null;
    target.txtActionRight = null;
    target.imgRight = null;
    target.title = null;
    target.tvPapersType = null;
    target.btnAuthIdcard = null;
    target.btnAuthAccount = null;
    target.btnAuthDriver = null;
    target.btnAuthPassport = null;
    target.btnAuthType = null;
    target.tvPapersName = null;
    target.etPapersName = null;
    target.tvPapersNum = null;
    target.etPapersNum = null;
    target.ivPapersSelect = null;
    target.tvPapersCommit = null;
    target.linNmaeAuth = null;
    target.view = null;
  }
}
