/*
 * Binds ContactInfoActivity's four view fields and routes clicks on the sync view to onClick
 * through a debouncing listener. unbind clears the fields, detaches that listener and throws if
 * called a second time.
 */
package com.td.ispirit2017.module.contact;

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

public class ContactInfoActivity_ViewBinding implements Unbinder {
  private ContactInfoActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View viewOnSend;

  @UiThread
  public ContactInfoActivity_ViewBinding(final ContactInfoActivity target, View source) {
    this.target = target;

    View view;
    // The sync view is looked up once and serves both as the contact_sync field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.on_send, "field 'contact_sync' and method 'onClick'");
    target.contact_sync = Utils.castView(view, R.id.on_send, "field 'contact_sync'", IconTextView.class);
    viewOnSend = view;
    // The debouncing wrapper lets rapid repeated taps reach onClick once, so permissions are not
    // requested twice for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.link_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.funtion = Utils.findRequiredViewAsType(source, R.id.funtion, "field 'funtion'", TextView.class);
    target.go_back = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'go_back'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contact_sync = null;
    target.mRecyclerView = null;
    target.funtion = null;
    target.go_back = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    viewOnSend.setOnClickListener(null);
    viewOnSend = null;
  }
}
