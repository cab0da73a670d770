/*
 * Binds ChooseDeptActivity's department list and OK view by resource id and sends OK clicks to the
 * activity's onClick through a debouncing listener that drops rapid repeat clicks. unbind clears
 * both fields and the listener, and throws if called a second time.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;

public class ChooseDeptActivity_ViewBinding implements Unbinder {
  private ChooseDeptActivity target;

  private View tvOkView;

  @UiThread
  public ChooseDeptActivity_ViewBinding(ChooseDeptActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.choose_all_dept, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The same view fills the tvOk field and gets the click listener, and it is kept in tvOkView
    // so unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.ok, "field 'tvOk'", IconTextView.class);
    tvOkView = view;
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
    ChooseDeptActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvOk = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
