/*
 * Binds the fragment's list, empty-state, error and search views by id and clears them again. The
 * constructor assigns each field from the source view and fails if a required view is missing or
 * has the wrong type. unbind nulls every field and may succeed only once.
 */
package com.td.ispirit2017.old.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.td.ispirit2017.R;

public class OtherDiaryFragment_ViewBinding implements Unbinder {
  private OtherDiaryFragment target;

  @UiThread
  public OtherDiaryFragment_ViewBinding(OtherDiaryFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.plv, "field 'plv'", PullToRefreshListView.class);
    target.error_layout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'error_layout'");
    target.error_img = Utils.findRequiredViewAsType(source, R.id.error_img, "field 'error_img'", ImageView.class);
    target.error_content = Utils.findRequiredViewAsType(source, R.id.error_content, "field 'error_content'", TextView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.fragment_inbox_et, "field 'mSearchView'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherDiaryFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.error_layout = null;
    target.error_img = null;
    target.error_content = null;
    target.mSearchView = null;
  }
}
