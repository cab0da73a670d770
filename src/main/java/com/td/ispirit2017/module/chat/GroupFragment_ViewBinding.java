/*
 * Binds the group fragment's expandable list, container layout and empty-state view from the
 * fragment's inflated view, failing with IllegalStateException when any id is missing or has
 * another type. unbind clears the same three fields so the fragment stops holding them once its
 * view is gone.
 */
package com.td.ispirit2017.module.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.StateView;

public class GroupFragment_ViewBinding implements Unbinder {
  private GroupFragment target;

  @UiThread
  public GroupFragment_ViewBinding(GroupFragment target, View source) {
    this.target = target;

    target.elv = Utils.findRequiredViewAsType(source, R.id.group_elv, "field 'elv'", ExpandableListView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.fr_layout, "field 'layout'", FrameLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.fm_group_no_data, "field 'mStateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.elv = null;
    target.layout = null;
    target.mStateView = null;
  }
}
