/*
 * Connects a WorkDiaryActivity to its layout: it stores the required work_diary_rg radio group in
 * radioGroup and sends debounced clicks on the new-diary view and the back view to the activity's
 * onClick. unbind may be called only once; it clears the field and detaches both listeners.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class WorkDiaryActivity_ViewBinding implements Unbinder {
  private WorkDiaryActivity target;

  private View newDiaryView;

  private View backView;

  @UiThread
  public WorkDiaryActivity_ViewBinding(final WorkDiaryActivity target, View source) {
    this.target = target;

    View view;
    // Throws if work_diary_rg is missing or is not a RadioGroup.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.work_diary_rg, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.work_diary_new_diary, "method 'onClick'");
    newDiaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both views share one onClick, so the activity must tell them apart by view id.
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkDiaryActivity target = this.target;
    // A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;

    // Removing the listeners, which captured target, keeps the views from holding the activity.
    newDiaryView.setOnClickListener(null);
    newDiaryView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
