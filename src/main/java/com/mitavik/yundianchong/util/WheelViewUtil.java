/*
 * Wheel picker built on a ScrollView that holds one column of equal-height rows: mOffset empty
 * rows, then the items, then mOffset empty rows. Because of the leading empty rows, item i sits in
 * the middle row exactly when scrollY is i * mItemHeight, and all index math here relies on that.
 * After a touch ends, mScrollCheck polls until the scroll rests, then snap() picks the nearest row
 * and reports it. setSeletion instead scrolls after layout through applySelection, and onLayout
 * retries while mPendingScroll is set.
 */
package com.mitavik.yundianchong.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mitavik.yundianchong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: a list of items of which the middle row is the selection, with offset rows
 * shown above and below it. Scrolling snaps to a row and reports the selected item.
 */
public class WheelViewUtil extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    /**
     * Row height in dp, turned into pixels once in init.
     */
    private static final int ITEM_HEIGHT_DP = 40;
    /**
     * Delay between checks whether the scroll has come to rest.
     */
    private static final int CHECK_DELAY = 50;

    private LinearLayout mContainer;
    private final List<String> mItems = new ArrayList<>();
    /**
     * Rows shown above and below the middle one; the default of 1 shows three rows.
     */
    private int mOffset = 1;
    /**
     * Index into mItems, not into the container's rows, which are shifted by mOffset.
     */
    private int mSelectedIndex = 0;
    private int mItemHeight;
    private OnWheelViewListener mOnWheelViewListener;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSelectedColor;
    private int mNormalColor;

    /**
     * Scroll position seen at the last check; an unchanged value at the next check means the
     * scroll has stopped.
     */
    private int mLastScrollY;
    /**
     * Set while the view still has to scroll to mSelectedIndex.
     */
    private boolean mPendingScroll;
    private final Runnable mScrollCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y != mLastScrollY) {
                // Still moving (e.g. a fling): check again later.
                mLastScrollY = y;
                postDelayed(this, CHECK_DELAY);
            } else {
                snap();
            }
        }
    };

    public WheelViewUtil(Context context) {
        super(context);
        init(context);
    }

    public WheelViewUtil(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelViewUtil(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // For example, at density 2.0 each row is 80 px; the cast to int keeps row positions whole
        // multiples.
        mItemHeight = (int) (ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        mSelectedColor = getResources().getColor(R.color.theme_color);
        mNormalColor = 0xFFBBBBBB;
        mLinePaint.setColor(mSelectedColor);
        // Lines stay at least one pixel wide on low-density screens.
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setWillNotDraw(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Number of rows shown above and below the selected one.
     */
    public void setOffset(int offset) {
        mOffset = Math.max(0, offset);
        // Rows are rebuilt because the count of empty rows changes, and layout is requested
        // because onMeasure's height depends on the offset.
        if (!mItems.isEmpty()) {
            buildItems();
        }
        requestLayout();
    }

    public int getOffset() {
        return mOffset;
    }

    public void setItems(List<String> items) {
        // The items are copied, so later changes to the caller's list do not reach the wheel.
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        // Clamps a stored index to the new list, e.g. index 5 with three items becomes 2; an empty
        // list leaves 0.
        if (mSelectedIndex >= mItems.size()) {
            mSelectedIndex = Math.max(0, mItems.size() - 1);
        }
        buildItems();
        requestLayout();
        // Shown without a report: only a move or setSeletion reports an item.
        applySelection(false);
    }

    public List<String> getItems() {
        return mItems;
    }

    /**
     * Selects the item at this index (0-based). May be called before setItems.
     */
    public void setSeletion(int position) {
        // Negative positions become 0, and positions past the end become the last item. Before
        // setItems the index is only stored, and it is shown without a report once items arrive.
        mSelectedIndex = Math.max(0, position);
        if (!mItems.isEmpty()) {
            if (mSelectedIndex >= mItems.size()) {
                mSelectedIndex = mItems.size() - 1;
            }
            applySelection(true);
        }
    }

    public int getSeletedIndex() {
        return mSelectedIndex;
    }

    public String getSeletedItem() {
        // Null while there are no items.
        if (mSelectedIndex < 0 || mSelectedIndex >= mItems.size()) {
            return null;
        }
        return mItems.get(mSelectedIndex);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mOnWheelViewListener = listener;
    }

    public OnWheelViewListener getOnWheelViewListener() {
        return mOnWheelViewListener;
    }

    /**
     * Rows: offset empty rows, the items, offset empty rows.
     */
    private void buildItems() {
        mContainer.removeAllViews();
        // For example, offset 2 and three items give seven rows, of which onMeasure shows five.
        for (int i = 0; i < mOffset; i++) {
            mContainer.addView(createItemView(""));
        }
        for (String item : mItems) {
            mContainer.addView(createItemView(item));
        }
        for (int i = 0; i < mOffset; i++) {
            mContainer.addView(createItemView(""));
        }
        refreshItemColors();
    }

    private TextView createItemView(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    private void refreshItemColors() {
        refreshItemColors(mSelectedIndex);
    }

    private void refreshItemColors(int highlighted) {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View child = mContainer.getChildAt(i);
            // Row i holds item i - mOffset; empty padding rows fall outside the item range, so
            // only the item's own row is highlighted.
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i - mOffset == highlighted ? mSelectedColor : mNormalColor);
            }
        }
    }

    /**
     * Scrolls to the selected item once laid out, then reports it.
     */
    private void applySelection(final boolean notify) {
        refreshItemColors();
        // Set before the post, so an onLayout that runs first also scrolls to the selection.
        mPendingScroll = true;
        // Deferred by posting; if layout has not happened by then, scrollToSelection leaves
        // mPendingScroll set and onLayout repeats the scroll.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToSelection();
                // Resets the motion baseline, so a later check compares against this position.
                mLastScrollY = getScrollY();
                if (notify) {
                    // The report uses the index alone, so it is sent even while the scroll itself
                    // still waits for layout.
                    notifySelected();
                }
            }
        });
    }

    private void scrollToSelection() {
        // For example, index 3 with 80 px rows scrolls to 240.
        scrollTo(0, mSelectedIndex * mItemHeight);
        // Before layout the scroll cannot move yet; onLayout tries again.
        if (getScrollY() == mSelectedIndex * mItemHeight) {
            mPendingScroll = false;
        }
        refreshItemColors();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super has sized the column, so the scroll can now reach its target.
        if (mPendingScroll) {
            scrollToSelection();
        }
    }

    private void notifySelected() {
        // The listener runs on the UI thread, both for touch snaps and for setSeletion.
        if (mOnWheelViewListener != null && mSelectedIndex >= 0 && mSelectedIndex < mItems.size()) {
            mOnWheelViewListener.onSelected(mSelectedIndex, mItems.get(mSelectedIndex));
        }
    }

    /**
     * Moves to the nearest row and reports it.
     */
    private void snap() {
        if (mItems.isEmpty()) {
            return;
        }
        int y = getScrollY();
        // For example, 80 px rows and scrollY 130 give 1.625, which rounds to 2, so the wheel
        // settles at 160.
        int index = Math.round(y / (float) mItemHeight);
        index = Math.max(0, Math.min(mItems.size() - 1, index));
        mSelectedIndex = index;
        refreshItemColors();
        int target = index * mItemHeight;
        if (target != y) {
            smoothScrollTo(0, target);
        }
        // Set to the target rather than the current position; the selection is reported at once,
        // while the smooth scroll is still moving.
        mLastScrollY = target;
        notifySelected();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always exactly (offset * 2 + 1) rows high.
        int height = mItemHeight * (mOffset * 2 + 1);
        // The parent's height request is ignored; e.g. offset 1 with 40 dp rows gives 120 dp.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Highlights the row currently in the middle while moving; snap() makes it the selection.
        refreshItemColors(Math.round(t / (float) mItemHeight));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The finger takes over from any pending programmatic scroll.
            mPendingScroll = false;
            // Also stops a poll left over from an earlier release.
            removeCallbacks(mScrollCheck);
        }
        boolean handled = super.onTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(mScrollCheck);
            mLastScrollY = getScrollY();
            // Polling starts from the scroll position at release, so any movement after it delays
            // the snap.
            postDelayed(mScrollCheck, CHECK_DELAY);
        }
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Two lines framing the middle row; the canvas is already moved by the scroll.
        float top = getScrollY() + mItemHeight * mOffset;
        float bottom = top + mItemHeight;
        // The lines span the middle two thirds of the width, inset by a sixth on each side.
        float inset = getWidth() / 6f;
        canvas.drawLine(inset, top, getWidth() - inset, top, mLinePaint);
        canvas.drawLine(inset, bottom, getWidth() - inset, bottom, mLinePaint);
    }
}
