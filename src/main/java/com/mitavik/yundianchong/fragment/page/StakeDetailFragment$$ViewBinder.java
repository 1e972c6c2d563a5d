/*
 * Connects StakeDetailFragment's view fields to the views in its inflated layout and wires its two
 * tappable text views to the fragment's onClick. bind looks each view up by id in source, casts it
 * to the field's type and assigns it; unbind clears the same thirteen fields so the fragment stops
 * holding the views once they are gone. StakeDetailFragment reaches bind through ButterKnife.bind
 * in initView and unbind through ButterKnife.unbind in onDestroyView.
 */
package com.mitavik.yundianchong.fragment.page;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.mitavik.yundianchong.R;

public class StakeDetailFragment$$ViewBinder<T extends StakeDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, so every id used here must exist
    // in the layout; the quoted text only names the field in that failure message.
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
    view = finder.findRequiredView(source, R.id.rv_stake, "field 'rvStake'");
    target.rvStake = finder.castView(view, R.id.rv_stake, "field 'rvStake'");
    // The same view feeds both the field and a click handler; tvBespoke and tvNav both route to
    // one onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_bespoke, "field 'tvBespoke' and method 'onClick'");
    target.tvBespoke = finder.castView(view, R.id.tv_bespoke, "field 'tvBespoke'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not open the booking screen or plan a route twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nav, "field 'tvNav' and method 'onClick'");
    target.tvNav = finder.castView(view, R.id.tv_nav, "field 'tvNav'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_interface, "field 'tvInterface'");
    target.tvInterface = finder.castView(view, R.id.tv_interface, "field 'tvInterface'");
    view = finder.findRequiredView(source, R.id.map_main, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map_main, "field 'mapView'");
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.ratingBar = null;
    target.tvArea = null;
    target.tvRoad = null;
    target.tvDian = null;
    target.tvTc = null;
    target.tvFw = null;
    target.tvState = null;
    target.rvStake = null;
    target.tvBespoke = null;
    target.tvNav = null;
    target.tvInterface = null;
    target.mapView = null;
  }
}
