/*
 * Binds MainActivity's view fields to views found under a root view and routes clicks on the main
 * menu to MainActivity.onClick. unbind undoes all of it. The one-argument constructor uses the
 * activity's decor view as the root, so the content layout must already be set. unbind nulls each
 * field and detaches the click listener.
 */
package com.td.ispirit2017.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.old.widgets.BadgeView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept apart from target.mainMenu so unbind can still detach the listener after the target
   * reference is cleared.
   */
  private View mainMenuView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has a different type, so every
    // id bound here must exist in the layout.
    target.btnSesssion = Utils.findRequiredViewAsType(source, R.id.main_btn_session, "field 'btnSesssion'", AppCompatButton.class);
    target.btnUserList = Utils.findRequiredViewAsType(source, R.id.main_btn_userlist, "field 'btnUserList'", AppCompatButton.class);
    target.btnHome = Utils.findRequiredViewAsType(source, R.id.main_btn_home, "field 'btnHome'", AppCompatButton.class);
    target.btnSquare = Utils.findRequiredViewAsType(source, R.id.main_btn_square, "field 'btnSquare'", AppCompatButton.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.main_btn_more, "field 'btnMore'", AppCompatButton.class);
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitle'", AppCompatTextView.class);
    target.bvUnreadView = Utils.findRequiredViewAsType(source, R.id.main_unread_count, "field 'bvUnreadView'", BadgeView.class);

    View outerView = Utils.findRequiredView(source, R.id.main_menu, "field 'mainMenu' and method 'onClick'");
    target.mainMenu = Utils.castView(outerView, R.id.main_menu, "field 'mainMenu'", IconTextView.class);
    mainMenuView = outerView;
    // The debouncing listener drops clicks that arrive in quick succession before it forwards a
    // click to onClick.
    outerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared first, so a second unbind throws here instead of touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSesssion = null;
    target.btnUserList = null;
    target.btnHome = null;
    target.btnSquare = null;
    target.btnMore = null;
    target.mainTitle = null;
    target.bvUnreadView = null;
    target.mainMenu = null;

    mainMenuView.setOnClickListener(null);
    mainMenuView = null;


  }
}
