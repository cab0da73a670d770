/*
 * Binds the activity's annotated fields to views found under the given root view and sends clicks
 * on the OK button and the company row to target.onClick through debouncing listeners. The
 * constructor fills the fields, and unbind later clears them and detaches both listeners. Because
 * target is nulled on the first unbind, a second call throws IllegalStateException.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.old.widgets.rightalphabet.SideBar;

public class WhiteChooseAllPersonActivity_ViewBinding implements Unbinder {
    private WhiteChooseAllPersonActivity target;

    private View okView;
    private View companyView;

    @UiThread
    public WhiteChooseAllPersonActivity_ViewBinding(final WhiteChooseAllPersonActivity target, View source) {
        this.target = target;

        View view;
        target.sortListView = Utils.findRequiredViewAsType(source, R.id.choose_all_person_rlv, "field 'sortListView'", RecyclerView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.choose_person_sidebar, "field 'sideBar'", SideBar.class);
        target.dialog = Utils.findRequiredViewAsType(source, R.id.choose_person_dialog, "field 'dialog'", TextView.class);
        target.checkListView = Utils.findRequiredViewAsType(source, R.id.choose_all_person_choose_person, "field 'checkListView'", RecyclerView.class);
        // The OK view serves both a field and a click binding, so one lookup feeds both, and
        // okView keeps it for unbind.
        view = Utils.findRequiredView(source, R.id.choose_list_item_tv_ok, "field 'tvOk' and method 'onClick'");
        target.tvOk = Utils.castView(view, R.id.choose_list_item_tv_ok, "field 'tvOk'", IconTextView.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.choose_all_person_tv_company, "field 'tvCompany'", TextView.class);
        // The company row is only a click target with no activity field, so companyView holds the
        // only reference needed to detach its listener.
        view = Utils.findRequiredView(source, R.id.choose_all_person_company, "method 'onClick'");
        companyView = view;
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
        WhiteChooseAllPersonActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first marks the bindings as cleared for any later call.
        this.target = null;

        target.sortListView = null;
        target.sideBar = null;
        target.dialog = null;
        target.checkListView = null;
        target.tvOk = null;
        target.tvCompany = null;

        // Removing the listeners stops the views from calling back into an unbound activity.
        okView.setOnClickListener(null);
        okView = null;
        companyView.setOnClickListener(null);
        companyView = null;
    }
}
