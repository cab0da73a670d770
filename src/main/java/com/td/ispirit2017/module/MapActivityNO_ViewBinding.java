/*
 * Fills MapActivityNO's six view fields by looking up each id in a root view and clears them on
 * unbind. A lookup fails if a view is missing or has a different type, and the message names the
 * field.
 */
package com.td.ispirit2017.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.td.ispirit2017.R;

public class MapActivityNO_ViewBinding implements Unbinder {
  private MapActivityNO target;

  @UiThread
  public MapActivityNO_ViewBinding(MapActivityNO target) {
    // With no root given, the lookup uses the activity window's decor view, which holds the whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivityNO_ViewBinding(MapActivityNO target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.gd_map, "field 'mapView'", MapView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mSend'", TextView.class);
    target.mapLoading = Utils.findRequiredViewAsType(source, R.id.map_loading, "field 'mapLoading'", ProgressBar.class);
    target.listLoading = Utils.findRequiredViewAsType(source, R.id.list_loading, "field 'listLoading'", ProgressBar.class);
    target.mMainToolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'mMainToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivityNO target = this.target;
    // Clearing target on the first unbind makes a second call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity after unbind.
    target.mapView = null;
    target.mRecyclerView = null;
    target.mSend = null;
    target.mapLoading = null;
    target.listLoading = null;
    target.mMainToolbar = null;
  }
}
