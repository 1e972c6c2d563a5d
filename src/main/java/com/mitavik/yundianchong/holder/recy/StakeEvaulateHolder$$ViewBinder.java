/*
 * Binds the avatar image, user name, rating bar, layout container and count text of a
 * StakeEvaulateHolder to its fields. Each id is looked up in the source view and cast to the
 * field's type, and unbind nulls the same five fields so the holder no longer holds its views.
 */
package com.mitavik.yundianchong.holder.recy;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mitavik.yundianchong.R;

public class StakeEvaulateHolder$$ViewBinder<T extends StakeEvaulateHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, so all five ids must be present in the item
    // view the holder binds.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_user, "field 'tvUser'");
    target.tvUser = finder.castView(view, R.id.tv_user, "field 'tvUser'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'rlLayout'");
    target.rlLayout = finder.castView(view, R.id.rl_layout, "field 'rlLayout'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
  }

  @Override
  public void unbind(T target) {
    target.ivAvatar = null;
    target.tvUser = null;
    target.ratingBar = null;
    target.rlLayout = null;
    target.tvCount = null;
  }
}
