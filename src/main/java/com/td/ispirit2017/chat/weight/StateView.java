package com.td.ispirit2017.chat.weight;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Placeholder for a list's empty and loading states. It takes no room itself; each state is
 * added once to the parent, in this view's place and with its layout parameters, and only the
 * state asked for is shown. The retry layout and listener are kept for a retry state.
 */
public class StateView extends View {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private int emptyResource;
    private int retryResource;
    private View emptyView;
    private View loadingView;
    private OnRetryClickListener retryClickListener;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void setEmptyResource(@LayoutRes int emptyResource) {
        this.emptyResource = emptyResource;
    }

    public void setRetryResource(@LayoutRes int retryResource) {
        this.retryResource = retryResource;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.retryClickListener = listener;
    }

    public void showEmpty() {
        if (emptyView == null && emptyResource != 0) {
            emptyView = addState(LayoutInflater.from(getContext()).inflate(emptyResource, null, false));
        }
        show(emptyView);
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = addState(new ProgressBar(getContext()));
        }
        show(loadingView);
    }

    public void showContent() {
        show(null);
    }

    private View addState(View view) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            ViewGroup.LayoutParams params = getLayoutParams();
            parent.addView(view, parent.indexOfChild(this), params);
        }
        return view;
    }

    private void show(View shown) {
        for (View view : new View[]{emptyView, loadingView}) {
            if (view != null) {
                view.setVisibility(view == shown ? VISIBLE : GONE);
            }
        }
    }
}
