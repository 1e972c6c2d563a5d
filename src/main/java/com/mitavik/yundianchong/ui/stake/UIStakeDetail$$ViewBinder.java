/*
 * Binds the stake detail screen's seven view fields by id on the target and wires three of them
 * (back, share, collection) to the target's single onClick, which switches on the view id; unbind
 * sets each field back to null. findRequiredView throws when the id is absent from the inflated
 * layout, so an id renamed in the layout but not in the activity fails as soon as bind runs.
 */
package com.mitavik.yundianchong.ui.stake;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mitavik.yundianchong.R;

public class UIStakeDetail$$ViewBinder<T extends com.mitavik.yundianchong.ui.stake.UIStakeDetail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error message when this id is missing.
    view = finder.findRequiredView(source, R.id.img_action_left, "field 'imgActionLeft' and method 'onClick'");
    target.imgActionLeft = finder.castView(view, R.id.img_action_left, "field 'imgActionLeft'");
    // The debouncing listener drops further taps until the current click has been dispatched on
    // the main thread, so a quick double tap on back, share or collection reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_action_title, "field 'txtActionTitle'");
    target.txtActionTitle = finder.castView(view, R.id.txt_action_title, "field 'txtActionTitle'");
    view = finder.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
    target.imgShare = finder.castView(view, R.id.img_share, "field 'imgShare'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_collection, "field 'imgCollection' and method 'onClick'");
    target.imgCollection = finder.castView(view, R.id.img_collection, "field 'imgCollection'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tl_top, "field 'tlTop'");
    target.tlTop = finder.castView(view, R.id.tl_top, "field 'tlTop'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
  }

  /**
   * Clears exactly the seven fields set in bind; the click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.imgActionLeft = null;
    target.txtActionTitle = null;
    target.imgShare = null;
    target.imgCollection = null;
    target.title = null;
    target.tlTop = null;
    target.vpContent = null;
  }
}
