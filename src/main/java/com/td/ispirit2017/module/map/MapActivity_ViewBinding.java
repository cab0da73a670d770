/*
 * Connects MapActivity's view fields to the views with matching ids in the given layout and clears
 * them again in unbind, with no click handling. Every lookup is required and typed, so an absent
 * id or a view of another class fails in the constructor.
 */
package com.td.ispirit2017.module.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.gd_map, "field 'mapView'", MapView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_address, "field 'mRecyclerView'", RecyclerView.class);
    target.mSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mSend'", IconTextView.class);
    target.listLoading = Utils.findRequiredViewAsType(source, R.id.list_loading, "field 'listLoading'", ProgressBar.class);
    target.mMainToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mMainToolbar'", Toolbar.class);
    target.img_datou = Utils.findRequiredViewAsType(source, R.id.img_datou, "field 'img_datou'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    // A second unbind throws, since the first has already nulled target; after unbind every listed
    // field of the activity is null, so the activity must not touch those views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.mRecyclerView = null;
    target.mSend = null;
    target.listLoading = null;
    target.mMainToolbar = null;
    target.img_datou = null;
  }
}
