/*
 * Connects ManagerContentActivity's title and list views to its fields and routes list item clicks
 * to its onItemClick. The constructor resolves both views from the source view and fails if either
 * id is missing or has the wrong type. It keeps the list view so unbind can later detach the click
 * listener, and unbind may run only once.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class ManagerContentActivity_ViewBinding implements Unbinder {
    private ManagerContentActivity target;

    private View itemClickView;

    @UiThread
    public ManagerContentActivity_ViewBinding(final ManagerContentActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.manager_content_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.manager_content, "field 'lv' and method 'onItemClick'");
        target.lv = Utils.castView(view, R.id.manager_content, "field 'lv'", ListView.class);
        itemClickView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the position is forwarded; the row view and row id are dropped.
                target.onItemClick(position);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ManagerContentActivity target = this.target;
        // A second unbind throws here because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.lv = null;

        ((AdapterView<?>) itemClickView).setOnItemClickListener(null);
        itemClickView = null;
    }
}
