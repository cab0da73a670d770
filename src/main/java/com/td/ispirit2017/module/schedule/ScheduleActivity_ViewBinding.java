/*
 * Connects a ScheduleActivity to its inflated layout. The constructor finds the expandable list
 * and two clickable views under source, stores the list in the activity's elv field, and routes
 * both clicks to the activity's onClick. It keeps the clickable views so unbind can detach them.
 * Construction must come first; unbind then clears everything once, and a second unbind throws.
 */
package com.td.ispirit2017.module.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class ScheduleActivity_ViewBinding implements Unbinder {
  private ScheduleActivity target;

  private View viewScheduleManager;

  private View viewBack;

  @UiThread
  public ScheduleActivity_ViewBinding(final ScheduleActivity target, View source) {
    this.target = target;

    View view;
    // Throws if schedule_elv is absent or is not an ExpandableListView; the quoted text names the
    // field in that error.
    target.elv = Utils.findRequiredViewAsType(source, R.id.schedule_elv, "field 'elv'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.schedule_manager, "method 'onClick'");
    viewScheduleManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.elv = null;

    viewScheduleManager.setOnClickListener(null);
    viewScheduleManager = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
