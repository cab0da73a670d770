/*
 * A TextView styled in code as a red rounded badge with white, centred 11sp text and a minimum
 * size of 18dp square.
 */
package com.td.ispirit2017.old.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Red round badge showing an unread count. A count of 0 or less hides it, above 99 shows "99+".
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // dp sizes are scaled by density: at density 2 this gives an 18 px corner radius, a 36 px
        // minimum size and 8 px side padding.
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        // The radius is half the 18dp minimum height, so a one-digit badge is a full circle and
        // longer text stretches it into a pill.
        background.setCornerRadius(9 * density);
        background.setColor(Color.RED);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(11);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (18 * density));
        setMinHeight((int) (18 * density));
        int padding = (int) (4 * density);
        setPadding(padding, 0, padding, 0);
    }

    /**
     * Examples: 5 shows "5", 120 shows "99+", and 0 or -3 hides the badge.
     */
    public void setBadgeCount(int count) {
        if (count <= 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }

    /**
     * The string form always shows the badge, even for empty or "0" text, and does not apply the
     * 99 cap.
     */
    public void setBadgeCount(String count) {
        setVisibility(View.VISIBLE);
        setText(count);
    }
}
