/*
 * Connects the booking screen's layout to the fields of a UIBsepoke activity. bind looks up each
 * required view by id in the source, casts it to the field's type and stores it on the target. The
 * back image and the booking button also get a debounced listener that forwards to target.onClick,
 * which tells them apart by view id. unbind sets the same sixteen fields back to null, so the
 * activity keeps no view references after unbinding.
 */
package com.mitavik.yundianchong.ui.stake;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.widget.ItemGridView;

public class UIBsepoke$$ViewBinder<T extends UIBsepoke> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails at bind time if the id is absent from the source, and the
   * quoted description names the field in that failure, so a layout missing any of these ids
   * cannot be bound at all.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; a listener is attached right after a lookup, while
    // view still holds that view.
    View view;
    view = finder.findRequiredView(source, R.id.img_action_left, "field 'imgActionLeft' and method 'onClick'");
    target.imgActionLeft = finder.castView(view, R.id.img_action_left, "field 'imgActionLeft'");
    // The debouncing listener drops further clicks until the main thread has re-enabled it, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_action_title, "field 'txtActionTitle'");
    target.txtActionTitle = finder.castView(view, R.id.txt_action_title, "field 'txtActionTitle'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tv_road, "field 'tvRoad'");
    target.tvRoad = finder.castView(view, R.id.tv_road, "field 'tvRoad'");
    view = finder.findRequiredView(source, R.id.tv_dian, "field 'tvDian'");
    target.tvDian = finder.castView(view, R.id.tv_dian, "field 'tvDian'");
    view = finder.findRequiredView(source, R.id.tv_tc, "field 'tvTc'");
    target.tvTc = finder.castView(view, R.id.tv_tc, "field 'tvTc'");
    view = finder.findRequiredView(source, R.id.tv_fw, "field 'tvFw'");
    target.tvFw = finder.castView(view, R.id.tv_fw, "field 'tvFw'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.gv_brand, "field 'gvBrand'");
    target.gvBrand = finder.castView(view, R.id.gv_brand, "field 'gvBrand'");
    view = finder.findRequiredView(source, R.id.sv_main, "field 'svMain'");
    target.svMain = finder.castView(view, R.id.sv_main, "field 'svMain'");
    // The booking button is wired to the same onClick as the back image; its starting clickable
    // state is set later by the activity, after binding.
    view = finder.findRequiredView(source, R.id.tv_bespoke, "field 'tvBespoke' and method 'onClick'");
    target.tvBespoke = finder.castView(view, R.id.tv_bespoke, "field 'tvBespoke'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_main, "field 'linMain'");
    target.linMain = finder.castView(view, R.id.lin_main, "field 'linMain'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.imgActionLeft = null;
    target.txtActionTitle = null;
    target.title = null;
    target.tvName = null;
    target.ratingBar = null;
    target.tvArea = null;
    target.tvRoad = null;
    target.tvDian = null;
    target.tvTc = null;
    target.tvFw = null;
    target.tvState = null;
    target.gvBrand = null;
    target.svMain = null;
    target.tvBespoke = null;
    target.linMain = null;
    target.tvType = null;
  }
}
