/*
 * Binds UnAnnouncementFragment's list, no-data layout, text and image by resource id, and nulls
 * them in unbind.
 */
package com.td.ispirit2017.old.controller.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.td.ispirit2017.R;

public class UnAnnouncementFragment_ViewBinding implements Unbinder {
    private UnAnnouncementFragment target;

    @UiThread
    public UnAnnouncementFragment_ViewBinding(UnAnnouncementFragment target, View source) {
        this.target = target;

        // findRequiredView throws with the quoted field description when the id is absent from the
        // given view tree.
        target.plv = Utils.findRequiredViewAsType(source, R.id.plv, "field 'plv'", PullToRefreshListView.class);
        target.error_layout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'error_layout'");
        target.tv = Utils.findRequiredViewAsType(source, R.id.error_content, "field 'tv'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.error_img, "field 'img'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnAnnouncementFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here the fragment's view fields are null and must not be used.
        target.plv = null;
        target.error_layout = null;
        target.tv = null;
        target.img = null;
    }
}
