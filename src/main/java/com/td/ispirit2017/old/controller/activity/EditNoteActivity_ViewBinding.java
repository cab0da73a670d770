/*
 * Butter Knife binding for EditNoteActivity. The constructor looks up four views by id in the
 * source view and assigns them to the activity's fields; unbind nulls them again and may run only
 * once.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class EditNoteActivity_ViewBinding implements Unbinder {
  private EditNoteActivity target;

  @UiThread
  public EditNoteActivity_ViewBinding(EditNoteActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has the wrong type; the string names
    // the field in that error.
    target.rlout = Utils.findRequiredViewAsType(source, R.id.new_note_layout, "field 'rlout'", LinearLayout.class);
    target.etcontent = Utils.findRequiredViewAsType(source, R.id.new_note_etcontent, "field 'etcontent'", EditText.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.new_note_changebg, "field 'btn'", Button.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.new_note_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNoteActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlout = null;
    target.etcontent = null;
    target.btn = null;
    target.tvTime = null;
  }
}
