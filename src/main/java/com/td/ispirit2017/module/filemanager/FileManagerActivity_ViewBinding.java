/*
 * Binds the activity's list and empty-state views. The constructor finds each id in the given root
 * view and assigns it to the matching activity field, and unbind clears both fields again.
 */
package com.td.ispirit2017.module.filemanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class FileManagerActivity_ViewBinding implements Unbinder {
  private FileManagerActivity target;

  @UiThread
  public FileManagerActivity_ViewBinding(FileManagerActivity target, View source) {
    this.target = target;

    target.rvFileList = Utils.findRequiredViewAsType(source, R.id.file_manager_recycler, "field 'rvFileList'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.datanull, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileManagerActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFileList = null;
    target.llNoData = null;
  }
}
