/*
 * Binds the search result activity's search view, list and go-back row, and wires two debounced
 * clicks: the go-back row calls goUp, and a second view calls back with the tapped view. unbind
 * nulls the three fields, then detaches both listeners through the views it kept.
 */
package com.td.ispirit2017.module.filecabinet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  private View viewGoBackLayout;

  private View viewBack;

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", SearchView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.r_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.go_back_layout, "field 'go_back' and method 'goUp'");
    // Stored as a plain View, so unlike the two fields above, no cast or type check applies.
    target.go_back = view;
    viewGoBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // goUp takes no argument, so the tapped view is not passed on.
        target.goUp();
      }
    });
    // Bound only for its click handler; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, 2131296598, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mRecyclerView = null;
    target.go_back = null;

    // Both listeners are cleared through the kept views, since target no longer references them.
    viewGoBackLayout.setOnClickListener(null);
    viewGoBackLayout = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
