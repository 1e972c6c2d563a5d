/*
 * A ListView that is its own scroll listener and checks on every onScroll whether the last data
 * row is visible. It asks for the next page only when no load is running, there is more to load, a
 * listener is set and there is at least one data row. mLoading is set when it asks and cleared
 * only by loadMoreComplete, so callers must call that after every page, failed ones too, or no
 * further requests follow. setHasMore(false) stops the requests and shows the footer text. A
 * scroll listener set from outside is kept and gets every callback forwarded.
 */
package com.mitavik.yundianchong.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView that asks for the next page when its last row scrolls into view. A footer shows
 * "没有更多了" once there is nothing left.
 */
public class PullToLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Called once when the last row becomes visible, until loadMoreComplete().
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * A listener set from outside still gets every scroll callback.
     */
    private OnScrollListener mOuterScrollListener;
    private boolean mHasMore = true;
    private boolean mLoading = false;

    private TextView mFooterText;

    public PullToLoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public PullToLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The footer row stays in the list; its text shows only when there is nothing more.
        LinearLayout footer = new LinearLayout(context);
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        mFooterText = new TextView(context);
        mFooterText.setText("没有更多了");
        mFooterText.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mFooterText.setPadding(0, padding, 0, padding);
        mFooterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mFooterText.setTextColor(Color.parseColor("#999999"));
        footer.addView(mFooterText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The footer is added without data and cannot be selected; getFooterViewsCount counts it,
        // so getDataCount leaves it out.
        addFooterView(footer, null, false);
        // Calls super because this class's own setOnScrollListener would only store the listener
        // as the outer one.
        super.setOnScrollListener(this);
        updateFooter();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The list keeps itself as the real scroll listener; the caller's listener only gets the
        // forwarded callbacks.
        mOuterScrollListener = l;
    }

    /**
     * false stops further load-more calls and shows "没有更多了".
     */
    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
        updateFooter();
    }

    public boolean isHasMore() {
        return mHasMore;
    }

    /**
     * Ends the current load, so the next time the last row shows another page is asked for.
     */
    public void loadMoreComplete() {
        mLoading = false;
    }

    private void updateFooter() {
        mFooterText.setVisibility(mHasMore ? View.GONE : View.VISIBLE);
    }

    /**
     * Number of rows from the adapter, without header and footer rows.
     */
    private int getDataCount() {
        if (getAdapter() == null) {
            return 0;
        }
        // getAdapter counts header and footer rows too, e.g. 12 rows with 1 header and the footer
        // give 10 data rows.
        return getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOuterScrollListener != null) {
            mOuterScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOuterScrollListener != null) {
            mOuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // visibleItemCount is 0 before the first layout, so nothing is asked for then.
        if (visibleItemCount == 0 || mLoading || !mHasMore || mOnLoadMoreListener == null) {
            return;
        }
        int dataCount = getDataCount();
        // A list with no data rows never asks, so the first page must be loaded elsewhere.
        if (dataCount <= 0) {
            return;
        }
        // Position of the last data row in the list, headers counted.
        int lastDataPosition = getHeaderViewsCount() + dataCount - 1;
        // For example, 1 header and 10 data rows put the last data row at 10; first visible 5 with
        // 6 visible gives 10, which asks for more without the footer having to show.
        int lastVisible = firstVisibleItem + visibleItemCount - 1;
        if (lastVisible >= lastDataPosition) {
            // Set before the callback so an onScroll that arrives while onLoadMore runs does not
            // ask a second time.
            mLoading = true;
            mOnLoadMoreListener.onLoadMore();
        }
    }
}
