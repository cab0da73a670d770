/*
 * Butter Knife binding for AnnouncementFragment: the constructor finds the four required views in
 * the inflated root and assigns them to the fragment's fields, and unbind sets them back to null.
 */
package com.td.ispirit2017.old.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.td.ispirit2017.R;

public class AnnouncementFragment_ViewBinding implements Unbinder {
  private AnnouncementFragment target;

  @UiThread
  public AnnouncementFragment_ViewBinding(AnnouncementFragment target, View source) {
    this.target = target;

    // A missing view or one of the wrong type makes this lookup fail with the quoted field name.
    target.plv = Utils.findRequiredViewAsType(source, R.id.plv, "field 'plv'", PullToRefreshListView.class);
    target.error_layout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'error_layout'");
    target.img = Utils.findRequiredViewAsType(source, R.id.error_img, "field 'img'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.error_content, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnnouncementFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plv = null;
    target.error_layout = null;
    target.img = null;
    target.tv = null;
  }
}
