/*
 * Connects CarListFragment's four view fields to its layout. bind looks up each view by resource
 * id, casts it to the field's type and stores it on the target. unbind clears the same fields so
 * the fragment no longer holds those views.
 */
package com.mitavik.yundianchong.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;

public class CarListFragment$$ViewBinder<T extends CarListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, reporting the quoted field name, when the id is absent from source.
    view = finder.findRequiredView(source, R.id.lv_car, "field 'lvCar'");
    target.lvCar = finder.castView(view, R.id.lv_car, "field 'lvCar'");
    view = finder.findRequiredView(source, R.id.lv_car_detail, "field 'lvCarDetail'");
    target.lvCarDetail = finder.castView(view, R.id.lv_car_detail, "field 'lvCarDetail'");
    view = finder.findRequiredView(source, R.id.img_action_left, "field 'imgActionLeft'");
    target.imgActionLeft = finder.castView(view, R.id.img_action_left, "field 'imgActionLeft'");
    view = finder.findRequiredView(source, R.id.txt_action_title, "field 'txtActionTitle'");
    target.txtActionTitle = finder.castView(view, R.id.txt_action_title, "field 'txtActionTitle'");
  }

  @Override
  public void unbind(T target) {
    target.lvCar = null;
    target.lvCarDetail = null;
    target.imgActionLeft = null;
    target.txtActionTitle = null;
  }
}
