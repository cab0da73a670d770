/*
 * Wires the login screen's layout to its activity. The constructor fills the activity's fields for
 * the username and password inputs, the address text, the save-password and auto-login checkboxes,
 * the submit button, and the normal and fingerprint login panels. It then routes six views' clicks
 * to the activity's single onClick, which must tell them apart by view. unbind clears those
 * fields, detaches the six listeners and refuses to run twice.
 */
package com.td.ispirit2017.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * One reference per clickable view, held only so unbind can remove its listener; three of them
   * (hidden input, settings, other login) are not fields on the activity.
   */
  private View spAddressView;
  private View btnSubmitView;
  private View tvFingerLoginView;
  private View hiddenInputView;
  private View settingView;
  private View otherLoginView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'etUserName'", AppCompatEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'etPassword'", AppCompatEditText.class);
    // login_address is both a field (cast to TextView) and a click target, so one lookup serves
    // both and the view is saved in spAddressView.
    view = Utils.findRequiredView(source, R.id.login_address, "field 'spAddress' and method 'onClick'");
    target.spAddress = Utils.castView(view, R.id.login_address, "field 'spAddress'", TextView.class);
    spAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.savePwd = Utils.findRequiredViewAsType(source, R.id.login_save_password, "field 'savePwd'", CheckBox.class);
    target.autoLogin = Utils.findRequiredViewAsType(source, R.id.login_auto_login, "field 'autoLogin'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_submit, "field 'btnSubmit' and method 'onClick'");
    // The submit view must be an IconTextView in the layout; castView throws if the view found
    // under login_submit has another type.
    target.btnSubmit = Utils.castView(view, R.id.login_submit, "field 'btnSubmit'", IconTextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgLoginIcon = Utils.findRequiredViewAsType(source, R.id.login_icon, "field 'imgLoginIcon'", ImageView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.finger_login_layout, "field 'constraintLayout'", ConstraintLayout.class);
    target.llNormalLogin = Utils.findRequiredViewAsType(source, R.id.normal_login_layout, "field 'llNormalLogin'", LinearLayout.class);
    target.tvFingerName = Utils.findRequiredViewAsType(source, R.id.finger_username, "field 'tvFingerName'", TextView.class);
    // The fingerprint error text is looked up under login_hidden_msg, so the field name and the id
    // differ; renaming either side must keep them paired.
    target.tvFingerError = Utils.findRequiredViewAsType(source, R.id.login_hidden_msg, "field 'tvFingerError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finger_login, "field 'tvFingerLogin' and method 'onClick'");
    target.tvFingerLogin = Utils.castView(view, R.id.tv_finger_login, "field 'tvFingerLogin'", TextView.class);
    tvFingerLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views are only click targets: the description string names just the method,
    // and no activity field receives them.
    view = Utils.findRequiredView(source, R.id.login_hidden_input, "method 'onClick'");
    hiddenInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_other_login, "method 'onClick'");
    otherLoginView = view;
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
    LoginActivity target = this.target;
    // A second call finds target already null and throws, so the owner must call unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.etPassword = null;
    target.spAddress = null;
    target.savePwd = null;
    target.autoLogin = null;
    target.btnSubmit = null;
    target.imgLoginIcon = null;
    target.constraintLayout = null;
    target.llNormalLogin = null;
    target.tvFingerName = null;
    target.tvFingerError = null;
    target.tvFingerLogin = null;

    // Listeners are cleared through the saved view references, because the activity's fields have
    // already been nulled above.
    spAddressView.setOnClickListener(null);
    spAddressView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvFingerLoginView.setOnClickListener(null);
    tvFingerLoginView = null;
    hiddenInputView.setOnClickListener(null);
    hiddenInputView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    otherLoginView.setOnClickListener(null);
    otherLoginView = null;
  }
}
