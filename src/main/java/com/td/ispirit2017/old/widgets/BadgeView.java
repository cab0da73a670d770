package com.td.ispirit2017.old.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Red round badge with an unread count. A count of 0 (or an empty text) hides it.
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
        setTextColor(Color.WHITE);
        setTextSize(11);
        setGravity(Gravity.CENTER);
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(9 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    public void setBadgeCount(int count) {
        setBadgeCount(String.valueOf(count));
    }

    public void setBadgeCount(String count) {
        if (count == null || count.length() == 0 || "0".equals(count)) {
            setVisibility(View.GONE);
        } else {
            setText(count);
            setVisibility(View.VISIBLE);
        }
    }
}
