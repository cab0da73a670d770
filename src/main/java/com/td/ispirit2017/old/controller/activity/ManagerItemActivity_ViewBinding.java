/*
 * Connects ManagerItemActivity's title, web view, save button and back icon to its fields, and
 * sends save-button clicks to onClick, which opens the action sheet. The constructor fails if any
 * required view id is missing. unbind clears every bound field and the click listener, and it
 * throws if called twice.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;

public class ManagerItemActivity_ViewBinding implements Unbinder {
    private ManagerItemActivity target;

    private View saveButtonView;

    @UiThread
    public ManagerItemActivity_ViewBinding(final ManagerItemActivity target, View source) {
        this.target = target;

        View view;
        target.titleName = Utils.findRequiredViewAsType(source, R.id.item_manager_title, "field 'titleName'", TextView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.defined_web, "field 'webview'", WebView.class);
        view = Utils.findRequiredView(source, R.id.item_manager_manager, "field 'btnSave' and method 'onClick'");
        target.btnSave = Utils.castView(view, R.id.item_manager_manager, "field 'btnSave'", TextView.class);
        saveButtonView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open two
        // action sheets.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.go_back = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'go_back'", IconTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManagerItemActivity target = this.target;
        // target is cleared on the first call, so a repeated unbind is reported instead of
        // silently clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleName = null;
        // Once this is null, the webview null checks in the activity's page callbacks keep late
        // WebView events from touching the view.
        target.webview = null;
        target.btnSave = null;
        target.go_back = null;

        // The listener is removed from the stored view because btnSave has already been cleared
        // above.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
    }
}
