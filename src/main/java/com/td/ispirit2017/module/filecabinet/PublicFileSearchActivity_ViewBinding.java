/*
 * Binds the public file search activity: the list, the empty-data layout and the go-back row
 * become fields, and four views get debounced click listeners. Taps on the go-back row, search and
 * root-directory views all reach onViewClicked, which has to tell them apart by the passed view;
 * the back view goes to back. Each clicked view is kept in its own field so unbind can remove its
 * listener after nulling the activity's fields.
 */
package com.td.ispirit2017.module.filecabinet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class PublicFileSearchActivity_ViewBinding implements Unbinder {
  private PublicFileSearchActivity target;

  /**
   * Held only so unbind can detach this view's listener; the other three view fields below serve
   * the same purpose.
   */
  private View viewGoBackLayout;

  private View viewBack;

  private View viewSearch;

  private View viewRootDirectory;

  @UiThread
  public PublicFileSearchActivity_ViewBinding(final PublicFileSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_file_list, "field 'mRecyclerView'", RecyclerView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.public_file_data_null, "field 'll'", LinearLayout.class);
    // The description names both uses, so if go_back_layout is missing, the exception reports the
    // field and the handler.
    view = Utils.findRequiredView(source, R.id.go_back_layout, "field 'go_back_view' and method 'onViewClicked'");
    target.go_back_view = Utils.castView(view, R.id.go_back_layout, "field 'go_back_view'", LinearLayout.class);
    viewGoBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound only for its click; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.public_file_root_directory, "method 'onViewClicked'");
    viewRootDirectory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicFileSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ll = null;
    target.go_back_view = null;

    // Each listener is removed before its reference is dropped; otherwise the views would keep the
    // anonymous listeners, and through them the activity.
    viewGoBackLayout.setOnClickListener(null);
    viewGoBackLayout = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewRootDirectory.setOnClickListener(null);
    viewRootDirectory = null;
  }
}
