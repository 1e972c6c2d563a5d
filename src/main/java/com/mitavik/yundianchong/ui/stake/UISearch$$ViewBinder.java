/*
 * Connects the search screen's layout to the fields of a UISearch activity. bind finds each
 * required view by id, casts it and stores it on the target, and three of them (back image, speech
 * image and Go button) get a debounced listener forwarding to target.onClick. unbind clears the
 * same ten fields but leaves the listeners on the views.
 */
package com.mitavik.yundianchong.ui.stake;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mitavik.yundianchong.R;

public class UISearch$$ViewBinder<T extends UISearch> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A missing id fails the bind, with the quoted description naming the field; the one local is
    // reused for each lookup.
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // Debounced, so a rapid double tap calls onClick once; onClick switches on the view id to tell
    // the three buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_search, "field 'imgSearch'");
    target.imgSearch = finder.castView(view, R.id.img_search, "field 'imgSearch'");
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    view = finder.findRequiredView(source, R.id.lin_search, "field 'linSearch'");
    target.linSearch = finder.castView(view, R.id.lin_search, "field 'linSearch'");
    view = finder.findRequiredView(source, R.id.img_speech, "field 'imgSpeech' and method 'onClick'");
    target.imgSpeech = finder.castView(view, R.id.img_speech, "field 'imgSpeech'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_search, "field 'relSearch'");
    target.relSearch = finder.castView(view, R.id.rel_search, "field 'relSearch'");
    // The Go button triggers a search of the typed text plus a history save in UISearch.onClick.
    view = finder.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onClick'");
    target.tvGo = finder.castView(view, R.id.tv_go, "field 'tvGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.headR, "field 'headR'");
    target.headR = finder.castView(view, R.id.headR, "field 'headR'");
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.lv_content, "field 'lvContent'");
    view = finder.findRequiredView(source, R.id.tv_no_search, "field 'tvNoSearch'");
    target.tvNoSearch = finder.castView(view, R.id.tv_no_search, "field 'tvNoSearch'");
  }

  /**
   * After this, any code reading these fields sees null.
   */
  @Override
  public void unbind(T target) {
    target.imgBack = null;
    target.imgSearch = null;
    target.editSearch = null;
    target.linSearch = null;
    target.imgSpeech = null;
    target.relSearch = null;
    target.tvGo = null;
    target.headR = null;
    target.lvContent = null;
    target.tvNoSearch = null;
  }
}
