/*
 * Clips all of AutoButton's drawing to a rounded rectangle. The radius is fixed at construction
 * from the screen density. draw() rebuilds the clip path on every frame from the current size and
 * scroll, then lets the normal drawing run inside it. This clips the background, the text and
 * AutoButton's overlay alike.
 */
package com.mitavik.yundianchong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * AutoButton with rounded corners: background, content and the pressed overlay are clipped.
 */
public class AutoCornerButton extends AutoButton {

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
    public void draw(Canvas canvas) {
        // Clips the whole view, background and overlay included, to a rounded rectangle.
        mRect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        // The path object is reused between frames, so it is reset first; otherwise each frame
        // would add another rectangle to it.
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // Saving and restoring around the clip keeps it from affecting whatever draws on the
        // canvas after this view.
        int count = canvas.save();
        canvas.clipPath(mClipPath);
        super.draw(canvas);
        canvas.restoreToCount(count);
    }
}
