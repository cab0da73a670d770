/*
 * Connects NetWorkAddressActivity's view fields to the views in its layout and sends clicks from
 * three views to its onClick, and unbind undoes all of this. The constructor finds each required
 * view by resource id under the source root and casts it to the field's type. For each clickable
 * view it also keeps the raw View, so that view's listener can be removed later. unbind is meant
 * to run once after construction: it clears target first, so a second call throws.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;

public class NetWorkAddressActivity_ViewBinding implements Unbinder {
  private NetWorkAddressActivity target;

  private View onSendView;

  private View tvDelView;

  private View goBackView;

  @UiThread
  public NetWorkAddressActivity_ViewBinding(NetWorkAddressActivity target) {
    // The one-argument form uses the activity's window decor view as the root, so lookups search
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetWorkAddressActivity_ViewBinding(final NetWorkAddressActivity target, View source) {
    this.target = target;

    View view;
    target.etName1 = Utils.findRequiredViewAsType(source, R.id.network_address_name1, "field 'etName1'", EditText.class);
    target.etName2 = Utils.findRequiredViewAsType(source, R.id.network_address_name2, "field 'etName2'", EditText.class);
    target.etName3 = Utils.findRequiredViewAsType(source, R.id.network_address_name3, "field 'etName3'", EditText.class);
    target.etIp1 = Utils.findRequiredViewAsType(source, R.id.network_address_ip1, "field 'etIp1'", EditText.class);
    target.etIp2 = Utils.findRequiredViewAsType(source, R.id.network_address_ip2, "field 'etIp2'", EditText.class);
    target.etIp3 = Utils.findRequiredViewAsType(source, R.id.network_address_ip3, "field 'etIp3'", EditText.class);
    target.tv_sub = Utils.findRequiredViewAsType(source, R.id.funtion, "field 'tv_sub'", TextView.class);
    // The quoted description names the field and method in the error raised when no view has this
    // id.
    view = Utils.findRequiredView(source, R.id.on_send, "field 'on_send' and method 'onClick'");
    target.on_send = Utils.castView(view, R.id.on_send, "field 'on_send'", IconTextView.class);
    // The View is kept here as well as in the activity's field, so unbind can still detach the
    // listener after that field is nulled.
    onSendView = view;
    // The debouncing listener ignores a click that arrives before the previous click's posted
    // reset, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onClick'");
    target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", TextView.class);
    tvDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llDefault = Utils.findRequiredViewAsType(source, R.id.ll_default_network, "field 'llDefault'", LinearLayout.class);
    // go_back has no field on the activity, only the click handler, so only the raw View is kept.
    view = Utils.findRequiredView(source, R.id.go_back, "method 'onClick'");
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetWorkAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so any later call stops at the check above.
    this.target = null;

    target.etName1 = null;
    target.etName2 = null;
    target.etName3 = null;
    target.etIp1 = null;
    target.etIp2 = null;
    target.etIp3 = null;
    target.tv_sub = null;
    target.on_send = null;
    target.tvDel = null;
    target.llDefault = null;

    // Each anonymous listener holds target, so removing them keeps the views from holding on to
    // the activity after unbind.
    onSendView.setOnClickListener(null);
    onSendView = null;
    tvDelView.setOnClickListener(null);
    tvDelView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}
