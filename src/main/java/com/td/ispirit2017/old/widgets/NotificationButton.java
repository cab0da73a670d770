/*
 * A button that draws a rounded count badge near its top-right after its normal content.
 * setNotificationNumber stores the count and requests a redraw, while onSizeChanged derives the
 * unit, gap and padding that place the badge. Radius and colors come from the notButton styleable,
 * and the badge is drawn only after the count has changed at least once and only while it is
 * positive.
 */
package com.td.ispirit2017.old.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.td.ispirit2017.R;

public class NotificationButton extends AppCompatButton {
	private int number;
	/**
	 * Set once any different number arrives and never cleared; a later count of zero is hidden by
	 * the check in drawBadge.
	 */
	private boolean dirty;
	/**
	 * Code-created buttons keep 25, while inflated ones fall back to 20 when the attribute is
	 * absent.
	 */
	private float radius = 25;
	private Paint paint;
	private RectF bounds;
	private float left = 0, top = 0, right = 0, bottom = 0;
	private int badgeColor;
	private int textColor;
	private int width, height, unit, gap, padding;

	public NotificationButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(context, attrs);
	}

	public NotificationButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	/**
	 * This constructor skips readAttributes, so it uses radius 25 and a paint without
	 * anti-aliasing.
	 */
	public NotificationButton(Context context) {
		super(context);
		paint = new Paint();
		badgeColor = 0xFFFF0000;
		textColor = 0xFFFFFFFF;
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray array = context
				.obtainStyledAttributes(attrs, R.styleable.notButton);
		radius = array.getDimension(1, 20);
		badgeColor = array.getColor(0, 0xFFFF0000);
		textColor = array.getColor(2, 0xFFFFFFFF);
		paint = new Paint();
		paint.setAntiAlias(true);
		array.recycle();
	}


	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		super.onDraw(canvas);
		canvas.restore();
		if (dirty) {
			drawBadge(canvas);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		// Layout values come only from the width: a width of 300 gives unit 100, gap 33 and
		// padding 25.
		unit = width / 3;
		gap = unit / 3;
		padding = unit / 4;
	}

	private void drawBadge(Canvas canvas) {
		if (number <= 0) {
			return;
		}
		paint.setColor(badgeColor);
		if (number < 10) {
			//一位数
			left = unit * 2 - gap;
			right = left + 2 * radius;
			bottom = 2 * radius;
		} else if (number < 100) {
			//两位数
			left = (unit - padding) * 2;
			right = left + 3 * radius;
			bottom = 2 * radius;
		} else {
			//三位数及以上
			left = (unit - padding) * 2;
			right = left + 3 * radius + 4;
			bottom = 2 * radius + 1;
		}

		bounds = new RectF(left, top, right, bottom);
		canvas.drawRoundRect(bounds, radius, radius, paint);
		paint.setColor(textColor);
		paint.setTextSize(3 * radius / 2);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
		// The baseline is chosen so the text is centered vertically between the badge's top and
		// bottom, then raised by one pixel.
		int baseline = (int) ((bounds.bottom - fmi.bottom + bounds.top - fmi.top) / 2 - 1);
		// x is the badge's center plus one; single digits subtract that pixel again.
		int x = (int) ((bounds.right + bounds.left) / 2 + 1);
		if (number < 10) {
			canvas.drawText(String.valueOf(number), x - 1, baseline, paint);
		} else if (number < 100) {
			canvas.drawText(String.valueOf(number), x, baseline, paint);
		} else {
			// Any count of 100 or more is shown as "99+".
			canvas.drawText("99+", x, baseline, paint);
		}

	}

	public void setNotificationNumber(int number) {
		if (number != this.number) {
			// Resending the same number leaves dirty unchanged but still requests a redraw.
			dirty = true;
		}
		this.number = number;
		invalidate();
	}
}
