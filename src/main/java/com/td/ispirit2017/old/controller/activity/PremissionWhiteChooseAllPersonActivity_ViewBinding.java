/*
 * ButterKnife binding for PremissionWhiteChooseAllPersonActivity that finds required views by id
 * and stores them, cast, in the activity's fields. Clicks on the OK and company views are sent to
 * target.onClick through DebouncingOnClickListener. The two clickable views are kept in fields so
 * unbind can detach their listeners after clearing the activity's fields. A second unbind throws
 * IllegalStateException, because target is nulled on the first.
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

public class PremissionWhiteChooseAllPersonActivity_ViewBinding implements Unbinder {
  private PremissionWhiteChooseAllPersonActivity target;

  private View tvOkView;

  private View companyView;

  @UiThread
  public PremissionWhiteChooseAllPersonActivity_ViewBinding(PremissionWhiteChooseAllPersonActivity target, View source) {
    this.target = target;

    target.sortListView = Utils.findRequiredViewAsType(source, R.id.choose_all_person_rlv, "field 'sortListView'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.choose_person_sidebar, "field 'sideBar'", SideBar.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.choose_person_dialog, "field 'dialog'", TextView.class);
    target.checkListView = Utils.findRequiredViewAsType(source, R.id.choose_all_person_choose_person, "field 'checkListView'", RecyclerView.class);
    View view;
    // One lookup serves both the tvOk field and the onClick method, so the description names both
    // for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.choose_all_person_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.choose_all_person_ok, "field 'tvOk'", IconTextView.class);
    tvOkView = view;
    // Wrapping the click in DebouncingOnClickListener keeps rapid repeat taps from all reaching
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.choose_all_person_tv_company, "field 'tvCompany'", TextView.class);
    // The company row is bound only for its click, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.choose_all_person_company, "method 'onClick'");
    companyView = view;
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
    PremissionWhiteChooseAllPersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortListView = null;
    target.sideBar = null;
    target.dialog = null;
    target.checkListView = null;
    target.tvOk = null;
    target.tvCompany = null;

    // Clearing the listeners stops the views holding anonymous listeners that still reference the
    // old target.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    companyView.setOnClickListener(null);
    companyView = null;
  }
}
