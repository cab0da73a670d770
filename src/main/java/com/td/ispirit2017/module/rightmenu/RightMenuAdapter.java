/*
 * Binds a list of MenuItem objects to rows of the given layout, writing each item's text into the
 * row's content view.
 */
package com.td.ispirit2017.module.rightmenu;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseRecyclerAdapter;

import java.util.List;

public class RightMenuAdapter extends BaseRecyclerAdapter<MenuItem> {


    public RightMenuAdapter(@LayoutRes int layoutResId, @Nullable List<MenuItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuItem item) {
        bindMenuItem(helper, item);
    }

    /**
     * Kept apart from convert so a subclass can change how a row is filled without touching the
     * adapter callback.
     */
    protected void bindMenuItem(BaseViewHolder holder, MenuItem item) {
        holder.setText(R.id.content, item.getContent());
    }

}
