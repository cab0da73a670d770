/*
 * Attaches the swipe-refresh container and the recycler list of the community feed fragment from
 * its view on construction, and nulls both on unbind. Lookups throw IllegalStateException if
 * either id is missing or the wrong type, and unbind throws if run twice.
 */
package com.td.ispirit2017.module.coummunity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class CommunityDynamicFragment_ViewBinding implements Unbinder {
  private CommunityDynamicFragment target;

  @UiThread
  public CommunityDynamicFragment_ViewBinding(CommunityDynamicFragment target, View source) {
    this.target = target;

    // Fields are written directly from this class, so they cannot be private in
    // CommunityDynamicFragment.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_main_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
