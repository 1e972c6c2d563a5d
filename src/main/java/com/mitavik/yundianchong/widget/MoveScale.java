/*
 * A horizontal slider drawn by hand, with seven labelled stops: 20, then 50 up to 300. Dragging
 * snaps the thumb to a stop and reports that stop's value through MoveScaleInterface. Touch
 * handling writes lastX and triggers redraws, and onDraw reads lastX to place the red filled
 * segment and the thumb. The view consumes every touch event and keeps parent containers from
 * intercepting a drag until the finger lifts.
 */
package com.mitavik.yundianchong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mitavik.yundianchong.util.LogUtil;

public class MoveScale extends View {
	private Paint linePaint;// 直线画笔
	private Paint ciclePaint;// 圆
	private Paint graryCirclePaint;// 灰色的圆
	private Paint textPaint;// 文字画笔
	private Paint valueLinePaint;// 值画笔

	/**
	 * The x position of the thumb in view pixels. It starts at 0 and is set by touch handling.
	 */
	private int lastX;
	/**
	 * True until the first ACTION_DOWN; while true, the thumb is drawn 20 pixels right of lastX,
	 * so the untouched slider shows it at x = 20.
	 */
	private boolean isFirst = true;
	private double scale;
	private MoveScaleInterface moveScaleInterface;

	public MoveScale(Context context) {
		super(context);
		init();
	}

	public MoveScale(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MoveScale(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(5);
		linePaint.setColor(Color.parseColor("#d1d1d1"));

		textPaint = new Paint();
		textPaint.setStrokeWidth(3);
		textPaint.setTextSize(22);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.parseColor("#333333"));

		valueLinePaint = new Paint();
		valueLinePaint.setAntiAlias(true);
		valueLinePaint.setStrokeWidth(5);
		valueLinePaint.setColor(Color.parseColor("#f54c61"));

		ciclePaint = new Paint();
		ciclePaint.setAntiAlias(true);
		ciclePaint.setStrokeWidth(1);
		ciclePaint.setColor(Color.parseColor("#FFFFFF"));

		graryCirclePaint = new Paint();
		graryCirclePaint.setStrokeWidth(3);
		graryCirclePaint.setAntiAlias(true);
		graryCirclePaint.setColor(Color.parseColor("#d1d1d1"));
		graryCirclePaint.setStyle(Paint.Style.STROKE);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Maps the width onto a span of 180. For a width of 600 the scale is 0.3, and lastX = 315
		// logs (int)(20 + 300 * 0.3 + 0.5) = 110.
		scale = 180.0f / getWidth();
		LogUtil.e("当前值："+(int)(20+(lastX-15)*scale+0.5));
		// The grey track is inset 15 pixels from each end, at y = 50.
		canvas.drawLine(15, 50, getWidth() - 15, 50, linePaint);
		canvas.drawLine(15, 50, lastX, 50, valueLinePaint);
		if (isFirst) {
			canvas.drawCircle(lastX + 20, 50, 18, ciclePaint);
			canvas.drawCircle(lastX + 20, 50, 19, graryCirclePaint);
		} else {
			canvas.drawCircle(lastX, 50, 18, ciclePaint);
			canvas.drawCircle(lastX, 50, 19, graryCirclePaint);
		}
		// Labels sit at multiples of width / 6. The first reads 20, and the last is shifted 35
		// pixels left so it stays inside the view.
		for (int i = 0; i < 7; i++) {
			if (i == 6) {
				canvas.drawText(i * 50 + "", getWidth() / 6 * i - 35, 100,
						textPaint);
			} else if (i == 0) {
				canvas.drawText(20 + "", getWidth() / 6 * i, 100, textPaint);
			} else {
				canvas.drawText(i * 50 + "", getWidth() / 6 * i - 17, 100,
						textPaint);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		LogUtil.e("onSizeChanged");
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		LogUtil.e("onLayout");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops a scrolling parent from taking over the drag. ACTION_UP releases this.
			getParent().requestDisallowInterceptTouchEvent(true);
			isFirst = false;
			// getX is measured from the view's left edge, as the stops are.
			lastX = (int) event.getX();
			// No snapping happens on press: the thumb stays wherever the finger lands until a move
			// arrives.
			break;

		case MotionEvent.ACTION_MOVE:
			getParent().requestDisallowInterceptTouchEvent(true);
			lastX = (int) event.getX();
			// Each snap window for stop k spans from unit * k - unit / 2, exclusive, to unit * k -
			// 17, inclusive. With width 600 (unit 100), x = 180 falls in (150, 183] and snaps to
			// 200, reporting 100.
			int unit = getWidth() / 6;

			// Below half a unit, the thumb snaps to the first stop at x = 20 and reports 20. For
			// example, x = 40 with unit 100.
			if (lastX < unit - 17 && lastX < (unit / 2)) {
				lastX = 20;
				invalidate();
				returnDistance(lastX);
			} else if (lastX <= unit - 17 && lastX > (unit / 2)) {
				lastX = getWidth() / 6;
				invalidate();
				returnDistance(50);
			} else if (lastX <= unit * 2 - 17
					&& lastX > (unit * 2 - unit / 2)) {
				lastX = unit * 2;
				invalidate();
				returnDistance(100);
			} else if (lastX <= unit * 3 - 17
					&& lastX > (unit * 3 - unit / 2)) {
				lastX = unit * 3;
				invalidate();
				returnDistance(150);
			} else if (lastX <= unit * 4 - 17
					&& lastX > (unit * 4 - unit / 2)) {
				lastX = unit * 4;
				invalidate();
				returnDistance(200);
			} else if (lastX <= unit * 5 - 17
					&& lastX > (unit * 5 - unit / 2)) {
				lastX = unit * 5;
				invalidate();
				returnDistance(250);
			} else if (lastX <= unit * 6 - 17
					&& lastX > (unit * 6 - unit / 2)) {
				// Pulled 20 pixels in from the right edge, so for width 600 the thumb rests at 580
				// and reports 300.
				lastX = unit * 6 - 20;
				invalidate();
				returnDistance(300);
			}
			LogUtil.e("rawX" + event.getRawX() + ".." + "x" + event.getX());
			break;
		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;

		}
		// Always consumes the event, so MOVE and UP keep arriving after DOWN.
		return true;
	}

	public void setMoveScaleInterface(
			MoveScaleInterface moveScaleInterface) {
		this.moveScaleInterface = moveScaleInterface;
	}

	/**
	 * Silently does nothing when no listener has been set.
	 */
	private void returnDistance(int distance) {
		if (moveScaleInterface != null) {
			moveScaleInterface.getDistance(distance);
		}
	}

	public interface MoveScaleInterface {
		public void getDistance(int distance);
	}

}
