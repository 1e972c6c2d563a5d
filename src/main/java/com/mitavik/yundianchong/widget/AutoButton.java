/*
 * A Button that paints a tinted rectangle over its normal drawing during a press. onTouchEvent
 * sets the paint colour for each action and invalidates, and onDraw draws the rectangle after the
 * content with that colour. On up or cancel the colour turns transparent, so the overlay
 * disappears while still being drawn. The flag and paint are protected so subclasses share this
 * state.
 */
package com.mitavik.yundianchong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * Button that draws a translucent grey overlay while pressed, if it is clickable and enabled.
 */
public class AutoButton extends Button {

    /**
     * Set on the first touch and never reset; whether the overlay can be seen depends on mPaint's
     * colour, not on this flag.
     */
    protected boolean isPressed = false;

    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AutoButton(Context context) {
        super(context);
    }

    public AutoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isPressed = true;
        // MOVE leaves the colour as it is, so the overlay stays while the finger slides.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mPaint.setColor(Color.TRANSPARENT);
                break;
            case MotionEvent.ACTION_DOWN:
                mPaint.setColor(0x60636363);
                break;
        }
        invalidate();
        // Passes the event on to Button so click handling still runs.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A disabled or non-clickable button draws no overlay, although touches still change the
        // colour.
        if (isPressed && isClickable() && isEnabled()) {
            // The canvas is translated by the scroll offset, so the overlay follows it.
            canvas.drawRect(new RectF(getScrollX(), getScrollY(),
                    getScrollX() + getWidth(), getScrollY() + getHeight()), mPaint);
        }
    }
}
