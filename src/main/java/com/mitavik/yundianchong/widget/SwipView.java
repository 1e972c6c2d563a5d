/*
 * A swipe row built on FrameLayout. It lays out its content shifted by mOffset and the menu right
 * after the content's right edge, and moves both together. The offset is reapplied in onLayout,
 * set directly while a finger drags, and animated by moveTo with a ValueAnimator.
 * onInterceptTouchEvent watches each gesture and takes it over once checkStartDrag sees a sideways
 * move. onTouchEvent then drags and, on lift, lets finishGesture choose open or close.
 * finishGesture is the only place that reports open or close to the listener. mState is set to the
 * target at the start of open and close, not when their animation ends.
 */
package com.mitavik.yundianchong.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Swipe-to-reveal row. It holds two children: the row content, filling the width, and a menu
 * (e.g. a delete button) laid out right of it. Dragging the content left reveals the menu; when
 * the finger lifts past half the menu width the row opens, otherwise it closes.
 * The listener hears only about gestures; open(boolean) and close(boolean) just move the row.
 */
public class SwipView extends FrameLayout {

    public enum SwipState {
        Open, Close, Swiping
    }

    public interface SwipStateChangeListener {
        void open(SwipView v);

        void close(SwipView v);

        void swiping(SwipView v);
    }

    /**
     * Length of the open and close animations in milliseconds.
     */
    private static final long ANIM_DURATION = 200L;

    private SwipState mState = SwipState.Close;
    private SwipStateChangeListener mListener;

    private View mContentView;
    private View mMenuView;

    /**
     * Horizontal offset of the content, from 0 (closed) to -menu width (open).
     */
    private int mOffset = 0;

    /**
     * The system's distance a finger must move before the move counts as a drag.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Offset when the gesture or drag began; during a drag the new offset is this plus the
     * finger's horizontal travel.
     */
    private int mDownOffset;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public SwipView(Context context) {
        this(context, null);
    }

    public SwipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipStateChangeListener(SwipStateChangeListener listener) {
        mListener = listener;
    }

    public SwipState getmState() {
        return mState;
    }

    /**
     * Only records the state; nothing moves now, but Open puts the row at the open offset on the
     * next layout pass.
     */
    public void setmState(SwipState state) {
        mState = state;
    }

    /**
     * Finds the content and the menu: the first child is the content and the second the menu,
     * unless only the second one fills the width.
     */
    private void findChildren() {
        // With fewer than two children there is no menu, so the menu width is 0 and drags never
        // start.
        if (getChildCount() < 2) {
            mContentView = getChildCount() > 0 ? getChildAt(0) : null;
            mMenuView = null;
            return;
        }
        View first = getChildAt(0);
        View second = getChildAt(1);
        boolean firstFills = first.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT;
        boolean secondFills = second.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT;
        // For example, a wrap_content menu declared first and a match_parent content second are
        // swapped into place.
        if (!firstFills && secondFills) {
            mContentView = second;
            mMenuView = first;
        } else {
            mContentView = first;
            mMenuView = second;
        }
    }

    private int getMenuWidth() {
        return mMenuView == null ? 0 : mMenuView.getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are looked up on every measure, so added or removed children are picked up.
        findChildren();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The menu gets the row's full height.
        if (mMenuView != null && mMenuView.getMeasuredHeight() != getMeasuredHeight()) {
            int width = mMenuView.getMeasuredWidth();
            mMenuView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mContentView == null) {
            findChildren();
        }
        int width = right - left;
        int height = bottom - top;
        int menuWidth = getMenuWidth();
        // A row opened before it had a size, or whose menu changed size, gets its offset now.
        if (mState == SwipState.Open && !isAnimating()) {
            mOffset = -menuWidth;
        }
        // Keeps the offset between -menu width and 0, e.g. a 200 px menu allows -200 to 0.
        mOffset = clamp(mOffset, menuWidth);
        if (mContentView != null) {
            // For example, width 1000 and offset -200 place the content at -200..800 and the menu
            // at 800..1000.
            mContentView.layout(mOffset, 0, mOffset + width, height);
        }
        if (mMenuView != null) {
            mMenuView.layout(width + mOffset, 0, width + mOffset + menuWidth, height);
        }
    }

    private static int clamp(int offset, int menuWidth) {
        if (offset > 0) {
            return 0;
        }
        if (offset < -menuWidth) {
            return -menuWidth;
        }
        return offset;
    }

