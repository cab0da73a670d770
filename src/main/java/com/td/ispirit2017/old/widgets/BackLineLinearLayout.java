/*
 * LinearLayout that measures itself: when both specs are EXACTLY it takes the given sizes.
 * Otherwise it sums child sizes along the orientation, takes the largest child across it, and fits
 * both totals to the specs. Placement and size-change handling stay with LinearLayout. Params
 * passed in are rewrapped as LinearLayout params.
 */
package com.td.ispirit2017.old.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class BackLineLinearLayout extends LinearLayout {
    public BackLineLinearLayout(Context context) {
        super(context);
    }

    public BackLineLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BackLineLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Rewraps any params as LinearLayout params with the same width and height and weight 0,
        // so children added with other param types still lay out as linear children.
        return new LinearLayout.LayoutParams(p);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int childCount = getChildCount();

        int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);

        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);

        int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

        int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = 0;
        int heightSize = 0;
        // The given size is used when both specs are EXACTLY, and the children are measured
        // within it; otherwise the children, stacked in the layout's orientation, give the size
        // within the specs.
        if (heightSpecMode == View.MeasureSpec.EXACTLY && widthSpecMode == View.MeasureSpec.EXACTLY) {
            // measureChildren skips GONE children and gives each the parent specs minus this
            // layout's padding.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            widthSize = widthSpecSize;
            heightSize = heightSpecSize;
        } else {
            boolean vertical = getOrientation() == VERTICAL;
            // Unlike the exact branch, this loop also measures GONE children, and the totals
            // include no padding or margins.
            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                measureChild(childView, widthMeasureSpec, heightMeasureSpec);
                // Vertical with children 100x40 and 80x60 gives width max 100 and height
                // 40+60=100; horizontal gives width 180 and height 60.
                widthSize = vertical ? Math.max(widthSize, childView.getMeasuredWidth()) : widthSize + childView.getMeasuredWidth();
                heightSize = vertical ? heightSize + childView.getMeasuredHeight() : Math.max(heightSize, childView.getMeasuredHeight());
            }
            // resolveSize returns the total under UNSPECIFIED, caps it at the spec size under
            // AT_MOST (180 against 150 gives 150), and returns the spec size under EXACTLY.
            widthSize = resolveSize(widthSize, widthMeasureSpec);
            heightSize = resolveSize(heightSize, heightMeasureSpec);
        }
        setMeasuredDimension(widthSize, heightSize);
    }


    /**
     * LinearLayout places the children using the sizes measured above.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
