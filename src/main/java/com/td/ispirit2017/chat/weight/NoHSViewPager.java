package com.td.ispirit2017.chat.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that does not page on a horizontal swipe: the emoji sets are switched only from
 * the category strip (setCurrentItem), so swipes stay with the emoji grids inside.
 */
public class NoHSViewPager extends ViewPager {

    public NoHSViewPager(Context context) {
        super(context);
    }

    public NoHSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
