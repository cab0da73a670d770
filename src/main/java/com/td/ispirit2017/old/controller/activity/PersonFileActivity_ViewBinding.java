/*
 * Binds a PersonFileActivity: the back icon is both stored in imgBack and wired to onClick. The
 * radio group is stored in radioGroup without a listener, and the directory view only forwards its
 * clicks to onClick. Both clickable views are kept here for unbind, which clears fields and
 * listeners once and throws on a second call.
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
import com.td.ispirit2017.chat.weight.IconTextView;

public class PersonFileActivity_ViewBinding implements Unbinder {
  private PersonFileActivity target;

  private View viewBack;

  private View viewDirectory;

  @UiThread
  public PersonFileActivity_ViewBinding(final PersonFileActivity target, View source) {
    this.target = target;

    View view;
    // One lookup gives the field, the kept reference and the listener; castView throws if the view
    // is not an IconTextView.
    view = Utils.findRequiredView(source, R.id.person_file_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.person_file_back, "field 'imgBack'", IconTextView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No change listener is set here, so checked-state handling is left to the activity.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.person_file_rg, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.person_file_directory, "method 'onClick'");
    viewDirectory = view;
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
    PersonFileActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.imgBack = null;
    target.radioGroup = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDirectory.setOnClickListener(null);
    viewDirectory = null;
  }
}
