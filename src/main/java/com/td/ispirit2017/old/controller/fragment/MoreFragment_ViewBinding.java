/*
 * Attaches a click listener to each of ten rows of the More tab layout and keeps a reference to
 * each row so that unbind can detach it. Every listener forwards to MoreFragment.onClick. The
 * constructor needs the inflated layout and must run on the UI thread. unbind can be called once:
 * it clears the target, removes every listener and drops the row references.
 */
package com.td.ispirit2017.old.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

/**
 * Wires the More tab's rows to MoreFragment.onClick, which tells them apart by view id.
 */
public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null in unbind, which is how a second unbind is detected.
   */
  private MoreFragment target;
  /**
   * This field and the nine after it hold the found rows only so that unbind can reach them to
   * remove their listeners; they are set in the constructor and nulled in unbind.
   */
  private View viewLocalFile;
  private View viewCleanRecordRl;
  private View viewBtnLogout;
  private View viewBtnExit;
  private View viewChangePwdLayout;
  private View viewMyProfileRl;
  private View viewAboutTongdaRl;
  private View viewMoreScan;
  private View viewNetworksetRl;
  private View viewPhonesetRl;

  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, so a layout missing any of the
    // ten rows fails when the binding is created rather than when the row is tapped.
    view = Utils.findRequiredView(source, R.id.local_file, "method 'onClick'");
    viewLocalFile = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession; each listener
    // captures the final target parameter, not the field, so only removing the listener stops the
    // calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_record_rl, "method 'onClick'");
    viewCleanRecordRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    viewBtnLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    viewBtnExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_pwd_layout, "method 'onClick'");
    viewChangePwdLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_profile_rl, "method 'onClick'");
    viewMyProfileRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_tongda_rl, "method 'onClick'");
    viewAboutTongdaRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_scan, "method 'onClick'");
    viewMoreScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.networkset_rl, "method 'onClick'");
    viewNetworksetRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneset_rl, "method 'onClick'");
    viewPhonesetRl = view;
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
    // Repeated unbind is rejected here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its row reference is dropped: the anonymous listener holds
    // the fragment, so leaving it set would keep the fragment reachable from the view.
    viewLocalFile.setOnClickListener(null);
    viewLocalFile = null;
    viewCleanRecordRl.setOnClickListener(null);
    viewCleanRecordRl = null;
    viewBtnLogout.setOnClickListener(null);
    viewBtnLogout = null;
    viewBtnExit.setOnClickListener(null);
    viewBtnExit = null;
    viewChangePwdLayout.setOnClickListener(null);
    viewChangePwdLayout = null;
    viewMyProfileRl.setOnClickListener(null);
    viewMyProfileRl = null;
    viewAboutTongdaRl.setOnClickListener(null);
    viewAboutTongdaRl = null;
    viewMoreScan.setOnClickListener(null);
    viewMoreScan = null;
    viewNetworksetRl.setOnClickListener(null);
    viewNetworksetRl = null;
    viewPhonesetRl.setOnClickListener(null);
    viewPhonesetRl = null;
  }
}
