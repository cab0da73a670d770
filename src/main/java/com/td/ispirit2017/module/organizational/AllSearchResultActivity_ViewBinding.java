/*
 * Binds AllSearchResultActivity's annotated view fields and its cancel click to views found under
 * the source view, and unbind undoes both. The constructor has to run before the activity uses
 * those fields, and unbind can succeed only once.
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

public class AllSearchResultActivity_ViewBinding implements Unbinder {
  private AllSearchResultActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View cancelButton;

  @UiThread
  public AllSearchResultActivity_ViewBinding(final AllSearchResultActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_getway_name, "field 'mSearchView'", SearchView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mView = Utils.findRequiredView(source, R.id.ll, "field 'mView'");
    // The cancel view is looked up only for its click; the "finishThis" text is used in the error
    // message if the id is absent.
    view = Utils.findRequiredView(source, R.id.quxiao, "method 'finishThis'");
    cancelButton = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before it
    // calls finishThis.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.finishThis(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSearchResultActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mRecyclerView = null;
    target.mView = null;

    // Clearing the listener removes the view's reference to the listener and, through it, to the
    // activity.
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
