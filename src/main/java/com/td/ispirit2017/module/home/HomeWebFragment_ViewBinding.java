/*
 * On construction, looks up the WebView and the included view in the inflated source and assigns
 * them to the fragment's fields, failing if either is absent.
 */
package com.td.ispirit2017.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.old.webview.BridgeWebView;

public class HomeWebFragment_ViewBinding implements Unbinder {

    private HomeWebFragment target;

    @UiThread
    public HomeWebFragment_ViewBinding(HomeWebFragment target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.defined_web, "field 'mWebView'", BridgeWebView.class);
        target.mView = Utils.findRequiredView(source, R.id.include_1, "field 'mView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulls both fields and the target, so a second call throws.
        HomeWebFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mWebView = null;
        target.mView = null;
    }
}
