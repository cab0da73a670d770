/*
 * Binds a NotesListActivity: the note RecyclerView, its SwipeRefreshLayout and the delete bar go
 * into the activity's fields. The delete button and the new-note view only get debounced click
 * listeners that call onClick. Those two views are kept here so unbind can remove the listeners;
 * unbind runs once and throws if repeated.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class NotesListActivity_ViewBinding implements Unbinder {
  private NotesListActivity target;

  private View viewDeleteButton;

  private View viewNewNote;

  @UiThread
  public NotesListActivity_ViewBinding(final NotesListActivity target, View source) {
    this.target = target;

    View view;
    target.lv = Utils.findRequiredViewAsType(source, R.id.note_list, "field 'lv'", RecyclerView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SwipeRefreshLayout.class);
    // noteDelete is the container layout, distinct from the note_list_btn_delete button wired
    // below; the activity receives only the container as a field.
    target.noteDelete = Utils.findRequiredViewAsType(source, R.id.note_list_delete, "field 'noteDelete'", RelativeLayout.class);
    // Only clicks reach the activity for this button, so onClick must branch on v's id to tell it
    // from the new-note view.
    view = Utils.findRequiredView(source, R.id.note_list_btn_delete, "method 'onClick'");
    viewDeleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.note_list_new, "method 'onClick'");
    viewNewNote = view;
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
    NotesListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.lv = null;
    target.refreshlayout = null;
    target.noteDelete = null;

    viewDeleteButton.setOnClickListener(null);
    viewDeleteButton = null;
    viewNewNote.setOnClickListener(null);
    viewNewNote = null;
  }
}
