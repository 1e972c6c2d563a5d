/*
 * Connects the account page's layout to the fields of UIMine. bind looks up each view id in the
 * source and casts it into the matching field. Clickable views also get a debouncing listener that
 * passes each tap to target.onClick, where UIMine switches on the view id. unbind clears the
 * twelve view fields so the activity stops holding the views, but the click listeners stay on the
 * views. bind must run after the layout is in place, because every lookup is required.
 */
package com.mitavik.yundianchong.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mitavik.yundianchong.R;

public class UIMine$$ViewBinder<T extends UIMine> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that quotes the given description when the id is absent
   * from the layout. A renamed or removed layout id therefore breaks bind at once instead of
   * leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // lin_no is both stored and clickable. The debouncing listener drops a repeat tap that arrives
    // before the previous one is handled, so a quick double tap does not run onClick twice.
    view = finder.findRequiredView(source, R.id.lin_no, "field 'linNo' and method 'onClick'");
    target.linNo = finder.castView(view, R.id.lin_no, "field 'linNo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.lin_auth, "field 'linAuth' and method 'onClick'");
    target.linAuth = finder.castView(view, R.id.lin_auth, "field 'linAuth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bing_phone, "field 'tvBingPhone' and method 'onClick'");
    target.tvBingPhone = finder.castView(view, R.id.tv_bing_phone, "field 'tvBingPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_auth, "field 'tvAuth'");
    target.tvAuth = finder.castView(view, R.id.tv_auth, "field 'tvAuth'");
    view = finder.findRequiredView(source, R.id.lin_login, "field 'linLogin'");
    target.linLogin = finder.castView(view, R.id.lin_login, "field 'linLogin'");
    view = finder.findRequiredView(source, R.id.img_msg_center, "field 'imgMsgCenter'");
    target.imgMsgCenter = finder.castView(view, R.id.img_msg_center, "field 'imgMsgCenter'");
    view = finder.findRequiredView(source, R.id.lin_msg, "field 'linMsg'");
    target.linMsg = finder.castView(view, R.id.lin_msg, "field 'linMsg'");
    view = finder.findRequiredView(source, R.id.lin_my_car, "field 'linMyCar' and method 'onClick'");
    target.linMyCar = finder.castView(view, R.id.lin_my_car, "field 'linMyCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id tv_auth_tuer fills the field tvAuthTure. The two spellings differ and must stay
    // matched to the layout and to the field exactly as written.
    view = finder.findRequiredView(source, R.id.tv_auth_tuer, "field 'tvAuthTure'");
    target.tvAuthTure = finder.castView(view, R.id.tv_auth_tuer, "field 'tvAuthTure'");
    view = finder.findRequiredView(source, R.id.lin_auth_true, "field 'linAuthTrue'");
    target.linAuthTrue = finder.castView(view, R.id.lin_auth_true, "field 'linAuthTrue'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    // tv_order, tv_money and tv_integral are looked up only to attach click forwarding. No field
    // holds them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_integral, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled here. Listeners set in bind remain attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.linNo = null;
    target.tvUsername = null;
    target.linAuth = null;
    target.tvBingPhone = null;
    target.tvAuth = null;
    target.linLogin = null;
    target.imgMsgCenter = null;
    target.linMsg = null;
    target.linMyCar = null;
    target.tvAuthTure = null;
    target.linAuthTrue = null;
    target.ivAvatar = null;
  }
}
