/*
 * Keeps at most one overlay, remembered with its layout id in mStateView and mStateLayout. show
 * replaces the overlay, and remove takes it out only when the id matches, so a stale remove never
 * clears a newer overlay. Activities use the package-private constructor and lay the overlay over
 * android.R.id.content below the title bar; fragments pass their page and get no top margin.
 * showFor turns an error flag into the empty or the error layout.
 */
package com.mitavik.yundianchong.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitavik.yundianchong.R;
import com.mitavik.yundianchong.constant.Common;

/**
 * The loading, empty or error view that BaseActivity and MySwipeBackActivity lay over their
 * content below the title bar, and BaseFragment over its page. Only one shows at a time.
 */
public class StateViews {

    private final Activity mActivity;
    /**
     * The page that the views are laid over; null for an activity's content.
     */
    private final ViewGroup mParent;
    /**
     * Run by the error view's retry button.
     */
    private final Runnable mRetry;
    /**
     * Null while nothing is shown; mStateLayout is then 0, which no resource id equals, so remove
     * with any id does nothing.
     */
    private View mStateView;
    private int mStateLayout;

    StateViews(Activity activity, Runnable retry) {
        mActivity = activity;
        mParent = null;
        mRetry = retry;
    }

    public StateViews(ViewGroup parent, Runnable retry) {
        mActivity = null;
        mParent = parent;
        mRetry = retry;
    }

    /**
     * NO_DATA_ERRO shows the empty view with the given picture (none for 0) and text, any other
     * flag the error view.
     */
    public void showFor(int errorFlag, int emptyDrawableRes, String emptyText) {
        if (errorFlag == Common.NO_DATA_ERRO) {
            showEmpty(emptyDrawableRes, emptyText);
        } else {
            showError();
        }
    }

    void showEmpty(int drawableRes, String text) {
        View view = show(R.layout.view_empty);
        ImageView imgEmpty = (ImageView) view.findViewById(R.id.img_empty);
        if (drawableRes != 0) {
            imgEmpty.setImageResource(drawableRes);
            imgEmpty.setVisibility(View.VISIBLE);
        } else {
            imgEmpty.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.tv_empty)).setText(text);
    }

    void showError() {
        View view = show(R.layout.view_error);
        // The listener is set on every showError call; because the same layout is kept, a repeat
        // call just replaces the listener on the same button.
        view.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRetry.run();
            }
        });
    }

    /**
     * Puts the layout over the content below the title bar, or over the page, replacing any other
     * state view. The same layout already shown is kept.
     */
    View show(int layoutId) {
        // Showing the same layout again returns the existing view, so calling showEmpty twice
        // updates its picture and text instead of stacking a second copy.
        if (mStateView != null && mStateLayout == layoutId) {
            return mStateView;
        }
        // Clears the previous overlay, whatever it was; when nothing is shown, mStateLayout is 0
        // and this does nothing.
        remove(mStateLayout);
        ViewGroup content = mParent != null ? mParent : (ViewGroup) mActivity.findViewById(android.R.id.content);
        // The view is added below with explicit match-parent params, so any size set on the
        // layout's root is replaced.
        View view = LayoutInflater.from(content.getContext()).inflate(layoutId, content, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The top margin leaves the title bar uncovered; for example, a 144-px bar puts the
        // overlay 144 px down.
        params.topMargin = getTitleHeight();
        content.addView(view, params);
        mStateView = view;
        mStateLayout = layoutId;
        return view;
    }

    /**
     * Removes the state view if it is the given layout.
     */
    public void remove(int layoutId) {
        if (mStateView != null && mStateLayout == layoutId) {
            // The parent is read from the view itself, so removal works whichever container the
            // view was added to; a null parent means the view is already detached.
            ViewGroup parent = (ViewGroup) mStateView.getParent();
            if (parent != null) {
                parent.removeView(mStateView);
            }
            mStateView = null;
            mStateLayout = 0;
        }
    }

    /**
     * Height of the visible layout_title bar, 48dp while it is not measured yet; 0 without one or
     * over a page.
     */
    private int getTitleHeight() {
        if (mActivity == null) {
            return 0;
        }
        View title = mActivity.findViewById(R.id.title);
        if (title == null || title.getVisibility() != View.VISIBLE) {
            return 0;
        }
        if (title.getHeight() > 0) {
            return title.getHeight();
        }
        // Before layout the bar reports a height of 0, so 48dp is converted with the density and
        // rounded: at density 3.0, 48*3+0.5 = 144.5, which casts to 144 px.
        return (int) (48 * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
