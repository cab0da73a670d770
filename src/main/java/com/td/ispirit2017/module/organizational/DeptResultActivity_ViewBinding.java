/*
 * Binds a DeptResultActivity to its inflated layout. The constructor looks up the recycler list,
 * the title text and the send icon and stores them in the activity's fields. It then gives the
 * send icon and the go-back view debounced click listeners, and both listeners call onClearClick.
 * unbind undoes this once: it nulls the activity's fields and detaches both listeners, and a
 * second call throws IllegalStateException.
 */
package com.td.ispirit2017.module.organizational;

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

public class DeptResultActivity_ViewBinding implements Unbinder {
  private DeptResultActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity's own mIconTextView field is
   * nulled separately.
   */
  private View onSendView;

  private View goBackView;

  @UiThread
  public DeptResultActivity_ViewBinding(final DeptResultActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dept_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.funtion, "field 'mTitle'", TextView.class);
    // findRequiredView throws if the id is absent from the layout, and the quoted description is
    // used only in that error message.
    view = Utils.findRequiredView(source, R.id.on_send, "field 'mIconTextView' and method 'onClearClick'");
    target.mIconTextView = Utils.castView(view, R.id.on_send, "field 'mIconTextView'", IconTextView.class);
    onSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_back_dept, "method 'onClearClick'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeptResultActivity target = this.target;
    // A null target marks the binding as already cleared, so a repeated unbind fails here instead
    // of touching views that were dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitle = null;
    target.mIconTextView = null;

    onSendView.setOnClickListener(null);
    onSendView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
