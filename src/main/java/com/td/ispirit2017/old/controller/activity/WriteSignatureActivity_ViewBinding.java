/*
 * Connects a WriteSignatureActivity to its layout by sending debounced clicks on the button1 and
 * button2 views to the activity's onClick; no view is stored in an activity field. unbind may run
 * only once and detaches both listeners.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class WriteSignatureActivity_ViewBinding implements Unbinder {
  private WriteSignatureActivity target;

  private View button1View;

  private View button2View;

  @UiThread
  public WriteSignatureActivity_ViewBinding(final WriteSignatureActivity target, View source) {
    this.target = target;

    View view;
    // Throws if button1 is missing from the inflated layout.
    view = Utils.findRequiredView(source, R.id.button1, "method 'onClick'");
    button1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "method 'onClick'");
    button2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons share one onClick, so the activity must tell them apart by view id.
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteSignatureActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the listeners releases their captured reference to the activity.
    button1View.setOnClickListener(null);
    button1View = null;
    button2View.setOnClickListener(null);
    button2View = null;
  }
}
