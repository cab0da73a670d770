/*
 * Connects AllPersonActivity's annotated view fields to views found in the inflated layout and
 * wires the back control to onViewClicked. The constructor must run after the layout exists,
 * because each lookup throws if its id is missing or has the wrong type. unbind then nulls those
 * fields and detaches the listener, and it may be called only once.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;

public class AllPersonActivity_ViewBinding implements Unbinder {
  private AllPersonActivity target;

  /**
   * Kept so that unbind can remove the listener attached here.
   */
  private View clickView;

  @UiThread
  public AllPersonActivity_ViewBinding(AllPersonActivity target, View source) {
    this.target = target;

    target.on_send = Utils.findRequiredViewAsType(source, R.id.on_send, "field 'on_send'", IconTextView.class);
    target.tv_sub = Utils.findRequiredViewAsType(source, R.id.funtion, "field 'tv_sub'", TextView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_person_iceText, "field 'searchText'", EditText.class);
    target.error_img = Utils.findRequiredViewAsType(source, R.id.error_img, "field 'error_img'", ImageView.class);
    target.plv = Utils.findRequiredViewAsType(source, R.id.fragment_outbox_plv, "field 'plv'", PullToRefreshListView.class);
    target.errorContent = Utils.findRequiredViewAsType(source, R.id.error_content, "field 'errorContent'", TextView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    clickView = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // The debouncing listener drops taps that come in quick succession, so rapid repeated taps
    // reach onViewClicked once.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllPersonActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.on_send = null;
    target.tv_sub = null;
    target.searchText = null;
    target.error_img = null;
    target.plv = null;
    target.errorContent = null;
    target.noDataLayout = null;

    // The listener is removed so the view no longer calls into the released activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
