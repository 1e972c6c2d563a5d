/*
 * A RelativeLayout that tints its whole area while pressed, using the same logic as AutoImageView.
 * A press sets the paint to a tint color and a release or cancel sets it to transparent. onDraw
 * lays that color over the layout's own background when the layout is clickable and enabled.
 */
package com.mitavik.yundianchong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout{

    
    protected boolean isPressed = false;
    
    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AutoRelativeLayout(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default, so without this call the overlay would never be
        // painted.
        setWillNotDraw(false);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }
    
    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        // Delegates to the three-argument constructor so setWillNotDraw(false) also runs for views
        // inflated from XML.
        this(context, attrs, 0);
    }
    
    public boolean onTouchEvent(MotionEvent event) {
    	// Stays true after the first event; later changes come only from the paint color.
    	isPressed = true;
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
        // Click handling is left to RelativeLayout.
        return super.onTouchEvent(event);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Painted after super.onDraw, so it sits above the background. Children are dispatched
        // after onDraw, so they are drawn over it.
        if (isPressed && isClickable() && isEnabled())
        	canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), 0 ,0, mPaint);
    }
}
