package com.td.ispirit2017.chat.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that does not page on a horizontal swipe: the emoji panels switch only through their
 * tab strip (setCurrentItem).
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
