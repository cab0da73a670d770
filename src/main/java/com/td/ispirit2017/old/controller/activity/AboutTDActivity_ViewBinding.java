/*
 * Binds an AboutTDActivity to its layout: the version TextView goes into tvWeb, and the web link
 * view is stored in tvWebUrl. The link and the back view are both wired to onViewClicked through
 * debounced click listeners. The two clickable views are also kept here so unbind can remove their
 * listeners; unbind works only once and throws on a repeat.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class AboutTDActivity_ViewBinding implements Unbinder {
  private AboutTDActivity target;

  private View viewWebUrl;

  private View viewBack;

  @UiThread
  public AboutTDActivity_ViewBinding(final AboutTDActivity target, View source) {
    this.target = target;

    View view;
    target.tvWeb = Utils.findRequiredViewAsType(source, R.id.about_web_version, "field 'tvWeb'", TextView.class);
    // One lookup serves both the field and the click; castView then throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.about_tongda_web_url, "field 'tvWebUrl' and method 'onViewClicked'");
    target.tvWebUrl = Utils.castView(view, R.id.about_tongda_web_url, "field 'tvWebUrl'", TextView.class);
    viewWebUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutTDActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before anything else is what makes a second unbind fail the null check
    // above.
    this.target = null;

    target.tvWeb = null;
    target.tvWebUrl = null;

    viewWebUrl.setOnClickListener(null);
    viewWebUrl = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
