/*
 * Binds a NewsActivity's tab bar and subtitle text into its tabLayout and sub_text fields, and
 * clears them once on unbind. No listeners are attached, so nothing else is kept.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class NewsActivity_ViewBinding implements Unbinder {
  private NewsActivity target;

  /**
   * target need not be final here, since no anonymous listener captures it.
   */
  @UiThread
  public NewsActivity_ViewBinding(NewsActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.ann_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.sub_text = Utils.findRequiredViewAsType(source, R.id.sub_text, "field 'sub_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tabLayout = null;
    target.sub_text = null;
  }
}
