/*
 * Binds the welcome screen's single image view into the activity's imgWelcome field, throwing if
 * welcome_img is missing from the layout, and nulls that field on unbind; a second unbind throws
 * because target was already cleared.
 */
package com.td.ispirit2017.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.imgWelcome = Utils.findRequiredViewAsType(source, R.id.welcome_img, "field 'imgWelcome'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWelcome = null;
  }
}
