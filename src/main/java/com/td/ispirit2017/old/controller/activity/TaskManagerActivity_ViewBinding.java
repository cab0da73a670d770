/*
 * Connects a TaskManagerActivity to its layout: it stores the required header_two_rg radio group
 * in the activity's rg field and routes debounced clicks on two header title views to the
 * activity's onClick. unbind, allowed only once, clears the field and detaches both listeners.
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

public class TaskManagerActivity_ViewBinding implements Unbinder {
  private TaskManagerActivity target;

  private View headerOneTitleView;

  private View headerTwoTitleView;

  @UiThread
  public TaskManagerActivity_ViewBinding(final TaskManagerActivity target, View source) {
    this.target = target;

    View view;
    // Throws if header_two_rg is missing or is not a RadioGroup.
    target.rg = Utils.findRequiredViewAsType(source, R.id.header_two_rg, "field 'rg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.header_one_title, "method 'onClick'");
    headerOneTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both titles call the same onClick, which has to tell them apart by view id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_two_title, "method 'onClick'");
    headerTwoTitleView = view;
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
    TaskManagerActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg = null;

    // The listeners captured target, so removing them keeps the views from holding the activity.
    headerOneTitleView.setOnClickListener(null);
    headerOneTitleView = null;
    headerTwoTitleView.setOnClickListener(null);
    headerTwoTitleView = null;
  }
}
