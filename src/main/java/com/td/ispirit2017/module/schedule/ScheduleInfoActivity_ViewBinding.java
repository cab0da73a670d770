/*
 * Connects ScheduleInfoActivity's annotated fields and edit click handler to views in its layout.
 * The constructor looks up each view, failing if one is absent, and wires the edit button. unbind
 * later releases those references, and it may be called only once.
 */
package com.td.ispirit2017.module.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class ScheduleInfoActivity_ViewBinding implements Unbinder {
  private ScheduleInfoActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View editView;

  @UiThread
  public ScheduleInfoActivity_ViewBinding(final ScheduleInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not a TextView; the
    // quoted text names the field in that error.
    target.typeText = Utils.findRequiredViewAsType(source, R.id.schedule_info_typeText, "field 'typeText'", TextView.class);
    target.level_descText = Utils.findRequiredViewAsType(source, R.id.schedule_info_level_descText, "field 'level_descText'", TextView.class);
    target.cal_timeText = Utils.findRequiredViewAsType(source, R.id.schedule_info_cal_timeText, "field 'cal_timeText'", TextView.class);
    target.end_timeText = Utils.findRequiredViewAsType(source, R.id.schedule_info_end_timeText, "field 'end_timeText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.schedule_info_contentText, "field 'contentText'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.schedule_info_textDate, "field 'textDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.schedule_info_edit, "method 'onClick'");
    editView = view;
    // The debouncing listener drops clicks that arrive too soon after the previous one, so a
    // double tap opens only one editor.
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
    ScheduleInfoActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeText = null;
    target.level_descText = null;
    target.cal_timeText = null;
    target.end_timeText = null;
    target.contentText = null;
    target.textDate = null;

    editView.setOnClickListener(null);
    editView = null;
  }
}
