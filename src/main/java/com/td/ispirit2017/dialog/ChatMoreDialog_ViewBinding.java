/*
 * Looks up the dialog's views by id, stores them in the target's fields and sends clicks on both
 * rows to onViewClicked. Unbind reverses this, and it can run only once. findRequiredView throws
 * if an id is missing from source, and the message names the field.
 */
package com.td.ispirit2017.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class ChatMoreDialog_ViewBinding implements Unbinder {
  private ChatMoreDialog target;

  /**
   * Kept here so unbind can remove the listener after the target's fields have been cleared.
   */
  private View viewChatMoreRemove;

  private View viewChatMoreDisable;

  @UiThread
  public ChatMoreDialog_ViewBinding(final ChatMoreDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.chat_more_remove, "field 'tvRemove' and method 'onViewClicked'");
    target.tvRemove = Utils.castView(view, R.id.chat_more_remove, "field 'tvRemove'", RelativeLayout.class);
    viewChatMoreRemove = view;
    // A debouncing listener ignores further clicks until the next frame, so a quick double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_more_disable, "field 'tvDisable' and method 'onViewClicked'");
    target.tvDisable = Utils.castView(view, R.id.chat_more_disable, "field 'tvDisable'", RelativeLayout.class);
    viewChatMoreDisable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a field only; this view gets no click listener.
    target.chatMoreTvDisable = Utils.findRequiredViewAsType(source, R.id.chat_more_tv_disable, "field 'chatMoreTvDisable'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMoreDialog target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemove = null;
    target.tvDisable = null;
    target.chatMoreTvDisable = null;

    // Removing the listeners stops the anonymous classes from holding the target after unbind.
    viewChatMoreRemove.setOnClickListener(null);
    viewChatMoreRemove = null;
    viewChatMoreDisable.setOnClickListener(null);
    viewChatMoreDisable = null;
  }
}
