package com.mitavik.yundianchong.ui.user;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.widget.PullToLoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Binds UIMyCarList fields only; clicks come from the base class. Each id must exist in ui_my_car,
 * because findRequiredView fails on a missing view.
 */
public class UIMyCarList$$ViewBinder<T extends UIMyCarList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.lv_content, "field 'lvContent'");
    view = finder.findRequiredView(source, R.id.fl_main, "field 'flMain'");
    target.flMain = finder.castView(view, R.id.fl_main, "field 'flMain'");
    view = finder.findRequiredView(source, R.id.ptr_main, "field 'ptrMain'");
    target.ptrMain = finder.castView(view, R.id.ptr_main, "field 'ptrMain'");
  }

  /**
   * Nulls every field set in bind.
   */
  @Override public void unbind(T target) {
    target.lvContent = null;
    target.flMain = null;
    target.ptrMain = null;
  }
}
