/*
 * Connects UIAroundStake's annotated fields and its click handler to the inflated layout. bind
 * looks up each id from the source through the Finder, casts the view to the field's type and
 * stores it on the target. For six of the views it also attaches a listener that forwards taps to
 * target.onClick. unbind clears the same fourteen fields, so the activity drops its view
 * references while the listeners stay on the views.
 */
package com.mitavik.yundianchong.ui.stake;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.widget.AutoImageView;
import com.mitavik.yundianchong.widget.PullToLoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * T is bounded to UIAroundStake so bind can write its package-visible view fields directly and
 * call its onClick.
 */
public class UIAroundStake$$ViewBinder<T extends UIAroundStake> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and the quoted
        // description names the field or method in that failure. R.id.view needs no cast because
        // the field is a plain View.
        view = finder.findRequiredView(source, R.id.view, "field 'view'");
        target.view = view;
        // One lookup serves both the field and the click binding, which is why the description
        // names both.
        view = finder.findRequiredView(source, R.id.img_left, "field 'imgActionLeft' and method 'onClick'");
        target.imgActionLeft = finder.castView(view, R.id.img_left, "field 'imgActionLeft'");
        // The debouncing listener drops taps that arrive before the previous tap has been handled,
        // so a quick double tap runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.txt_action_title, "field 'txtActionTitle'");
        target.txtActionTitle = finder.castView(view, R.id.txt_action_title, "field 'txtActionTitle'");
        view = finder.findRequiredView(source, R.id.img_action_right, "field 'imgActionRight' and method 'onClick'");
        target.imgActionRight = finder.castView(view, R.id.img_action_right, "field 'imgActionRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rel_title, "field 'relTitle'");
        target.relTitle = finder.castView(view, R.id.rel_title, "field 'relTitle'");
        view = finder.findRequiredView(source, R.id.rel_top, "field 'relTop'");
        target.relTop = finder.castView(view, R.id.rel_top, "field 'relTop'");
        // castView fails if the inflated view is not a PullToLoadMoreListView, so the layout and
        // the field type must agree.
        view = finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
        target.lvContent = finder.castView(view, R.id.lv_content, "field 'lvContent'");
        view = finder.findRequiredView(source, R.id.lin_main, "field 'linMain'");
        target.linMain = finder.castView(view, R.id.lin_main, "field 'linMain'");
        view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance' and method 'onClick'");
        target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_composite_order, "field 'tvCompositeOrder' and method 'onClick'");
        target.tvCompositeOrder = finder.castView(view, R.id.tv_composite_order, "field 'tvCompositeOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_screening, "field 'tvScreening' and method 'onClick'");
        target.tvScreening = finder.castView(view, R.id.tv_screening, "field 'tvScreening'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.lin_content, "field 'linContent'");
        target.linContent = finder.castView(view, R.id.lin_content, "field 'linContent'");
        view = finder.findRequiredView(source, R.id.lin_distance, "field 'linDistance'");
        target.linDistance = finder.castView(view, R.id.lin_distance, "field 'linDistance'");
        view = finder.findRequiredView(source, R.id.ptr_main, "field 'ptrMain'");
        target.ptrMain = finder.castView(view, R.id.ptr_main, "field 'ptrMain'");
        // lin_main_top gets only a click binding and no field, which is why unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.lin_main_top, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls every field that bind assigned. The click listeners set in bind are left on the views.
     */
    @Override public void unbind(T target) {
        target.view = null;
        target.imgActionLeft = null;
        target.txtActionTitle = null;
        target.imgActionRight = null;
        target.relTitle = null;
        target.relTop = null;
        target.lvContent = null;
        target.linMain = null;
        target.tvDistance = null;
        target.tvCompositeOrder = null;
        target.tvScreening = null;
        target.linContent = null;
        target.linDistance = null;
        target.ptrMain = null;
    }
}
