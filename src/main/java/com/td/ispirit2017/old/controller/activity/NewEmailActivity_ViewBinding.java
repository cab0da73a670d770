/*
 * Binds a NewEmailActivity to its layout: twelve views are written into the activity's fields,
 * among them editors for subject, mailbox and content, a WebView and an attachment RecyclerView.
 * Six clickable views get debounced listeners that all call the activity's onClick. Only on_send
 * is both a field and a click target; the other five clickable views are held in this class alone.
 * Unbind clears fields and listeners once and throws if repeated.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.old.widgets.SelfLinearLayout;

public class NewEmailActivity_ViewBinding implements Unbinder {
  private NewEmailActivity target;

  private View viewSend;

  private View viewEmailCopy;

  private View viewEmailAdd;

  private View viewExtraButton;

  private View viewChooseImg;

  private View viewChooseAttach;

  @UiThread
  public NewEmailActivity_ViewBinding(final NewEmailActivity target, View source) {
    this.target = target;

    View view;
    // One lookup feeds the field, the kept reference and the listener; castView throws if on_send
    // is not an IconTextView.
    view = Utils.findRequiredView(source, R.id.on_send, "field 'on_send' and method 'onClick'");
    target.on_send = Utils.castView(view, R.id.on_send, "field 'on_send'", IconTextView.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.email_function = Utils.findRequiredViewAsType(source, R.id.funtion, "field 'email_function'", TextView.class);
    // Both recipient rows use SelfLinearLayout; a wrong view type under either id fails here
    // rather than at first use.
    target.to_add = Utils.findRequiredViewAsType(source, R.id.person_layout, "field 'to_add'", SelfLinearLayout.class);
    target.to_copy = Utils.findRequiredViewAsType(source, R.id.copy_layout, "field 'to_copy'", SelfLinearLayout.class);
    target.edit_sub = Utils.findRequiredViewAsType(source, R.id.edit_subject, "field 'edit_sub'", EditText.class);
    target.edit_mailbox = Utils.findRequiredViewAsType(source, R.id.edit_mailbox, "field 'edit_mailbox'", EditText.class);
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.original_content, "field 'webView'", WebView.class);
    target.attach_list = Utils.findRequiredViewAsType(source, R.id.attach_list, "field 'attach_list'", RecyclerView.class);
    // view_layout and email_layout are plain Views, so only their presence is checked.
    target.view_layout = Utils.findRequiredView(source, R.id.layout_a, "field 'view_layout'");
    target.email_layout = Utils.findRequiredView(source, R.id.email_layout, "field 'email_layout'");
    // Click-only views: the activity has no field for them and must identify them in onClick by
    // v's id.
    view = Utils.findRequiredView(source, R.id.new_email_copy, "method 'onClick'");
    viewEmailCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_email_add, "method 'onClick'");
    viewEmailAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button here is looked up as on_back, and this reference is the only way unbind can
    // reach it.
    view = Utils.findRequiredView(source, R.id.on_back, "method 'onClick'");
    viewExtraButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_email_choose_img, "method 'onClick'");
    viewChooseImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_email_choose_attach, "method 'onClick'");
    viewChooseAttach = view;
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
    NewEmailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Setting target to null first makes a repeated unbind hit the exception above instead of
    // touching already-cleared views.
    this.target = null;

    target.on_send = null;
    target.email_function = null;
    target.to_add = null;
    target.to_copy = null;
    target.edit_sub = null;
    target.edit_mailbox = null;
    target.edit_content = null;
    target.layout_content = null;
    target.webView = null;
    target.attach_list = null;
    target.view_layout = null;
    target.email_layout = null;

    // Each click listener is removed because the anonymous listener holds the activity.
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewEmailCopy.setOnClickListener(null);
    viewEmailCopy = null;
    viewEmailAdd.setOnClickListener(null);
    viewEmailAdd = null;
    viewExtraButton.setOnClickListener(null);
    viewExtraButton = null;
    viewChooseImg.setOnClickListener(null);
    viewChooseImg = null;
    viewChooseAttach.setOnClickListener(null);
    viewChooseAttach = null;
  }
}
