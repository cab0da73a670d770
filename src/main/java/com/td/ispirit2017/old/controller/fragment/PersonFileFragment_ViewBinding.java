/*
 * Binds the fragment's list, placeholder, text and image views by id and routes list taps to
 * onItemClick. The list view is kept in listSource so unbind can remove the click listener set
 * here. unbind also nulls each bound field and throws if called a second time.
 */
package com.td.ispirit2017.old.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class PersonFileFragment_ViewBinding implements Unbinder {
  private PersonFileFragment target;

  private View listSource;

  @UiThread
  public PersonFileFragment_ViewBinding(final PersonFileFragment target, View source) {
    this.target = target;

    View view;
    // The list is both a bound field and the click source, so it is looked up once and then cast;
    // the message names both uses in case the view is missing.
    view = Utils.findRequiredView(source, R.id.fragment_person_file_list, "field 'mlistview' and method 'onItemClick'");
    target.mlistview = Utils.castView(view, R.id.fragment_person_file_list, "field 'mlistview'", ListView.class);
    listSource = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
    target.datanull = Utils.findRequiredViewAsType(source, R.id.fragment_person_file_note_data, "field 'datanull'", LinearLayout.class);
    target.textnull = Utils.findRequiredViewAsType(source, R.id.fragment_person_file_note_data_text, "field 'textnull'", TextView.class);
    target.error_img = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'error_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonFileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mlistview = null;
    target.datanull = null;
    target.textnull = null;
    target.error_img = null;

    ((AdapterView<?>) listSource).setOnItemClickListener(null);
    listSource = null;
  }
}
