/*
 * Binds manager-center nodes to one-line rows that show only each node's name, reusing the grid's
 * entity type with a different row layout.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.content.Context;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.MyBaseAdapter;
import com.td.ispirit2017.model.entity.ManagerCenter;
import com.td.ispirit2017.util.ViewHolder;

public class ManagerContentAdapter extends MyBaseAdapter<ManagerCenter> {
    public ManagerContentAdapter(Context mContext) {
        super(mContext, null, R.layout.item_manager_content);
    }

    @Override
    public void convert(ViewHolder viewHolder, ManagerCenter node) {
        ((TextView) viewHolder.getView(R.id.item_manager_content_name)).setText(node.getName());
    }
}
