/*
 * Shows group search results, one row per Group, with an icon picked from the group's type and the
 * group name beneath it.
 */
package com.td.ispirit2017.module.organizational;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseRecyclerAdapter;
import com.td.ispirit2017.model.entity.Group;

import java.util.List;

/**
 * 搜索结果群组adapter
 */

public class SearchGroupResultAdapter extends BaseRecyclerAdapter {

    SearchGroupResultAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The list holds plain Objects, so each item must be a Group or this cast throws
        // ClassCastException.
        bindGroup(helper, (Group) item);
    }

    protected void bindGroup(BaseViewHolder holder, Group item) {
        // Type 2 shows the chat_group icon, and any other type shows chat_disc.
        if (Integer.valueOf(item.getType()) == 2) {
            ((ImageView) holder.getView(R.id.img_group_avater)).setImageResource(R.mipmap.chat_group);
        } else {
            ((ImageView) holder.getView(R.id.img_group_avater)).setImageResource(R.mipmap.chat_disc);
        }
        ((TextView) holder.getView(R.id.text_group_name)).setText(item.getGroup_name());
    }
}
