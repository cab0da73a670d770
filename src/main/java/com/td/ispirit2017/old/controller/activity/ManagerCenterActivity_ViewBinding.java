/*
 * Binds ManagerCenterActivity's grid: the view is stored in the activity's gv field, and its item
 * clicks are forwarded to onItemClick with only the tapped position. Unbind, allowed once, clears
 * the field and the listener.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class ManagerCenterActivity_ViewBinding implements Unbinder {
  private ManagerCenterActivity target;

  private View viewGrid;

  @UiThread
  public ManagerCenterActivity_ViewBinding(final ManagerCenterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.manager_center_gridview, "field 'gv' and method 'onItemClick'");
    target.gv = Utils.castView(view, R.id.manager_center_gridview, "field 'gv'", GridView.class);
    viewGrid = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        target.onItemClick(position);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerCenterActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.gv = null;

    ((AdapterView<?>) viewGrid).setOnItemClickListener(null);
    viewGrid = null;
  }
}
