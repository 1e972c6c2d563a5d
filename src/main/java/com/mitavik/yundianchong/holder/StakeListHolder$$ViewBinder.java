/*
 * Wires the views of a StakeListHolder list row into the holder. bind looks up five ids in the
 * inflated layout and stores them in the holder's fields, then attaches click handlers to the
 * booking and navigation views. ButterKnife.bind in the holder reaches this class, and unbind
 * drops the view references again.
 */
package com.mitavik.yundianchong.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mitavik.yundianchong.R;

public class StakeListHolder$$ViewBinder<T extends StakeListHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, so every id here must exist in
    // the row layout; castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    // Both clickable ids go to the single onClick, which tells them apart by view id; the
    // debouncing listener filters rapid repeat taps.
    view = finder.findRequiredView(source, R.id.tv_bespoke, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nav, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on their views.
    target.tvName = null;
    target.tvDistance = null;
    target.tvArea = null;
    target.tvNumber = null;
    target.view = null;
  }
}
