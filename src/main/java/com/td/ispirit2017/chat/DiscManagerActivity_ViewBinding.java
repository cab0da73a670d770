/*
 * Binds DiscManagerActivity's annotated fields to views found in the source view, and sends clicks
 * on btn_exit to its onClick; unbind clears every field and the listener.
 */
package com.td.ispirit2017.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class DiscManagerActivity_ViewBinding implements Unbinder {
  private DiscManagerActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View btnExit;

  @UiThread
  public DiscManagerActivity_ViewBinding(final DiscManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type, so a
    // layout missing any of these views fails at bind time.
    target.rvPersonList = Utils.findRequiredViewAsType(source, R.id.disc_person_list, "field 'rvPersonList'", RecyclerView.class);
    target.tvDiscNum = Utils.findRequiredViewAsType(source, R.id.disc_person_num, "field 'tvDiscNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.disc_name, "field 'tvName'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.label_disc_name, "field 'tvLabel'", TextView.class);
    target.tbDisableAll = Utils.findRequiredViewAsType(source, R.id.disc_manager_disable_all, "field 'tbDisableAll'", ToggleButton.class);
    target.rlDisableAll = Utils.findRequiredViewAsType(source, R.id.disc_manager_disable_rl, "field 'rlDisableAll'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    btnExit = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap opens a
    // single confirm dialog.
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
    DiscManagerActivity target = this.target;
    // The target is nulled first, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPersonList = null;
    target.tvDiscNum = null;
    target.tvName = null;
    target.tvLabel = null;
    target.tbDisableAll = null;
    target.rlDisableAll = null;

    btnExit.setOnClickListener(null);
    btnExit = null;
  }
}
