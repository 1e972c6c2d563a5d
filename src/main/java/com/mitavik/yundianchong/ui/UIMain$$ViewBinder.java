/*
 * Wires the UIMain layout's views into the activity. bind looks up each id in source, casts it
 * into the matching field of the target, and gives each clickable view a debouncing listener that
 * forwards to target.onClick. unbind later clears the six view fields that bind filled.
 */
package com.mitavik.yundianchong.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.mitavik.yundianchong.R;

public class UIMain$$ViewBinder<T extends UIMain> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is not found in source. The quoted description only names
   * the field or method in that error message, so it has no effect on a successful bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The map view is stored as a field only and gets no click listener; the activity reaches the
    // map itself through this field.
    view = finder.findRequiredView(source, R.id.map_main, "field 'mapMain'");
    target.mapMain = finder.castView(view, R.id.map_main, "field 'mapMain'");
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent' and method 'onClick'");
    target.editContent = finder.castView(view, R.id.edit_content, "field 'editContent'");
    // DebouncingOnClickListener drops a click that arrives before the previous click has finished
    // dispatching, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_voice, "field 'imgVoice' and method 'onClick'");
    target.imgVoice = finder.castView(view, R.id.img_voice, "field 'imgVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_around, "field 'tvAround'");
    target.tvAround = finder.castView(view, R.id.tv_around, "field 'tvAround'");
    view = finder.findRequiredView(source, R.id.fl_main, "field 'flMain'");
    target.flMain = finder.castView(view, R.id.fl_main, "field 'flMain'");
    view = finder.findRequiredView(source, R.id.img_user, "field 'imgUser' and method 'onClick'");
    target.imgUser = finder.castView(view, R.id.img_user, "field 'imgUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img_my, img_scan and lin_around are bound for their click only; the target has no field for
    // them, so unbind has nothing to clear for these ids.
    view = finder.findRequiredView(source, R.id.img_my, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_scan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lin_around, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled here; the listeners set in bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.mapMain = null;
    target.editContent = null;
    target.imgVoice = null;
    target.tvAround = null;
    target.flMain = null;
    target.imgUser = null;
  }
}
