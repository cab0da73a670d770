/*
 * Looks up the activity's views by id, assigns them to its annotated fields and routes their
 * events to its handlers; unbind undoes all of it. The constructor needs every listed view to
 * exist in source, so it must run after the layout is set. Click listeners are debounced and all
 * forward to onClick, while the toggle forwards to onCheckedChanged. Each view that received a
 * listener is kept so unbind can detach the listener before dropping the reference.
 */
package com.td.ispirit2017.module.schedule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class EditScheduleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private EditScheduleActivity target;

  /**
   * Views that received listeners, kept only so unbind can detach them.
   */
  private View toggleView;
  private View editDateView;
  private View radio1View;
  private View radio2View;
  private View startTimeView;
  private View endTimeView;
  private View saveView;

  @UiThread
  public EditScheduleActivity_ViewBinding(final EditScheduleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing or the view
    // has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.edit_schedul_title, "field 'tvTitle'", TextView.class);
    View view;
    // Found as a plain view first, because it is needed both as a typed field and as the listener
    // target.
    view = Utils.findRequiredView(source, R.id.edit_schedule_togglebtn, "field 'togglebtn' and method 'onCheckedChanged'");
    target.togglebtn = Utils.castView(view, R.id.edit_schedule_togglebtn, "field 'togglebtn'", ToggleButton.class);
    toggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_schedule_editDate, "field 'editdate' and method 'onClick'");
    target.editdate = Utils.castView(view, R.id.edit_schedule_editDate, "field 'editdate'", Button.class);
    editDateView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the next
    // main-thread pass, so a burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_schedule_radio1, "field 'radio1' and method 'onClick'");
    target.radio1 = Utils.castView(view, R.id.edit_schedule_radio1, "field 'radio1'", RadioButton.class);
    radio1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_schedule_radio2, "field 'radio2' and method 'onClick'");
    target.radio2 = Utils.castView(view, R.id.edit_schedule_radio2, "field 'radio2'", RadioButton.class);
    radio2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.spinner = Utils.findRequiredViewAsType(source, R.id.edit_schedule_spinner2, "field 'spinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.edit_schedule_editStart, "field 'editstarttime' and method 'onClick'");
    target.editstarttime = Utils.castView(view, R.id.edit_schedule_editStart, "field 'editstarttime'", Button.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_schedule_editEnd, "field 'editendtime' and method 'onClick'");
    target.editendtime = Utils.castView(view, R.id.edit_schedule_editEnd, "field 'editendtime'", Button.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editcontent = Utils.findRequiredViewAsType(source, R.id.edit_schedule_editContent, "field 'editcontent'", EditText.class);
    // The save button has no field, only a listener, so it is found without a type cast.
    view = Utils.findRequiredView(source, R.id.edit_schedule_save, "method 'onClick'");
    saveView = view;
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
    EditScheduleActivity target = this.target;
    // Clearing target first makes a repeated call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views after unbinding.
    target.tvTitle = null;
    target.togglebtn = null;
    target.editdate = null;
    target.radio1 = null;
    target.radio2 = null;
    target.spinner = null;
    target.editstarttime = null;
    target.editendtime = null;
    target.editcontent = null;

    ((CompoundButton) toggleView).setOnCheckedChangeListener(null);
    toggleView = null;
    editDateView.setOnClickListener(null);
    editDateView = null;
    radio1View.setOnClickListener(null);
    radio1View = null;
    radio2View.setOnClickListener(null);
    radio2View = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
