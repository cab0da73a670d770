/*
 * Binds SearchContactActivity's SearchView and RecyclerView fields and routes taps on the quxiao
 * view to finishThis through a debouncing listener. unbind clears both fields, detaches that
 * listener and throws if called a second time.
 */
package com.td.ispirit2017.module.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class SearchContactActivity_ViewBinding implements Unbinder {
  private SearchContactActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View viewQuxiao;

  @UiThread
  public SearchContactActivity_ViewBinding(final SearchContactActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.mSearchView, "field 'mSearchView'", SearchView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // This view is never assigned to a field of the activity; only its click is wired.
    view = Utils.findRequiredView(source, R.id.quxiao, "method 'finishThis'");
    viewQuxiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishThis(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind hit the exception above.
    this.target = null;

    target.mSearchView = null;
    target.mRecyclerView = null;

    viewQuxiao.setOnClickListener(null);
    viewQuxiao = null;
  }
}
