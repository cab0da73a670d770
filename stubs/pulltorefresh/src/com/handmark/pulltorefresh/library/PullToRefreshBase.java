// Stand-in for handmark Android-PullToRefresh (PullToRefreshBase), which Maven Central does not serve.
// A vertical layout: header label, the refreshable view, footer label. Dragging down at the top
// (or up at the end) shows the label; letting go past the threshold calls the listener and shows
// the refreshing label until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The library's Mode also has PULL_FROM_START, PULL_FROM_END and MANUAL_REFRESH_ONLY; this
     * stub has only these two values.
     */
    public enum Mode {
        DISABLED, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final LoadingLabel header;
    private final LoadingLabel footer;
    private final int touchSlop;
    private final int threshold;
    /**
     * Defaults to BOTH, whereas the library's default mode is pulling from the start only.
     */
    private Mode mode = Mode.BOTH;
    private OnRefreshListener2<T> listener;
    private float downY;
    private int pulling; // 0 none, 1 from start, -1 from end
    private boolean refreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    /**
     * The library reads its ptr attributes, such as ptrMode, from attrs; this stub ignores them
     * apart from handing attrs to LinearLayout and createRefreshableView.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * context.getResources().getDisplayMetrics().density);
        header = new LoadingLabel(context, "Pull to refresh", "Release to refresh", "Refreshing...");
        footer = new LoadingLabel(context, "Pull to load more", "Release to load more", "Loading...");
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
        if (mode == Mode.DISABLED) {
            resetLabels();
        }
    }

    /**
     * The library also takes a single-callback OnRefreshListener; this stub accepts only
     * OnRefreshListener2.
     */
    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final LoadingLabel start = includeStart ? header : null;
        final LoadingLabel end = includeEnd ? footer : null;
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (start != null) start.pull = label;
                if (end != null) end.pull = label;
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (start != null) start.refreshing = label;
                if (end != null) end.refreshing = label;
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (start != null) start.release = label;
                if (end != null) end.release = label;
            }
        };
    }

    public final void onRefreshComplete() {
        refreshing = false;
        resetLabels();
    }

    private void resetLabels() {
        pulling = 0;
        header.show(0, null);
        footer.show(0, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && isReadyForPullStart()) {
                    pulling = 1;
                } else if (-dy > touchSlop && isReadyForPullEnd()) {
                    pulling = -1;
                }
                return pulling != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || refreshing || pulling == 0) return false;
        int distance = (int) Math.max(0, (ev.getY() - downY) * pulling / 2);
        LoadingLabel label = pulling > 0 ? header : footer;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                label.show(distance, distance >= threshold ? label.release : label.pull);
                return true;
            case MotionEvent.ACTION_UP:
                if (distance >= threshold && listener != null) {
                    refreshing = true;
                    label.show(threshold, label.refreshing);
                    if (pulling > 0) {
                        listener.onPullDownToRefresh(this);
                    } else {
                        listener.onPullUpToRefresh(this);
                    }
                } else {
                    resetLabels();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                resetLabels();
                return true;
        }
        return true;
    }

    private static final class LoadingLabel extends TextView {
        CharSequence pull, release, refreshing;

        LoadingLabel(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
            super(context);
            this.pull = pull;
            this.release = release;
            this.refreshing = refreshing;
            setGravity(Gravity.CENTER);
        }

        void show(int height, CharSequence text) {
            setText(text);
            LayoutParams lp = (LayoutParams) getLayoutParams();
            if (lp != null && lp.height != height) {
                lp.height = height;
                setLayoutParams(lp);
            }
        }
    }
}
