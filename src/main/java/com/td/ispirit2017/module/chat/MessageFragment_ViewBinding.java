/*
 * Binds the message fragment's tabs, pager and search icon, and sends taps on the search icon to
 * the fragment's onClick through a debouncing listener. The clicked view is kept in viewSearch so
 * unbind can detach that listener after the fragment's fields are nulled.
 */
package com.td.ispirit2017.module.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View viewSearch;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.msg_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.msg_viewpager, "field 'mViewPager'", ViewPager.class);
    // One lookup serves both the field and the click handler; castView then checks that this same
    // view is an IconTextView.
    view = Utils.findRequiredView(source, R.id.fm_btn_search, "field 'mIconTextView' and method 'onClick'");
    target.mIconTextView = Utils.castView(view, R.id.fm_btn_search, "field 'mIconTextView'", IconTextView.class);
    viewSearch = view;
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so onClick is not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mIconTextView = null;

    // Removing the listener drops the anonymous class's hold on the fragment.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
