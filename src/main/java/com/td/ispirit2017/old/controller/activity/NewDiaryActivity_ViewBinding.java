/*
 * Binds a NewDiaryActivity to its layout in one pass: fifteen views are written into the
 * activity's fields, and ten clickable views get debounced listeners that all call the activity's
 * single onClick. The content editor also reports focus changes to onFocusChange. Each clickable
 * view is also kept in a field here, since unbind needs it to remove the listener. Every id must
 * exist in source with the expected type, or the constructor throws before the binding is
 * complete.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.old.widgets.SelfLinearLayout;

public class NewDiaryActivity_ViewBinding implements Unbinder {
  private NewDiaryActivity target;

  /**
   * Listener holders: one per clickable view, set in the constructor and nulled in unbind after
   * its listener is removed.
   */
  private View viewDiaryDate;

  private View viewDiaryContent;

  private View viewSelf;

  private View viewWork;

  private View viewPersonNames;

  private View viewDiaryAdd;

  private View viewSend;

  private View viewExtraButton;

  private View viewChooseImg;

  private View viewChooseAttach;

  /**
   * Must run on the main thread. target is final because every anonymous listener below captures
   * it, so the activity stays reachable from these views until unbind detaches them.
   */
  @UiThread
  public NewDiaryActivity_ViewBinding(final NewDiaryActivity target, View source) {
    this.target = target;

    View view;
    // Plain lookups with no listener: findRequiredViewAsType throws IllegalStateException naming
    // the field if the id is missing or the view has another type.
    target.diary_share_layout = Utils.findRequiredViewAsType(source, R.id.diary_share_layout, "field 'diary_share_layout'", LinearLayout.class);
    // view_line is kept as a bare View, so only its presence is checked, not its type.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.diary_funtion = Utils.findRequiredViewAsType(source, R.id.funtion, "field 'diary_funtion'", TextView.class);
    target.d_layout = Utils.findRequiredViewAsType(source, R.id.diary_person_layout, "field 'd_layout'", SelfLinearLayout.class);
    // For views that are both fields and click targets, one findRequiredView result is cast into
    // the field, kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.new_diary_date, "field 'diary_date' and method 'onClick'");
    target.diary_date = Utils.castView(view, R.id.new_diary_date, "field 'diary_date'", TextView.class);
    viewDiaryDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.diary_sub = Utils.findRequiredViewAsType(source, R.id.new_diary_subject, "field 'diary_sub'", EditText.class);
    // The content editor carries two listeners, which is why unbind clears both its click and
    // focus listeners on this view.
    view = Utils.findRequiredView(source, R.id.new_diary_content, "field 'diary_context', method 'onClick', and method 'onFocusChange'");
    target.diary_context = Utils.castView(view, R.id.new_diary_content, "field 'diary_context'", EditText.class);
    viewDiaryContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Focus changes are passed straight through with no debouncing, both when the view gains focus
    // and when it loses it.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v, hasFocus);
      }
    });
    // Both radio buttons route their clicks to the same onClick, which has to tell them apart by
    // v's id.
    view = Utils.findRequiredView(source, R.id.diary_rb_self, "field 'self' and method 'onClick'");
    target.self = Utils.castView(view, R.id.diary_rb_self, "field 'self'", RadioButton.class);
    viewSelf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.diary_rb_work, "field 'work' and method 'onClick'");
    target.work = Utils.castView(view, R.id.diary_rb_work, "field 'work'", RadioButton.class);
    viewWork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.attach_list, "field 'mRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.person_names, "field 'person_names' and method 'onClick'");
    target.person_names = Utils.castView(view, R.id.person_names, "field 'person_names'", TextView.class);
    viewPersonNames = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_diary_add, "field 'new_diary_add' and method 'onClick'");
    target.new_diary_add = Utils.castView(view, R.id.new_diary_add, "field 'new_diary_add'", IconTextView.class);
    viewDiaryAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.on_send, "field 'on_send' and method 'onClick'");
    target.on_send = Utils.castView(view, R.id.on_send, "field 'on_send'", IconTextView.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.view_attachment_layout = Utils.findRequiredView(source, R.id.layout_a, "field 'view_attachment_layout'");
    target.diary_layout = Utils.findRequiredView(source, R.id.diary_layout, "field 'diary_layout'");
    // The back view and the two chooser views are click-only: no activity field receives them, so
    // the references kept here are their only handle for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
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

  /**
   * Must be called at most once; afterwards the activity's bound fields are null, and any code
   * reading them gets null.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewDiaryActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields lets the views be collected with the layout instead of staying reachable
    // through the activity.
    target.diary_share_layout = null;
    target.view_line = null;
    target.diary_funtion = null;
    target.d_layout = null;
    target.diary_date = null;
    target.diary_sub = null;
    target.diary_context = null;
    target.self = null;
    target.work = null;
    target.mRecyclerview = null;
    target.person_names = null;
    target.new_diary_add = null;
    target.on_send = null;
    target.view_attachment_layout = null;
    target.diary_layout = null;

    // Each listener is detached before its reference is dropped, since the detach needs the view.
    viewDiaryDate.setOnClickListener(null);
    viewDiaryDate = null;
    viewDiaryContent.setOnClickListener(null);
    viewDiaryContent.setOnFocusChangeListener(null);
    viewDiaryContent = null;
    viewSelf.setOnClickListener(null);
    viewSelf = null;
    viewWork.setOnClickListener(null);
    viewWork = null;
    viewPersonNames.setOnClickListener(null);
    viewPersonNames = null;
    viewDiaryAdd.setOnClickListener(null);
    viewDiaryAdd = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewExtraButton.setOnClickListener(null);
    viewExtraButton = null;
    viewChooseImg.setOnClickListener(null);
    viewChooseImg = null;
    viewChooseAttach.setOnClickListener(null);
    viewChooseAttach = null;
  }
}
