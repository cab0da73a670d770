/*
 * Binds SelfDiaryFragment's list, no-data layout, error image and error text by resource id, and
 * nulls them in unbind.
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

public class SelfDiaryFragment_ViewBinding implements Unbinder {
    private SelfDiaryFragment target;

    @UiThread
    public SelfDiaryFragment_ViewBinding(SelfDiaryFragment target, View source) {
        this.target = target;

        // findRequiredView throws with the quoted field description when the id is absent from the
        // given view tree.
        target.plv = Utils.findRequiredViewAsType(source, R.id.plv, "field 'plv'", PullToRefreshListView.class);
        target.error_layout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'error_layout'");
        target.error_img = Utils.findRequiredViewAsType(source, R.id.error_img, "field 'error_img'", ImageView.class);
        target.error_content = Utils.findRequiredViewAsType(source, R.id.error_content, "field 'error_content'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelfDiaryFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here the fragment's view fields are null and must not be used.
        target.plv = null;
        target.error_layout = null;
        target.error_img = null;
        target.error_content = null;
    }
}
