/*
 * Binds FileManagerActivity's RecyclerView and no-data layout fields to views found under the
 * window's decor view or a given root, and fails if either id is missing. unbind clears both
 * fields and throws if called a second time.
 */
package com.td.ispirit2017.old.controller.filemanager;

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
  public FileManagerActivity_ViewBinding(FileManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileManagerActivity_ViewBinding(FileManagerActivity target, View source) {
    this.target = target;

    // No click handlers are bound here; the activity sets its own listeners.
    target.rvFileList = Utils.findRequiredViewAsType(source, R.id.file_manager_recycler, "field 'rvFileList'", RecyclerView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.datanull, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFileList = null;
    target.llNoData = null;
  }
}
