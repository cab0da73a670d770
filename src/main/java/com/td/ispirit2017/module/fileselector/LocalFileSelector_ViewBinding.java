/*
 * Connects LocalFileSelector's rvFileList field to the local_file_list view when it is
 * constructed, and clears that field again on unbind.
 */
package com.td.ispirit2017.module.fileselector;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;

public class LocalFileSelector_ViewBinding implements Unbinder {
    private LocalFileSelector target;

    @UiThread
    public LocalFileSelector_ViewBinding(LocalFileSelector target, View source) {
        this.target = target;

        // Fails at once if the layout lacks local_file_list or it is not a RecyclerView.
        target.rvFileList = Utils.findRequiredViewAsType(source, R.id.local_file_list, "field 'rvFileList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalFileSelector target = this.target;
        // A second unbind throws, because the target is set to null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFileList = null;
    }
}
