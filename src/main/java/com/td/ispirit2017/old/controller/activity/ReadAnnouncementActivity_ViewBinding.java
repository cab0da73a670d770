/*
 * Binds the announcement screen's WebView field by id, throwing if the view is missing or of
 * another type. unbind nulls the field and throws if called twice.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class ReadAnnouncementActivity_ViewBinding implements Unbinder {
    private ReadAnnouncementActivity target;

    @UiThread
    public ReadAnnouncementActivity_ViewBinding(ReadAnnouncementActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.read_announcement_webview, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadAnnouncementActivity target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;

    }
}
