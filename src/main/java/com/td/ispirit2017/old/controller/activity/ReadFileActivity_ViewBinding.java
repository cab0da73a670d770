/*
 * Binds ReadFileActivity's webview field to the read_file_webview view under the given root,
 * failing if that view is missing or not a WebView, and unbind sets the field back to null.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class ReadFileActivity_ViewBinding implements Unbinder {
  private ReadFileActivity target;

  @UiThread
  public ReadFileActivity_ViewBinding(ReadFileActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.read_file_webview, "field 'webview'", WebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ReadFileActivity target = this.target;
    // Calling unbind a second time throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
