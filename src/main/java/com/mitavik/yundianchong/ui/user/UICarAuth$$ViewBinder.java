/*
 * Wires the car-authentication screen's views to its fields once its layout is set. bind looks up
 * each view by resource id, casts it to the field's type and stores it. For the brand text,
 * licence photo, submit button and overlay view it also adds a debouncing click listener that
 * forwards to the screen's onClick. unbind clears the same thirteen fields to null. bind must run
 * after the content view exists, because findRequiredView throws when an id is absent.
 */
package com.mitavik.yundianchong.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mitavik.yundianchong.R;

public class UICarAuth$$ViewBinder<T extends com.mitavik.yundianchong.ui.user.UICarAuth> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds in a fixed sequence; the shared local view is reused for each lookup, so each listener
   * is attached to the view found just before it.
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
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The description names both the field and the onClick method, so a missing view's error tells
    // which binding needed it.
    view = finder.findRequiredView(source, R.id.tv_brand, "field 'tvBrand' and method 'onClick'");
    target.tvBrand = finder.castView(view, R.id.tv_brand, "field 'tvBrand'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread re-enables
    // it, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_right, "field 'flRight'");
    target.flRight = finder.castView(view, R.id.fl_right, "field 'flRight'");
    view = finder.findRequiredView(source, R.id.dl_main, "field 'dlMain'");
    target.dlMain = finder.castView(view, R.id.dl_main, "field 'dlMain'");
    view = finder.findRequiredView(source, R.id.img_xsz, "field 'imgXsz' and method 'onClick'");
    target.imgXsz = finder.castView(view, R.id.img_xsz, "field 'imgXsz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_cph, "field 'editCph'");
    target.editCph = finder.castView(view, R.id.edit_cph, "field 'editCph'");
    view = finder.findRequiredView(source, R.id.edit_clsb, "field 'editClsb'");
    target.editClsb = finder.castView(view, R.id.edit_clsb, "field 'editClsb'");
    view = finder.findRequiredView(source, R.id.edit_fdj, "field 'editFdj'");
    target.editFdj = finder.castView(view, R.id.edit_fdj, "field 'editFdj'");
    // Stored without a cast, since the field's declared type is plain View.
    view = finder.findRequiredView(source, R.id.view, "field 'view' and method 'onClick'");
    target.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind set; the click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.imgActionLeft = null;
    target.txtActionTitle = null;
    target.txtActionRight = null;
    target.title = null;
    target.tvBrand = null;
    target.btnSubmit = null;
    target.flRight = null;
    target.dlMain = null;
    target.imgXsz = null;
    target.editCph = null;
    target.editClsb = null;
    target.editFdj = null;
    target.view = null;
  }
}
