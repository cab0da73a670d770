/*
 * Binds GroupUserResultActivity to its layout. The constructor stores the search view, the result
 * list and the back arrow in the activity's fields. It gives the back arrow and the cancel view
 * debounced listeners that both call finishActivity with the clicked view, and finishActivity
 * tells them apart by id. unbind may run once: it nulls those fields and detaches both listeners,
 * and a second call throws IllegalStateException.
 */
package com.td.ispirit2017.module.organizational;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;

public class GroupUserResultActivity_ViewBinding implements Unbinder {
  private GroupUserResultActivity target;

  private View goBackView;

  /**
   * Held only so unbind can remove its listener; the activity has no field for the cancel view.
   */
  private View cancelView;

  @UiThread
  public GroupUserResultActivity_ViewBinding(final GroupUserResultActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredView throws if the id is absent, and the quoted description appears only in that
    // error.
    view = Utils.findRequiredView(source, R.id.go_back_dept, "field 'tv_go_back' and method 'finishActivity'");
    target.tv_go_back = Utils.castView(view, R.id.go_back_dept, "field 'tv_go_back'", IconTextView.class);
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so finishActivity can branch on its id.
        target.finishActivity(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quxiao, "method 'finishActivity'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishActivity(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupUserResultActivity target = this.target;
    // A null target means unbind already ran, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mRecyclerView = null;
    target.tv_go_back = null;

    goBackView.setOnClickListener(null);
    goBackView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
