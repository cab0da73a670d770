/*
 * Connects PublicFileActivity's annotated fields and handlers to its layout. The constructor looks
 * up each required view and stores it in the activity's field. It then installs listeners that
 * forward item clicks to onItemClick, and clicks on the back and root-directory views to
 * onViewClicked. unbind reverses all of this once.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class PublicFileActivity_ViewBinding implements Unbinder {
  private PublicFileActivity target;

  private View itemClickView;

  private View goBackClickView;

  private View rootDirectoryClickView;

  @UiThread
  public PublicFileActivity_ViewBinding(PublicFileActivity target) {
    // Without an explicit root, views are looked up from the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicFileActivity_ViewBinding(final PublicFileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method when the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.public_file_list, "field 'mListView' and method 'onItemClick'");
    target.mListView = Utils.castView(view, R.id.public_file_list, "field 'mListView'", ListView.class);
    itemClickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.ll = Utils.findRequiredViewAsType(source, R.id.public_file_data_null, "field 'll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.go_back_layout, "field 'go_back_view' and method 'onViewClicked'");
    target.go_back_view = Utils.castView(view, R.id.go_back_layout, "field 'go_back_view'", LinearLayout.class);
    goBackClickView = view;
    // The debouncing listener ignores further clicks until a reset posted to the main thread has
    // run, so quick repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.public_file_root_directory, "method 'onViewClicked'");
    rootDirectoryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicFileActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.ll = null;
    target.go_back_view = null;

    ((AdapterView<?>) itemClickView).setOnItemClickListener(null);
    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    itemClickView = null;
    goBackClickView.setOnClickListener(null);
    goBackClickView = null;
    rootDirectoryClickView.setOnClickListener(null);
    rootDirectoryClickView = null;
  }
}
