/*
 * Butter Knife binding for SessionFragment. The constructor looks up three views by ID under
 * source and assigns them to the fragment's fields, throwing if a view is missing or of the wrong
 * type. unbind sets those fields back to null and may be called only once.
 */
package com.td.ispirit2017.module.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.StateView;

public class SessionFragment_ViewBinding implements Unbinder {
  private SessionFragment target;

  @UiThread
  public SessionFragment_ViewBinding(SessionFragment target, View source) {
    this.target = target;

    // The quoted field description appears in the exception message if the view is missing.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fm_sesion_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fm_session_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.fm_session_no_data, "field 'mStateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mStateView = null;
  }
}
