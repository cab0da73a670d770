/*
 * Connects TDDefinedOnlyCloseActivity's header views to its fields and routes clicks on both radio
 * buttons to its onClick, in the ButterKnife binder pattern. unbind reverses this exactly once.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class TDDefinedOnlyCloseActivity_ViewBinding implements Unbinder {
  private TDDefinedOnlyCloseActivity target;

  /**
   * Kept so that unbind can detach the click listeners after the target's fields are cleared.
   */
  private View rb1View;
  private View rb2View;

  @UiThread
  public TDDefinedOnlyCloseActivity_ViewBinding(final TDDefinedOnlyCloseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if the layout lacks the id or the
    // view has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'tvTitle'", TextView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.header_two_rg, "field 'rg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.header_one_title, "field 'rb1' and method 'onClick'");
    target.rb1 = Utils.castView(view, R.id.header_one_title, "field 'rb1'", RadioButton.class);
    rb1View = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so repeated taps do
    // not send several callbacks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.header_two_title, "field 'rb2' and method 'onClick'");
    target.rb2 = Utils.castView(view, R.id.header_two_title, "field 'rb2'", RadioButton.class);
    rb2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TDDefinedOnlyCloseActivity target = this.target;
    // A second unbind call throws, because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rg = null;
    target.rb1 = null;
    target.rb2 = null;

    rb1View.setOnClickListener(null);
    rb1View = null;
    rb2View.setOnClickListener(null);
    rb2View = null;
  }
}
