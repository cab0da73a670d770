/*
 * A scrollable column of numbered labels for picking a day count, hour or minute, where an item's
 * list index is its value. setWheelStyle fills the list and resets the selection. Touch handling
 * and onDraw share two fields: currentItem is the centred item, and offset is the pixel drag not
 * yet turned into whole items. Dragging moves offset, and each half item passed shifts currentItem
 * by one. Release sets offset back to zero and reports the current item to the listener.
 */
package com.td.ispirit2017.timerPicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of numbered items (days, hours or minutes) for the time pickers. The item
 * at the centre is the selection; its index is also its value. Dragging turns the wheel and it
 * settles on the nearest item, then tells the listener.
 */
public class WheelView extends View {

    /**
     * Style codes for setWheelStyle. Any other value gives an empty wheel that ignores touch.
     */
    public static final int STYLE_HOUR = 1;
    public static final int STYLE_MINUTE = 2;
    public static final int STYLE_DAY = 5;

    /**
     * The number of rows the view height is split into; the centre row is the selection.
     */
    private static final int VISIBLE_ITEMS = 5;

    public interface OnSelectListener {
        void onSelect(int index, String text);
    }

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectListener listener;
    private int currentItem = 0;
    /**
     * Pixels the wheel is dragged off its resting place. Between the first and last items it stays
     * within half an item height either way.
     */
    private float offset = 0;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScreenUtils.init(context);
        // Falls back to a scale of 1 when the reported width scale is not positive, so the text
        // never gets size 0.
        float scale = ScreenUtils.getWidthScale() > 0 ? ScreenUtils.getWidthScale() : 1f;
        paint.setTextSize(32 * scale);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Worked case: STYLE_MINUTE fills 60 labels from "0分钟" to "59分钟", each item being its index
     * plus the unit.
     */
    public void setWheelStyle(int style) {
        items.clear();
        int count;
        String unit;
        switch (style) {
            case STYLE_HOUR:
                count = 24;
                unit = "小时";
                break;
            case STYLE_MINUTE:
                count = 60;
                unit = "分钟";
                break;
            case STYLE_DAY:
                count = 31;
                unit = "天";
                break;
            default:
                count = 0;
                unit = "";
                break;
        }
        for (int i = 0; i < count; i++) {
            items.add(i + unit);
        }
        currentItem = 0;
        offset = 0;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the list is ignored without a redraw, and the listener is not called here
     * either.
     */
    public void setCurrentItem(int index) {
        if (index >= 0 && index < items.size()) {
            currentItem = index;
            offset = 0;
            invalidate();
        }
    }

    /**
     * Worked case: 500 px of height inside the padding gives 100 px per item. Before layout, twice
     * the text size is used instead.
     */
    private float itemHeight() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return h > 0 ? h / (float) VISIBLE_ITEMS : paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five items' worth of rows at twice the text size each; with 32 px text that is
        // 320 px, which resolveSize can override.
        int height = resolveSize((int) (paint.getTextSize() * 2 * VISIBLE_ITEMS), heightMeasureSpec);
        int width = resolveSize((int) (paint.getTextSize() * 4), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float ih = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Shifts the baseline by half the glyph extent so each label is centred on its row's y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int i = 0; i < items.size(); i++) {
            // Worked case: with centerY 250, ih 100, currentItem 3 and offset -20, item 5 is drawn
            // at 250 + 200 - 20 = 430.
            float y = centerY + (i - currentItem) * ih + offset;
            if (y < -ih || y > getHeight() + ih) {
                continue;
            }
            // The selection turns black only at rest; while dragging, every label is grey.
            paint.setColor(i == currentItem && offset == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(items.get(i), x, y + baseline, paint);
        }
        paint.setColor(Color.LTGRAY);
        // These two lines frame the centre row, one item height tall.
        canvas.drawLine(0, centerY - ih / 2, getWidth(), centerY - ih / 2, paint);
        canvas.drawLine(0, centerY + ih / 2, getWidth(), centerY + ih / 2, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel returns false, so the touch goes on to other views.
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops parent containers from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float ih = itemHeight();
                // The wheel turns by whole items as the finger passes each one.
                while (offset > ih / 2 && currentItem > 0) {
                    currentItem--;
                    offset -= ih;
                }
                // Worked case: with ih 100, a drag to offset -130 moves one item down and leaves
                // offset -30. At the first or last item the loops stop, so offset keeps the whole
                // drag until release.
                while (offset < -ih / 2 && currentItem < items.size() - 1) {
                    currentItem++;
                    offset += ih;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps straight back to the current item with no animation. The listener is
                // called on every release, even if the item did not change.
                offset = 0;
                invalidate();
                if (listener != null) {
                    listener.onSelect(currentItem, items.get(currentItem));
                }
                break;
        }
        return true;
    }
}
