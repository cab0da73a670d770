/*
 * Binds NavigationActivity's view pager, page indicator and login button from the source view tree
 * and sends button clicks to dumpLogin. unbind reverses this and may run only once.
 */
package com.td.ispirit2017.module.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class NavigationActivity_ViewBinding implements Unbinder {
  private NavigationActivity target;

  private View dumpView;

  @UiThread
  public NavigationActivity_ViewBinding(NavigationActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.navigation_vp, "field 'viewPager'", ViewPager.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", PageIndicator.class);
    target.goLogin = Utils.findRequiredViewAsType(source, R.id.btn_goLogin, "field 'goLogin'", Button.class);
    // The login button is looked up a second time as a plain View so that its listener can be kept
    // in dumpView and cleared in unbind. DebouncingOnClickListener drops a repeat click that
    // arrives before the previous one has been handled.
    view = Utils.findRequiredView(source, R.id.btn_goLogin, "method 'dumpLogin'");
    dumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.dumpLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationActivity target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.point = null;
    target.goLogin = null;

    dumpView.setOnClickListener(null);
    dumpView = null;
  }
}
