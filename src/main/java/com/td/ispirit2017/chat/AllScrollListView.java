/*
 * A ListView that reports each adapter data change to a single listener, calling it right after
 * the list has processed the change.
 */
package com.td.ispirit2017.chat;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 监听ListView的adapter数据变化
 */

public class AllScrollListView extends ListView {

    public AllScrollListView(Context context) {
        super(context);
    }

    public AllScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AllScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AllScrollListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only one listener is kept; each call to setDataChangedListener replaces the previous one.
     */
    DataChangedListener listener;

    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
       // Called with no null check, so a listener must be set before the adapter's data first
       // changes.
       listener.onDataChanged();
    }

    public interface DataChangedListener{
        void onDataChanged();
    }

    public void setDataChangedListener(DataChangedListener listener){
        this.listener = listener;
    }
}
