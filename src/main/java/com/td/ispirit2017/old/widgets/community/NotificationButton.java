/*
 * Button with a numeric badge. draw shrinks the button's own drawing by cornerRadius in each
 * direction and shifts it down, then paints a rounded badge in the top-right corner when the count
 * is positive. setNotificationNumber stores the count, flags the badge rectangle for a rebuild
 * when the count changes, and requests a redraw.
 */
package com.td.ispirit2017.old.widgets.community;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.td.ispirit2017.R;

/**
 * Description : Add a Badge to Button
 */

public class NotificationButton extends AppCompatButton{
    private Paint paint;
    /**
     * Badge radius in pixels, which also sets the badge height (2x), width and text size. The
     * value 25 is kept only by the one-argument constructor; the attribute-based constructors
     * default to 20.
     */
    private float cornerRadius = 25;
    private int number;
    private int badgeColor;
    private int textColor;
    private RectF badgeRect;
    /**
     * Set when the count changes, so drawBadge rebuilds badgeRect for the new number of digits.
     */
    private boolean rectDirty;

    /**
     * Attributes are not read here, so badgeColor and textColor take the defaults used by initAttributes.
     */
    public NotificationButton(Context context) {
        super(context);
        badgeColor = 0xffff0000;
        textColor = 0xffffffff;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public NotificationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public NotificationButton(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.notButton);
        // Attributes are read by index: 0 is the badge colour, 1 the corner radius and 2 the text
        // colour.
        cornerRadius = a.getDimension(1, 20);
        badgeColor = a.getColor(0, 0xffff0000);
        textColor = a.getColor(2, 0xffffffff);
        paint = new Paint();
        paint.setAntiAlias(true);
        a.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // For a 200px wide button with radius 20, scaleX = 180/200 = 0.9; the translate then moves
        // the content down by the radius in scaled units.
        float scaleX = (getWidth()-cornerRadius)/getWidth(); //to adjust button shape zoom
        float scaleY = (getHeight()-cornerRadius)/getHeight();
        canvas.scale(scaleX, scaleY);
        canvas.translate(0,cornerRadius);
        super.draw(canvas);
        // Restoring first keeps the badge in unscaled coordinates, at the real top-right corner.
        canvas.restore();
        drawBadge(canvas);
    }

    private void drawBadge(Canvas canvas){
        if (number>0) {
            paint.setColor(badgeColor);
            if (badgeRect == null || rectDirty) {
                // The badge widens with the digit count: 2r for 1-9, 3r for 10-99, and 4r for 100
                // and up, which shows as "99+". Its height is 2r in each case.
                if (number < 10) {
                    badgeRect = new RectF(getWidth() - cornerRadius * 2, 0, getWidth(), cornerRadius * 2);
                } else if (number < 100) {
                    badgeRect = new RectF(getWidth() - cornerRadius * 3, 0, getWidth(), cornerRadius * 2);
                } else {
                    badgeRect = new RectF(getWidth() - cornerRadius * 4, 0, getWidth(), cornerRadius * 2);
                }
            }
            canvas.drawRoundRect(badgeRect, cornerRadius, cornerRadius, paint);
            paint.setColor(textColor);
            paint.setTextSize(cornerRadius * 3 / 2);
            paint.setTextAlign(Paint.Align.CENTER); // to make set X to center
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt(); // to get font height
            // Centres the text vertically: the baseline sits midway between the rect's top and
            // bottom, offset by the font's top and bottom metrics.
            int baseline = (int)((badgeRect.bottom + badgeRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2);
            if (number < 100) {
                canvas.drawText(String.valueOf(number), getWidth() - badgeRect.width() / 2 + 1, baseline - 2, paint);
            } else {
                canvas.drawText("99+", getWidth() - badgeRect.width() / 2 + 1, baseline - 2, paint);
            }
        }
    }

    public void setNotificationNumber(int num){
        if (num != number){
            rectDirty = true;
        }
        number = num;
        // Redraws even when the count is unchanged.
        invalidate();

    }


}