    private boolean isAnimating() {
        return mAnimator != null && mAnimator.isRunning();
    }

    /**
     * Moves content and menu to the given offset (clamped).
     */
    private void setOffset(int offset) {
        // Clamping here stops a drag from pulling the content right of 0 or further left than the
        // menu width.
        offset = clamp(offset, getMenuWidth());
        int delta = offset - mOffset;
        if (delta == 0) {
            return;
        }
        mOffset = offset;
        if (mContentView != null) {
            // Shifting the views moves them without a new layout pass; mOffset is stored so the
            // next onLayout puts them in the same place.
            mContentView.offsetLeftAndRight(delta);
        }
        if (mMenuView != null) {
            mMenuView.offsetLeftAndRight(delta);
        }
        invalidate();
    }

    private void moveTo(int target, boolean animate) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // Without animation, or when already at the target, the offset is set at once.
        if (!animate || target == mOffset) {
            setOffset(target);
            return;
        }
        final int end = target;
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        // Sets the target again when the animation ends, so the row finishes exactly there.
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setOffset(end);
            }
        });
        mAnimator.start();
    }

    /**
     * Shows the menu. The listener is not told.
     */
    public void open(boolean animate) {
        // The state changes before the move; onLayout does not snap the offset while the animator
        // runs.
        mState = SwipState.Open;
        moveTo(-getMenuWidth(), animate);
    }

    /**
     * Hides the menu. The listener is not told.
     */
    public void close(boolean animate) {
        mState = SwipState.Close;
        moveTo(0, animate);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a drag starts this returns true, taking the gesture from the children; the
                // rest of it goes to onTouchEvent.
                if (!mDragging && checkStartDrag(ev)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row closes it instead of clicking the content.
                if (!mDragging && mState == SwipState.Open && ev.getX() < getWidth() + mOffset) {
                    finishGesture(false);
                    return true;
                }
                break;
        }
        // While dragging, every event is kept from the children.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(event);
                // Keeps the gesture, so a row whose content is not clickable still swipes.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    checkStartDrag(event);
                }
                if (mDragging) {
                    // For example, a drag starting at offset -200 with the finger 50 px to the
                    // right gives -150.
                    setOffset(mDownOffset + (int) (event.getX() - mDownX));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // The row opens when more than half the menu shows, e.g. with a 200 px menu,
                    // offset -120 opens and -90 closes.
                    finishGesture(-mOffset > getMenuWidth() / 2);
                } else if (mState == SwipState.Open) {
                    // A tap without a drag on an open row closes it.
                    finishGesture(false);
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    // Cancel settles a drag the same way a lift does; without a drag the row stays
                    // where it is.
                    finishGesture(-mOffset > getMenuWidth() / 2);
                }
                mDragging = false;
                return true;
        }
        // Other actions, such as extra pointers, go to FrameLayout.
        return super.onTouchEvent(event);
    }

    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        // Starting from the current offset, a drag on an open row begins at -menu width.
        mDownOffset = mOffset;
        mDragging = false;
        // Stops a running open or close animation so the finger takes over.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /**
     * Starts a drag once the finger moved sideways more than the touch slop and more than it moved
     * vertically.
     */
    private boolean checkStartDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // A row without a measured menu never starts a drag.
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy) && getMenuWidth() > 0) {
            mDragging = true;
            // Measures the drag from here, so the row does not jump by the slop.
            mDownX = ev.getX();
            mDownOffset = mOffset;
            ViewParent parent = getParent();
            if (parent != null) {
                // Keeps a scrolling parent such as a list from taking the gesture for vertical
                // scrolling.
                parent.requestDisallowInterceptTouchEvent(true);
            }
            SwipState before = mState;
            mState = SwipState.Swiping;
            // Only a row leaving the closed state is reported, so it is tracked once.
            if (before == SwipState.Close && mListener != null) {
                mListener.swiping(this);
            }
            return true;
        }
        return false;
    }

    /**
     * open(true) and close(true) animate the row, and the listener is told only after that call.
     */
    private void finishGesture(boolean toOpen) {
        mDragging = false;
        if (toOpen) {
            open(true);
            if (mListener != null) {
                mListener.open(this);
            }
        } else {
            close(true);
            if (mListener != null) {
                mListener.close(this);
            }
        }
    }
}
