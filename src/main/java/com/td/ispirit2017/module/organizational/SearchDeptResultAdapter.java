/*
 * Shows department search results, one row per Dept, with the department name and, when a long
 * path is set, that path without its last segment; for "A/B/C" the second line reads "A/B".
 */
package com.td.ispirit2017.module.organizational;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseRecyclerAdapter;
import com.td.ispirit2017.model.entity.Dept;

import java.util.List;

/**
 * 搜索结果部门adapter
 */

public class SearchDeptResultAdapter extends BaseRecyclerAdapter {
    SearchDeptResultAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The list holds plain Objects, so each item must be a Dept or this cast throws
        // ClassCastException.
        bindDept(helper, (Dept) item);
    }

    protected void bindDept(BaseViewHolder holder, Dept item) {
        ((TextView) holder.getView(R.id.text_deptname)).setText(item.getDept_name());
        if (!TextUtils.isEmpty(item.getLong_dept_name())) {
            ((TextView) holder.getView(R.id.text_long_deptname)).setText(item.getLong_dept_name().substring(0, item.getLong_dept_name().lastIndexOf("/")));
        }

    }
}
