/*
 * Connects ChatDisableTimeActivity's annotated fields to views in its layout and sends clicks on
 * the five option rows and the OK button to onViewClicked. The constructor looks up each view by
 * id and assigns it to the target, and it keeps the clickable views in its own fields. unbind
 * clears the target's fields, removes those click listeners and can run only once.
 */
package com.td.ispirit2017.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.timerPicker.WheelView;

public class ChatDisableTimeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared in unbind; its null value marks bindings that were already
   * released.
   */
  private ChatDisableTimeActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View viewTenMinute;

  private View viewOneHour;

  private View viewTwoHour;

  private View viewOneDay;

  private View viewCustomerTime;

  private View viewItvOK;

  @UiThread
  public ChatDisableTimeActivity_ViewBinding(final ChatDisableTimeActivity target, View source) {
    this.target = target;

    View view;
    target.temMinuteCheck = Utils.findRequiredViewAsType(source, R.id.tem_minute_check, "field 'temMinuteCheck'", IconTextView.class);
    // Found once as a plain View, then cast for the field; the uncast view also serves as the
    // click source.
    view = Utils.findRequiredView(source, R.id.ten_minute, "field 'tenMinute' and method 'onViewClicked'");
    target.tenMinute = Utils.castView(view, R.id.ten_minute, "field 'tenMinute'", RelativeLayout.class);
    viewTenMinute = view;
    // The debouncing listener drops further clicks until the main thread has run again, so one tap
    // triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.oneHourCheck = Utils.findRequiredViewAsType(source, R.id.one_hour_check, "field 'oneHourCheck'", IconTextView.class);
    view = Utils.findRequiredView(source, R.id.one_hour, "field 'oneHour' and method 'onViewClicked'");
    target.oneHour = Utils.castView(view, R.id.one_hour, "field 'oneHour'", RelativeLayout.class);
    viewOneHour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.twoHourCheck = Utils.findRequiredViewAsType(source, R.id.two_hour_check, "field 'twoHourCheck'", IconTextView.class);
    view = Utils.findRequiredView(source, R.id.two_hour, "field 'twoHour' and method 'onViewClicked'");
    target.twoHour = Utils.castView(view, R.id.two_hour, "field 'twoHour'", RelativeLayout.class);
    viewTwoHour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.onDayCheck = Utils.findRequiredViewAsType(source, R.id.on_day_check, "field 'onDayCheck'", IconTextView.class);
    view = Utils.findRequiredView(source, R.id.one_day, "field 'oneDay' and method 'onViewClicked'");
    target.oneDay = Utils.castView(view, R.id.one_day, "field 'oneDay'", RelativeLayout.class);
    viewOneDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.customerTimeCheck = Utils.findRequiredViewAsType(source, R.id.customer_time_check, "field 'customerTimeCheck'", IconTextView.class);
    view = Utils.findRequiredView(source, R.id.customer_time, "field 'customerTime' and method 'onViewClicked'");
    target.customerTime = Utils.castView(view, R.id.customer_time, "field 'customerTime'", RelativeLayout.class);
    viewCustomerTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The OK button has no check mark, unlike the option rows, so only it and its listener are
    // bound here.
    view = Utils.findRequiredView(source, R.id.itv_OK, "field 'itvOK' and method 'onViewClicked'");
    target.itvOK = Utils.castView(view, R.id.itv_OK, "field 'itvOK'", IconTextView.class);
    viewItvOK = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The wheel container and its three wheels take no clicks, so they only need field
    // assignments.
    target.timeWheel = Utils.findRequiredViewAsType(source, R.id.time_wheel, "field 'timeWheel'", RelativeLayout.class);
    target.wheelviewDay = Utils.findRequiredViewAsType(source, R.id.wheelview_day, "field 'wheelviewDay'", WheelView.class);
    target.wheelviewHour = Utils.findRequiredViewAsType(source, R.id.wheelview_hour, "field 'wheelviewHour'", WheelView.class);
    target.wheelviewMinute = Utils.findRequiredViewAsType(source, R.id.wheelview_minute, "field 'wheelviewMinute'", WheelView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChatDisableTimeActivity target = this.target;
    // A second unbind fails at once instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the activity drop its view references; the target must not touch
    // them afterwards.
    target.temMinuteCheck = null;
    target.tenMinute = null;
    target.oneHourCheck = null;
    target.oneHour = null;
    target.twoHourCheck = null;
    target.twoHour = null;
    target.onDayCheck = null;
    target.oneDay = null;
    target.customerTimeCheck = null;
    target.customerTime = null;
    target.itvOK = null;
    target.timeWheel = null;
    target.wheelviewDay = null;
    target.wheelviewHour = null;
    target.wheelviewMinute = null;

    // Removing the listeners breaks the link from each view back to the activity held in the
    // anonymous click classes.
    viewTenMinute.setOnClickListener(null);
    viewTenMinute = null;
    viewOneHour.setOnClickListener(null);
    viewOneHour = null;
    viewTwoHour.setOnClickListener(null);
    viewTwoHour = null;
    viewOneDay.setOnClickListener(null);
    viewOneDay = null;
    viewCustomerTime.setOnClickListener(null);
    viewCustomerTime = null;
    viewItvOK.setOnClickListener(null);
    viewItvOK = null;
  }
}
