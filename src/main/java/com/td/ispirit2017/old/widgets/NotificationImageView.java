/*
 * An image view that shrinks its image to free a margin, then draws a rounded count badge in the
 * top-right corner. onDraw scales and shifts the canvas only for the image, restores it, and draws
 * the badge in unscaled view coordinates. setNotificationNumber stores the count and requests a
 * redraw, and the badge appears only after a change and only for positive counts.
 */
package com.td.ispirit2017.old.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.td.ispirit2017.R;

//通知类Imageview
public class NotificationImageView extends AppCompatImageView {
	private int number;
	private boolean dirty;
	private float radius = 25;
	private Paint paint;
	private RectF bounds;
	private int badgeColor;
	private int textColor;


	public NotificationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(context, attrs);
	}

	public NotificationImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	/**
	 * This constructor skips readAttributes, so it uses radius 25 and a paint without
	 * anti-aliasing.
	 */
	public NotificationImageView(Context context) {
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
		// The translate is applied after the scale, so the real shift is radius times the vertical
		// factor. For a 200×200 view with radius 20, both factors are 0.9, the image is 180 pixels
		// wide, and it is drawn from 18 to 198 down.
		canvas.scale((getWidth() - radius) / getWidth(), (getHeight() - radius) / getHeight());
		canvas.translate(0, radius);
		super.onDraw(canvas);
		canvas.restore();
		if (dirty) {
			drawBadge(canvas);
		}
	}

	private void drawBadge(Canvas canvas) {
		if (number <= 0) {
			return;
		}
		paint.setColor(badgeColor);
		if (number < 10) {
			//一位数
			bounds = new RectF(getWidth() - 2 * radius, 0, getWidth(), 2 * radius);
		} else if (number < 100) {
			//两位数
			bounds = new RectF(getWidth() - 3 * radius, 0, getWidth(), 2 * radius);
		} else {
			//三位数及以上
			bounds = new RectF(getWidth() - 4 * radius, 0, getWidth(), 2 * radius);
		}

		canvas.drawRoundRect(bounds, radius, radius, paint);
		paint.setColor(textColor);
		paint.setTextSize(3 * radius / 2);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
		int baseline = (int) ((bounds.bottom - fmi.bottom + bounds.top - fmi.top) / 2 - 1);
		int x = (int) ((bounds.right + bounds.left) / 2 + 1);
		if (number < 10) {
			canvas.drawText(String.valueOf(number), x - 1, baseline, paint);
		} else if (number < 100) {
			canvas.drawText(String.valueOf(number), x, baseline, paint);
		} else {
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
