/*
 * Connects the password-change screen's layout to its activity. The constructor looks up the three
 * password inputs, the three toggle icons, the input container and the title text, and routes
 * clicks on the icons and the submit button to one onClick method. Those four clickable views are
 * kept so that unbind can detach their listeners after it clears the activity's fields, and unbind
 * works only once.
 */
package com.td.ispirit2017.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  /**
   * Kept only so unbind can remove the click listeners; the submit button has no field on the
   * activity, so submitView is its only reference here.
   */
  private View btnBz1View;
  private View btnBz2View;
  private View btnBz3View;
  private View submitView;

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    target.oldPwd = Utils.findRequiredViewAsType(source, R.id.edit_old_pwd, "field 'oldPwd'", EditText.class);
    // The view is fetched once and serves both the typed field and the listener; taps arrive
    // through doClick, which ButterKnife's debouncing listener skips for rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.btn_bz1, "field 'btn_bz1' and method 'onClick'");
    target.btn_bz1 = Utils.castView(view, R.id.btn_bz1, "field 'btn_bz1'", ImageView.class);
    btnBz1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bz2, "field 'btn_bz2' and method 'onClick'");
    target.btn_bz2 = Utils.castView(view, R.id.btn_bz2, "field 'btn_bz2'", ImageView.class);
    btnBz2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.newPwd = Utils.findRequiredViewAsType(source, R.id.edit_new_pwd, "field 'newPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_bz3, "field 'btn_bz3' and method 'onClick'");
    target.btn_bz3 = Utils.castView(view, R.id.btn_bz3, "field 'btn_bz3'", ImageView.class);
    btnBz3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.aginNewPwd = Utils.findRequiredViewAsType(source, R.id.edit_two_new_pwd, "field 'aginNewPwd'", EditText.class);
    target.changeInput = Utils.findRequiredView(source, R.id.change_input_layout, "field 'changeInput'");
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'mTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_onSubmit, "method 'onClick'");
    submitView = view;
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
    ChangePwdActivity target = this.target;
    // Reading target into a local first lets the null check reject a second unbind before any
    // field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPwd = null;
    target.btn_bz1 = null;
    target.btn_bz2 = null;
    target.newPwd = null;
    target.btn_bz3 = null;
    target.aginNewPwd = null;
    target.changeInput = null;
    target.mTextView = null;

    // Detaching the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reach it after unbind.
    btnBz1View.setOnClickListener(null);
    btnBz1View = null;
    btnBz2View.setOnClickListener(null);
    btnBz2View = null;
    btnBz3View.setOnClickListener(null);
    btnBz3View = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
