/*
 * Connects MainActivity's view fields to views in a layout and forwards clicks on the main menu
 * view to MainActivity.onClick; unbind reverses both. Each lookup requires the view to exist and
 * have the given type, so a missing or mismatched id fails in the constructor instead of leaving a
 * null field.
 */
package com.td.ispirit2017.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.old.widgets.NotificationButton;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View mainMenuView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.btnSesssion = Utils.findRequiredViewAsType(source, R.id.btnSesssion, "field 'btnSesssion'", NotificationButton.class);
    target.btnUserList = Utils.findRequiredViewAsType(source, R.id.btnUserList, "field 'btnUserList'", AppCompatButton.class);
    target.btnHome = Utils.findRequiredViewAsType(source, R.id.btnHome, "field 'btnHome'", AppCompatButton.class);
    target.btnSquare = Utils.findRequiredViewAsType(source, R.id.btnSquare, "field 'btnSquare'", AppCompatButton.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btnMore, "field 'btnMore'", AppCompatButton.class);
    // main_menu is looked up as a plain View first so the same instance gets both the typed field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.main_menu, "field 'mainMenu' and method 'onClick'");
    target.mainMenu = Utils.castView(view, R.id.main_menu, "field 'mainMenu'", IconTextView.class);
    // Kept so unbind can remove the click listener after the target's field is cleared.
    mainMenuView = view;
    // A debouncing listener, so rapid repeated taps do not each reach onClick.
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
    MainActivity target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSesssion = null;
    target.btnUserList = null;
    target.btnHome = null;
    target.btnSquare = null;
    target.btnMore = null;
    target.mainMenu = null;

    mainMenuView.setOnClickListener(null);
    mainMenuView = null;
  }
}
