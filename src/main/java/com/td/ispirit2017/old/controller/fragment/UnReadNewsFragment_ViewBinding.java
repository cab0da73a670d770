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

/**
 * Binds UnReadNewsFragment's views by id. Each lookup throws if the layout lacks that id or the type
 * differs.
 */
public class UnReadNewsFragment_ViewBinding implements Unbinder {
  private UnReadNewsFragment target;

  @UiThread
  public UnReadNewsFragment_ViewBinding(UnReadNewsFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.plv, "field 'plv'", PullToRefreshListView.class);
    target.error_layout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'error_layout'");
    target.img = Utils.findRequiredViewAsType(source, R.id.error_img, "field 'img'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.error_content, "field 'tv'", TextView.class);
  }

  /**
   * Clears the bound fields. A second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    UnReadNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.error_layout = null;
    target.img = null;
    target.tv = null;
  }
}
