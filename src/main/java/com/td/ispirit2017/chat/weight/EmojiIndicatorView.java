/*
 * The dot row is built by initPoints, which replaces any earlier dots and highlights the first
 * one. switchPoint then moves the highlight by redrawing two dots.
 */
package com.td.ispirit2017.chat.weight;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.td.ispirit2017.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of page dots under the emoji pager: one dot per page, the current one highlighted.
 */
public class EmojiIndicatorView extends LinearLayout {

    private final List<ImageView> points = new ArrayList<>();
    private final int size;

    public EmojiIndicatorView(Context context) {
        this(context, null);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Converts 8dp to pixels; for example, density 2.0 gives dots 16px wide.
        size = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void initPoints(int count) {
        removeAllViews();
        points.clear();
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            // A half-size margin on each side puts one dot width between neighbours, 16px at
            // density 2.0.
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            point.setImageDrawable(dot(i == 0));
            addView(point, lp);
            points.add(point);
        }
    }

    public void switchPoint(int oldPosition, int newPosition) {
        // Out-of-range positions are skipped, so -1 can be passed as the old position.
        if (oldPosition >= 0 && oldPosition < points.size()) {
            points.get(oldPosition).setImageDrawable(dot(false));
        }
        if (newPosition >= 0 && newPosition < points.size()) {
            points.get(newPosition).setImageDrawable(dot(true));
        }
    }

    /**
     * A new oval drawable is built on each call, filled with the selected or normal color and
     * sized to the dot.
     */
    private GradientDrawable dot(boolean selected) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(getResources().getColor(selected ? R.color.bg_indicator_point_selected : R.color.bg_indicator_point_normal));
        d.setSize(size, size);
        return d;
    }
}
