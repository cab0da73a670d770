/*
 * A FrameLayout that holds at most one child and is visible only while it shows a state. Each show
 * call clears the old child, adds the new view and makes the frame visible; showContent clears and
 * hides it. The empty and retry layouts are inflated fresh on every call from ids set through the
 * setters, so those ids must be set before showEmpty or showRetry is called.
 */
package com.td.ispirit2017.chat.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Placeholder laid over a list: shows the empty layout, a retry layout (a click on it calls the
 * retry listener) or a progress spinner; showContent hides it so the list underneath shows.
 */
public class StateView extends FrameLayout {
    /**
     * 0 means no layout is set: showEmpty then shows a visible frame with nothing in it.
     */
    private int emptyResource;
    private int retryResource;
    /**
     * Read when the click happens, not when the layout is inflated, so a listener set after
     * showRetry still gets the click.
     */
    private OnRetryClickListener retryClickListener;

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts hidden so the list shows until a show call is made.
        setVisibility(GONE);
    }

    public void setEmptyResource(int emptyResource) {
        this.emptyResource = emptyResource;
    }

    public void setRetryResource(int retryResource) {
        this.retryResource = retryResource;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.retryClickListener = listener;
    }

    public void showEmpty() {
        // attachToRoot is false so the layout params from the XML root are kept, and show adds the
        // view itself.
        show(emptyResource == 0 ? null : LayoutInflater.from(getContext()).inflate(emptyResource, this, false));
    }

    public void showRetry() {
        View retry = retryResource == 0 ? null : LayoutInflater.from(getContext()).inflate(retryResource, this, false);
        if (retry != null) {
            retry.setOnClickListener(v -> {
                if (retryClickListener != null) retryClickListener.onRetryClick();
            });
        }
        show(retry);
    }

    public void showLoading() {
        ProgressBar progress = new ProgressBar(getContext());
        // The spinner is centred at its own size rather than filling the frame.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.CENTER;
        progress.setLayoutParams(params);
        show(progress);
    }

    public void showContent() {
        removeAllViews();
        setVisibility(GONE);
    }

    private void show(View view) {
        // Clearing first means a new state replaces the old one instead of stacking on top of it.
        removeAllViews();
        if (view != null) {
            addView(view);
        }
        // The frame is made visible even when view is null, so it covers the list with nothing.
        setVisibility(VISIBLE);
    }
}
