/*
 * Ties the picker's views to its fields: each required view is looked up in source and cast to the
 * field type, and a view that is missing or of another type fails at bind time. The OK view's
 * clicks go to onClick through a debouncing listener. unbind clears every field and the listener.
 */
package com.td.ispirit2017.old.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;

public class WhiteChoosePersonActivity_ViewBinding implements Unbinder {
    private WhiteChoosePersonActivity target;

    /**
     * The OK view is kept so unbind can detach its click listener.
     */
    private View okView;

    @UiThread
    public WhiteChoosePersonActivity_ViewBinding(WhiteChoosePersonActivity target, View source) {
        this.target = target;

        target.etPerson = Utils.findRequiredViewAsType(source, R.id.choose_person, "field 'etPerson'", EditText.class);
        target.hlv = Utils.findRequiredViewAsType(source, R.id.choose_lv, "field 'hlv'", RecyclerView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.choose_person_recyler, "field 'recycler'", RecyclerView.class);
        target.rvChooseUser = Utils.findRequiredViewAsType(source, R.id.choose_user_list, "field 'rvChooseUser'", RecyclerView.class);
        target.searchResult = Utils.findRequiredViewAsType(source, R.id.choose_person_search_result, "field 'searchResult'", RelativeLayout.class);
        target.searchLv = Utils.findRequiredViewAsType(source, R.id.choose_user_result_list, "field 'searchLv'", RecyclerView.class);
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.choose_user_result_nodata, "field 'tvNodata'", TextView.class);
        target.rlHeader = Utils.findRequiredViewAsType(source, R.id.choose_person_header, "field 'rlHeader'", RelativeLayout.class);
        // One lookup serves both the tvOk field and the onClick handler. The description string
        // names both for the error message.
        View view = Utils.findRequiredView(source, R.id.choose_person_ok, "field 'tvOk' and method 'onClick'");
        target.tvOk = Utils.castView(view, R.id.choose_person_ok, "field 'tvOk'", IconTextView.class);
        okView = view;
        // The debouncing listener drops a click that arrives while another click on the bound
        // views is still being handled, so one tap cannot finish the screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvNodeptUser = Utils.findRequiredViewAsType(source, R.id.choose_person_nodata, "field 'tvNodeptUser'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WhiteChoosePersonActivity target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPerson = null;
        target.hlv = null;
        target.recycler = null;
        target.rvChooseUser = null;
        target.searchResult = null;
        target.searchLv = null;
        target.tvNodata = null;
        target.rlHeader = null;
        target.tvOk = null;
        target.tvNodeptUser = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
