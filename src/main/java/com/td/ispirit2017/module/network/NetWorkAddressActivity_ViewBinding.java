/*
 * Binds eleven view fields of NetWorkAddressActivity from the source view tree and sends clicks on
 * the send, delete and finish views to its onClick. unbind sets those fields to null and removes
 * the three listeners. Each lookup passes a description naming the field or method, which the
 * required-view helper puts in its error when an id is missing from the layout.
 */
package com.td.ispirit2017.module.network;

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

  private View finishView;

  @UiThread
  public NetWorkAddressActivity_ViewBinding(NetWorkAddressActivity target, View source) {
    this.target = target;

    View view;
    target.etName1 = Utils.findRequiredViewAsType(source, R.id.network_address_name1, "field 'etName1'", EditText.class);
    target.etName2 = Utils.findRequiredViewAsType(source, R.id.network_address_name2, "field 'etName2'", EditText.class);
    target.etName3 = Utils.findRequiredViewAsType(source, R.id.network_address_name3, "field 'etName3'", EditText.class);
    target.etIp1 = Utils.findRequiredViewAsType(source, R.id.network_address_ip1, "field 'etIp1'", EditText.class);
    target.etIp2 = Utils.findRequiredViewAsType(source, R.id.network_address_ip2, "field 'etIp2'", EditText.class);
    target.etIp3 = Utils.findRequiredViewAsType(source, R.id.network_address_ip3, "field 'etIp3'", EditText.class);
    target.tv_sub = Utils.findRequiredViewAsType(source, R.id.funtion, "field 'tv_sub'", TextView.class);
    // on_send is both a field and a click target, so the view is found once, cast to IconTextView
    // for the field, and kept in onSendView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.on_send, "field 'on_send' and method 'onClick'");
    target.on_send = Utils.castView(view, R.id.on_send, "field 'on_send'", IconTextView.class);
    onSendView = view;
    // All three listeners pass the clicked view to the single onClick, which picks its action by
    // the view id. The debouncing listener drops a repeat click made before the first one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onClick'");
    target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", TextView.class);
    tvDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llIP = Utils.findRequiredViewAsType(source, R.id.ll_ip, "field 'llIP'", LinearLayout.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    // finish has no field, only a click handler, so its view is kept only so that unbind can clear
    // it.
    view = Utils.findRequiredView(source, R.id.finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetWorkAddressActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.llIP = null;
    target.llName = null;

    // The listeners are removed so these views no longer call back into the activity after
    // unbinding.
    onSendView.setOnClickListener(null);
    onSendView = null;
    tvDelView.setOnClickListener(null);
    tvDelView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
