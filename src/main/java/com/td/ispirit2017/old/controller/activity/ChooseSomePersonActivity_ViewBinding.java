/*
 * Connects ChooseSomePersonActivity's fields to the views in its layout and routes taps on the
 * confirm button and the company row to its onClick; unbind undoes both.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.old.widgets.rightalphabet.SideBar;

public class ChooseSomePersonActivity_ViewBinding implements Unbinder {
  private ChooseSomePersonActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View tvOkView;

  private View companyView;

  /**
   * Each lookup throws if the id is missing or the view has another type. Both click listeners
   * call target.onClick, which tells the views apart by id, and DebouncingOnClickListener drops
   * repeated clicks that arrive before the next frame.
   */
  @UiThread
  public ChooseSomePersonActivity_ViewBinding(ChooseSomePersonActivity target, View source) {
    this.target = target;

    View view;
    target.sortListView = Utils.findRequiredViewAsType(source, R.id.choose_all_person_rlv, "field 'sortListView'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.choose_person_sidebar, "field 'sideBar'", SideBar.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.choose_person_dialog, "field 'dialog'", TextView.class);
    target.checkListView = Utils.findRequiredViewAsType(source, R.id.choose_all_person_choose_person, "field 'checkListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvOk, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tvOk, "field 'tvOk'", IconTextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.choose_all_person_tv_company, "field 'tvCompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choose_all_person_company, "method 'onClick'");
    companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every bound field and removes both click listeners; a second call throws because target
   * was cleared on the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChooseSomePersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortListView = null;
    target.sideBar = null;
    target.dialog = null;
    target.checkListView = null;
    target.tvOk = null;
    target.tvCompany = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
    companyView.setOnClickListener(null);
    companyView = null;
  }
}
