/*
 * Binds ChooseAllPersonActivity's view fields by resource id and sends clicks on the OK view and
 * on the company row to the activity's onClick. Both click listeners are ButterKnife debouncing
 * listeners, so a rapid repeat click is dropped. The constructor fills the fields and keeps the
 * two clickable views so that unbind can detach their listeners later. unbind clears every field
 * and listener and may run only once.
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

public class ChooseAllPersonActivity_ViewBinding implements Unbinder {
  private ChooseAllPersonActivity target;

  private View tvOkView;
  private View companyView;

  @UiThread
  public ChooseAllPersonActivity_ViewBinding(ChooseAllPersonActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.sortListView = Utils.findRequiredViewAsType(source, R.id.choose_all_person_rlv, "field 'sortListView'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.choose_person_sidebar, "field 'sideBar'", SideBar.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.choose_person_dialog, "field 'dialog'", TextView.class);
    target.checkListView = Utils.findRequiredViewAsType(source, R.id.choose_all_person_choose_person, "field 'checkListView'", RecyclerView.class);
    View view;
    // R.id.ok is looked up once and used for both the tvOk field and the click handler, so the
    // same view is stored and listened to.
    view = Utils.findRequiredView(source, R.id.ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.ok, "field 'tvOk'", IconTextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.choose_all_person_tv_company, "field 'tvCompany'", TextView.class);
    // The company row is not stored on the activity; only its listener is set, and the view is
    // kept here so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.choose_all_person_company, "method 'onClick'");
    companyView = view;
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
    ChooseAllPersonActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of touching views that
    // have already been cleared.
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
