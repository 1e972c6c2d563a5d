// Stand-in for the SwipeBackLayout library's SwipeBackLayout: a small working replacement that wraps
// an activity's content; a swipe from the left edge (support ViewDragHelper does the drag) slides the
// content away and finishes the activity when released past a threshold.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Unlike the library's layout, only the left edge is tracked, and no shadow or scrim is drawn
 * beside the sliding content. There are also no edge-tracking flags, shadow or scrim setters, and
 * no swipe listeners.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Share of the width past which a released swipe closes the screen.
     */
    private static final float SCROLL_THRESHOLD = 0.3f;
    private static final int DEFAULT_EDGE_SIZE_DP = 20;

    private final ViewDragHelper mDragHelper;
    private Activity mActivity;
    private View mContentView;
    private int mContentLeft;
    private int mEdgeSize;
    private boolean mEnable = true;
    private boolean mDownInEdge;
    private boolean mFinishOnSettle;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mEdgeSize = (int) (DEFAULT_EDGE_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Width in pixels of the left strip where a swipe may start.
     */
    public void setEdgeSize(int size) {
        mEdgeSize = size;
    }

    public int getEdgeSize() {
        return mEdgeSize;
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public boolean isEnableGesture() {
        return mEnable;
    }

    /**
     * Moves the activity's content into this layout, and this layout into the window.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (background != 0) {
            // The content slides as one opaque sheet.
            decorChild.setBackgroundResource(background);
        }
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    /**
     * Slides the content out to the right and then finishes the activity.
     */
    public void scrollToFinishActivity() {
        mFinishOnSettle = true;
        if (mContentView != null && mDragHelper.smoothSlideViewTo(mContentView, getWidth(), mContentView.getTop())) {
            ViewCompat.postOnAnimation(this, new SettleRunnable());
        } else {
            finishActivity();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        checkEdge(ev);
        try {
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            // Pointer ids may be stale after a multi-touch; drop the gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return super.onTouchEvent(event);
        }
        checkEdge(event);
        mDragHelper.processTouchEvent(event);
        return true;
    }

    private void checkEdge(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownInEdge = ev.getX() <= mEdgeSize;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout puts children back at 0; keep the content where the drag left it.
        if (mContentView != null && mContentLeft != 0) {
            mContentView.offsetLeftAndRight(mContentLeft - mContentView.getLeft());
        }
    }

    private void finishActivity() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
            mActivity.overridePendingTransition(0, 0);
        }
    }

    private class SettleRunnable implements Runnable {
        @Override
        public void run() {
            if (mDragHelper.continueSettling(false)) {
                ViewCompat.postOnAnimation(SwipeBackLayout.this, this);
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return mEnable && mDownInEdge && child == mContentView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.min(getWidth(), Math.max(0, left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = getWidth();
            boolean close = xvel > mDragHelper.getMinVelocity() || releasedChild.getLeft() > width * SCROLL_THRESHOLD;
            if (xvel < 0 && releasedChild.getLeft() < width / 2) {
                close = false;
            }
            mFinishOnSettle = close;
            if (mDragHelper.settleCapturedViewAt(close ? width : 0, releasedChild.getTop())) {
                ViewCompat.postOnAnimation(SwipeBackLayout.this, new SettleRunnable());
            } else if (close) {
                finishActivity();
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && mFinishOnSettle) {
                finishActivity();
            }
        }
    }
}
