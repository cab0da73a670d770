/*
 * Draws the picture through the inherited circle clip when a drawable is set. Otherwise it draws
 * its own fill circle and the text centred inside it. The fill defaults to the app's blue colour
 * resource and the text is white. setFillColor and setText store the value and invalidate, so the
 * next draw uses it.
 */
package com.td.ispirit2017.old.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A round avatar: the picture when one is set, otherwise a circle in the fill colour with the
 * text (a user name) written in its middle. Long text is cut to its last two characters.
 */
public class CircleTextImageView extends CircleImageView {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * TRANSPARENT means no circle is drawn; the constructor replaces this default with the blue
     * resource.
     */
    private int fillColor = Color.TRANSPARENT;
    private String text;

    public CircleTextImageView(Context context) {
        this(context, null);
    }

    public CircleTextImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillColor = context.getResources().getColor(com.td.ispirit2017.R.color.blue);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a drawable present, fill and text are skipped entirely.
        if (getDrawable() != null) {
            super.onDraw(canvas);
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (fillColor != Color.TRANSPARENT) {
            fillPaint.setColor(fillColor);
            canvas.drawCircle(cx, cy, radius, fillPaint);
        }
        if (!TextUtils.isEmpty(text)) {
            // Example: "张小明" is shown as "小明", while "Li" is shown unchanged.
            String shown = text.length() > 2 ? text.substring(text.length() - 2) : text;
            // Text size is 70% of the radius: a radius of 40 px gives 28 px text.
            textPaint.setTextSize(radius * 0.7f);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // ascent is negative and descent positive, so subtracting their half-sum centres the
            // glyphs vertically: with ascent -26 and descent 7, the baseline lands at cy + 9.5.
            canvas.drawText(shown, cx, cy - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
    }
}
