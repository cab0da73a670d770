/*
 * Wires ContactInfoActivity's views and routes clicks on the sync button to its onClick through a
 * DebouncingOnClickListener. The button view is kept in contactSyncView so that unbind can detach
 * the listener as well as null the three fields.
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

public class ContactInfoActivity_ViewBinding implements Unbinder {
  private ContactInfoActivity target;

  private View contactSyncView;

  @UiThread
  public ContactInfoActivity_ViewBinding(ContactInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactInfoActivity_ViewBinding(final ContactInfoActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the contact_sync field and the click binding, so a missing id names
    // both in the error.
    view = Utils.findRequiredView(source, R.id.on_send, "field 'contact_sync' and method 'onClick'");
    target.contact_sync = Utils.castView(view, R.id.on_send, "field 'contact_sync'", IconTextView.class);
    contactSyncView = view;
    // Debouncing drops repeat taps that arrive before the first click is handled, so one tap
    // triggers one permission request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.link_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.funtion = Utils.findRequiredViewAsType(source, R.id.funtion, "field 'funtion'", TextView.class);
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

    // The listener holds the activity, so detaching it here drops that reference.
    contactSyncView.setOnClickListener(null);
    contactSyncView = null;
  }
}
