/*
 * Wraps its children into rows instead of a single line, with a 4dp gap between chips and between
 * rows. onMeasure and onLayout walk the children with the same rule, so placement matches the
 * measured size when the widths agree. The rule starts a new row when a child that is not first in
 * its row would pass the right padding edge. GONE children take no space. onViewAdded gives every
 * added child a click listener that reports to whichever listener is set at tap time.
 */
package com.td.ispirit2017.old.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Lays its children (name chips) out left to right, wrapping onto a new row when a row is full.
 * A tap on a child is reported to the ChildClickListener.
 */
public class SelfLinearLayout extends LinearLayout {
    /**
     * May be null or set at any time, since it is read only when a child is tapped.
     */
    private ChildClickListener listener;

    public interface ChildClickListener {
        void onChildClick(View view);
    }

    public SelfLinearLayout(Context context) {
        super(context);
    }

    public SelfLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(ChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // This replaces any click listener the child had before it was added; a listener set on
        // the child afterwards replaces this one.
        child.setOnClickListener(v -> {
            if (listener != null) {
                listener.onChildClick(v);
            }
        });
    }

    /**
     * 4dp in pixels, truncated: at density 2.75 the gap is 11 px.
     */
    private int gap() {
        return (int) (4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With UNSPECIFIED width nothing wraps: every child stays on one row and the width becomes
        // that row's width.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int maxRight = widthSize - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int widest = 0;
        int gap = gap();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A row wraps only if it already holds a child, so a chip wider than the row gets a
            // row of its own. Example: width 300, no padding, gap 8, chips 100 wide: after two
            // chips x is 216, and 216 + 100 > 300, so the third starts row two.
            if (!unbounded && x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += w + gap;
            // The trailing gap is left out of the widest row.
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height ends at the bottom of the last row; with no visible children it is just the
        // padding.
        int height = y + rowHeight + getPaddingBottom();
        int width = unbounded ? widest + getPaddingRight() : widthSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This uses the final width; if it differs from the measured width, rows can break
        // differently from what onMeasure assumed.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int gap = gap();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
