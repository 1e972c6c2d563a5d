package com.mitavik.yundianchong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * Button with rounded corners (background and content are clipped) that draws a translucent
 * grey overlay while pressed, if it is clickable and enabled.
 */
public class AutoCornerButton extends Button {

    protected boolean isPressed = false;

    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float mRadius;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public AutoCornerButton(Context context) {
        super(context);
        init();
    }

    public AutoCornerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoCornerButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 5dp corners.
        mRadius = 5 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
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
        return super.onTouchEvent(event);
    }

    @Override
    public void draw(Canvas canvas) {
        // Clips the whole view, background included, to a rounded rectangle.
        mRect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        int count = canvas.save();
        canvas.clipPath(mClipPath);
        super.draw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed && isClickable() && isEnabled()) {
            canvas.drawRoundRect(new RectF(getScrollX(), getScrollY(),
                    getScrollX() + getWidth(), getScrollY() + getHeight()), mRadius, mRadius, mPaint);
        }
    }
}
