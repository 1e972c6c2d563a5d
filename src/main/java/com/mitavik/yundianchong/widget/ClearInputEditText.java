/*
 * Uses the right compound-drawable slot as a clear button. The state is the focus flag plus the
 * current text. updateClearIcon puts the icon into the slot or takes it out, and runs from init,
 * from focus changes and from every text change. onTouchEvent checks whether a finger lift falls
 * in the icon's strip at the right edge and then empties the text. Emptying the text fires the
 * watcher, which hides the icon again.
 */
package com.mitavik.yundianchong.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at the right, shown while it has focus and holds text. Tapping the
 * icon empties the field.
 */
public class ClearInputEditText extends EditText implements TextWatcher {

    private Drawable mClearDrawable;
    private boolean mHasFocus;

    public ClearInputEditText(Context context) {
        super(context);
        init();
    }

    public ClearInputEditText(Context context, AttributeSet attrs) {
        // Passing the framework's edit text style keeps the normal EditText look when the view is
        // inflated from a layout.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A layout may give its own right drawable; otherwise the framework clear icon is used.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set; 20 dp is
        // 40 px at density 2.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        mClearDrawable.setBounds(0, 0, size, size);
        mHasFocus = hasFocus();
        // The watcher is registered here, so text set by the superclass constructor does not reach
        // it.
        addTextChangedListener(this);
        updateClearIcon();
    }

    /**
     * Shows the icon only when the field has focus and is not empty.
     */
    private void updateClearIcon() {
        boolean visible = mHasFocus && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        Drawable wanted = visible ? mClearDrawable : null;
        // Compares by identity and only replaces the drawables when the wanted icon differs, so
        // typing does not reset them on every key.
        if (drawables[2] != wanted) {
            setCompoundDrawables(drawables[0], drawables[1], wanted, drawables[3]);
        }
    }

    /**
     * True when the clear icon is shown.
     */
    public boolean isClearIconVisible() {
        // Identity comparison, so a different drawable in the right slot does not count as the
        // clear icon.
        return mClearDrawable != null && getCompoundDrawables()[2] == mClearDrawable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isClearIconVisible()) {
            int right = getWidth() - getPaddingRight();
            // The hit strip runs from the icon's left edge to the view's right edge, padding
            // included, e.g. width 600, right padding 20, icon 40 and drawable padding 10 give
            // left 530, so lifts from x 530 to 600 clear the text.
            int left = right - mClearDrawable.getBounds().width() - getCompoundDrawablePadding();
            if (event.getX() >= left && event.getX() <= getWidth()) {
                setText("");
                // Consuming the lift keeps EditText from handling this lift itself.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The superclass runs first so the framework's focus handling is done before the icon
        // changes.
        mHasFocus = focused;
        updateClearIcon();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Guards against a text change arriving before init has chosen the icon.
        if (mClearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
