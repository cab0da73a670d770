/*
 * Looks up the home fragment's view pager and page-in linear layout in the inflated source view
 * and stores them in the fragment's fields; unbind nulls both. Each lookup throws if its id is
 * missing, and a second unbind throws because the first one already cleared target.
 */
package com.td.ispirit2017.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.old.widgets.MyViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_vp, "field 'viewPager'", MyViewPager.class);
    target.pageIn = Utils.findRequiredViewAsType(source, R.id.home_page_in, "field 'pageIn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pageIn = null;
  }
}
