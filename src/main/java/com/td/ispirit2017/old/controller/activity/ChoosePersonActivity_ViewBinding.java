/*
 * ButterKnife binding for the selection screen: the constructor finds each required view by id
 * under source, stores it in the activity's matching field, and connects the confirm button to
 * onClick. unbind clears those fields and detaches the click listener. It works only once, because
 * the target is cleared first and a second call throws.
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

/**
 * 选择人员界面的视图绑定
 */

public class ChoosePersonActivity_ViewBinding implements Unbinder {
    private ChoosePersonActivity target;

    /**
     * Kept separately so that unbind can detach the listener after the tvOk field has been
     * cleared.
     */
    private View viewTvOk;

    @UiThread
    public ChoosePersonActivity_ViewBinding(final ChoosePersonActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.etPerson = Utils.findRequiredViewAsType(source, R.id.choose_person, "field 'etPerson'", EditText.class);
        target.hlv = Utils.findRequiredViewAsType(source, R.id.choose_lv, "field 'hlv'", RecyclerView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.choose_person_recyler, "field 'recycler'", RecyclerView.class);
        target.rvChooseUser = Utils.findRequiredViewAsType(source, R.id.choose_user_list, "field 'rvChooseUser'", RecyclerView.class);
        target.searchResult = Utils.findRequiredViewAsType(source, R.id.choose_person_search_result, "field 'searchResult'", RelativeLayout.class);
        target.searchLv = Utils.findRequiredViewAsType(source, R.id.choose_user_result_list, "field 'searchLv'", RecyclerView.class);
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.choose_user_result_nodata, "field 'tvNodata'", TextView.class);
        target.rlHeader = Utils.findRequiredViewAsType(source, R.id.choose_person_header, "field 'rlHeader'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", IconTextView.class);
        viewTvOk = view;
        // The debouncing listener ignores rapid repeated taps, so onClick is not run twice for one
        // press.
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
        ChoosePersonActivity target = this.target;
        // Clearing target first makes any later unbind call fail immediately.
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

        viewTvOk.setOnClickListener(null);
        viewTvOk = null;
    }
}
