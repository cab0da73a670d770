/*
 * Binds ContactActivity's six annotated view fields by looking up each id in the given root view,
 * and clears them again on unbind. Each lookup fails with an exception if the view is missing or
 * is not of the expected type; the quoted field name is used in that error message.
 */
package com.td.ispirit2017.module.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.old.widgets.rightalphabet.SideBar;

public class ContactActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the bindings as already cleared.
   */
  private ContactActivity target;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.contact_book_recycler, "field 'recycler'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.contact_book_sidebar, "field 'sideBar'", SideBar.class);
    target.letterTv = Utils.findRequiredViewAsType(source, R.id.contact_book_dialog, "field 'letterTv'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.contact_book_frag, "field 'layout'", FrameLayout.class);
    target.include_no_data_tv = Utils.findRequiredViewAsType(source, R.id.include_no_data_tv, "field 'include_no_data_tv'", TextView.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.datanull1, "field 'no_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity no longer holds its views after unbinding.
    target.recycler = null;
    target.sideBar = null;
    target.letterTv = null;
    target.layout = null;
    target.include_no_data_tv = null;
    target.no_data = null;
  }
}
