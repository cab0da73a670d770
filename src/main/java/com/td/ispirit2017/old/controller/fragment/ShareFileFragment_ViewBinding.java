/*
 * Binds ShareFileFragment's list, note layout, note text and image by id, and routes list item
 * clicks to the fragment's onItemClick. unbind nulls those fields and detaches the click listener.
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

public class ShareFileFragment_ViewBinding implements Unbinder {
    private ShareFileFragment target;

    /**
     * Kept so unbind can still reach the list to detach the listener after the fragment's
     * mlistview field is nulled.
     */
    private View listView;

    @UiThread
    public ShareFileFragment_ViewBinding(final ShareFileFragment target, View source) {
        this.target = target;

        View view;
        // A single lookup serves both the field and the click method, so the error text for a
        // missing id names both.
        view = Utils.findRequiredView(source, R.id.fragment_person_file_list, "field 'mlistview' and method 'onItemClick'");
        target.mlistview = Utils.castView(view, R.id.fragment_person_file_list, "field 'mlistview'", ListView.class);
        listView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onItemClick(p0, p1, p2, p3);
            }
        });
        target.datanull = Utils.findRequiredViewAsType(source, R.id.fragment_person_file_note_data, "field 'datanull'", LinearLayout.class);
        target.textnull = Utils.findRequiredViewAsType(source, R.id.fragment_person_file_note_data_text, "field 'textnull'", TextView.class);
        target.error_img = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'error_img'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareFileFragment target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mlistview = null;
        target.datanull = null;
        target.textnull = null;
        target.error_img = null;

        ((AdapterView<?>) listView).setOnItemClickListener(null);
        listView = null;
    }
}
