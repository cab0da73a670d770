/*
 * Connects UserListFragment's three view fields to views found by id in the inflated layout, and
 * clears them again on unbind. The constructor fails if a required view is missing or has the
 * wrong type. unbind may run only once, since a second call finds target already null and throws.
 */
package com.td.ispirit2017.module.organizational;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.StateView;

public class UserListFragment_ViewBinding implements Unbinder {
    private UserListFragment target;

    @UiThread
    public UserListFragment_ViewBinding(UserListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted string names the field in that error.
        target.rvUsers = Utils.findRequiredViewAsType(source, R.id.fm_user_rv, "field 'rvUsers'", RecyclerView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.fm_user_company, "field 'tvCompany'", AppCompatTextView.class);
        target.mStateView = Utils.findRequiredViewAsType(source, R.id.fm_session_no_data, "field 'mStateView'", StateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeat unbind throw instead of nulling the fields
        // again.
        this.target = null;

        target.rvUsers = null;
        target.tvCompany = null;
        target.mStateView = null;
    }
}
