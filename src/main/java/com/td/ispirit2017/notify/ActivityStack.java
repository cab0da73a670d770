/*
 * Keeps a static stack of activities that callers register with push and drop with remove, through
 * a lazily created singleton, and can finish every tracked activity of one exact class. Separate
 * static helpers walk a view tree to clear listeners and drawable callbacks, destroy WebViews and
 * detach children when a screen is torn down.
 */
package com.td.ispirit2017.notify;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Stack;

public class ActivityStack {
    private static ActivityStack instance;
    /**
     * Static, and created on the first push or remove call.
     */
    private static Stack<Activity> activityStack;
    private ActivityStack() {
    }
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }
    public void push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        // Duplicates are allowed: an activity pushed twice appears twice, and remove drops only
        // its first occurrence.
        activityStack.add(activity);
    }
    public void remove(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.remove(activity);
    }
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Drops the activity from tracking before asking it to finish.
            activityStack.remove(activity);
            activity.finish();
        }
    }
    public void finishActivitiesOfClass(Class<?> cls) {
        // iterate over a copy, finishActivity removes from the stack
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            // Matches the exact runtime class only, so instances of subclasses of cls keep
            // running.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }
    public static void recycle(View view) {
        if (null == view) {
            return;
        }
        // Throwables are swallowed, so a failure partway leaves the rest of the tree as it was.
        try {
            view.destroyDrawingCache();

            // 释放listener
            releaseListeners(view);

            if (view instanceof ViewGroup) {
                recycleChildren((ViewGroup) view);
            }
        } catch (Throwable e) {
        }
    }
    /**
     * 回收childView
     */
    private static void recycleChildren(ViewGroup view) {
        // Every child is stripped of listeners, recursing into nested groups, before
        // removeAllViews detaches them all at the end.
        int count = view.getChildCount();
        for (int i = 0; i < count; i++) {
            View tmpView = view.getChildAt(i);
            // 释放listener
            releaseListeners(tmpView);

            // 递归回收
            if (tmpView instanceof ViewGroup) {
                recycleChildren((ViewGroup) tmpView);
            }
        }

        try {
            view.removeAllViews();
        } catch (Throwable e) {
        }
    }
    /**
     * 释放View中的listener
     */
    private static void releaseListeners(View view) {
        try {
            view.setOnClickListener(null);
            view.setOnCreateContextMenuListener(null);
            view.setOnFocusChangeListener(null);
            view.setOnKeyListener(null);
            view.setOnLongClickListener(null);
            view.setOnClickListener(null);
        } catch (Throwable e) {
        }

        // 释放各类drawables
        Drawable drawable = view.getBackground();
        // Clearing drawable callbacks stops backgrounds and images from keeping a reference back
        // to the view.
        if (drawable != null) {
            drawable.setCallback(null);
        }

        if (view instanceof ImageView) {
            ImageView image = (ImageView) view;
            drawable = image.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }

            image.setImageDrawable(null);
            image.setBackgroundDrawable(null);
        }

        // 回收webview
        if (view instanceof WebView) {
            WebView webView = (WebView) view;
            // The WebView is stopped, loses its clients and is destroyed, so it cannot be used
            // again.
            webView.stopLoading();
            webView.clearFormData();
            webView.clearDisappearingChildren();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroyDrawingCache();

            webView.destroy();
        }

        // 回收listview
        if (view instanceof ListView) {
            ListView list = ((ListView) view);
            try {
                // Removal errors are ignored so the drawing cache is still destroyed afterwards.
                list.removeAllViewsInLayout();
            } catch (Throwable e) {
            }
            view.destroyDrawingCache();
        }
    }
}
