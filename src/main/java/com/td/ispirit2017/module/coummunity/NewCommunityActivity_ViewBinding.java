/*
 * Looks up the five NewCommunityActivity view fields by id in the given view and assigns them.
 * unbind clears them all again.
 */
package com.td.ispirit2017.module.coummunity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;

public class NewCommunityActivity_ViewBinding implements Unbinder {
    private NewCommunityActivity target;

    @UiThread
    public NewCommunityActivity_ViewBinding(NewCommunityActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and
        // the message names the field.
        target.editcontent = Utils.findRequiredViewAsType(source, R.id.new_community_content, "field 'editcontent'", EditText.class);
        target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.new_community_noScrollgridview, "field 'noScrollgridview'", RecyclerView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout'", LinearLayout.class);
        target.titleContent = Utils.findRequiredViewAsType(source, R.id.title_content, "field 'titleContent'", TextView.class);
        target.on_send = Utils.findRequiredViewAsType(source, R.id.on_send, "field 'on_send'", IconTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewCommunityActivity target = this.target;
        // A second unbind throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editcontent = null;
        target.noScrollgridview = null;
        target.layout = null;
        target.titleContent = null;
        target.on_send = null;
    }
}
