/*
 * Renders each User as a search-result row: convert casts the untyped item to User, and
 * convertUser writes the name with the role name in parentheses plus a department line.
 */
package com.td.ispirit2017.module.staffquery;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseRecyclerAdapter;
import com.td.ispirit2017.model.entity.User;

import java.util.List;

public class StaffQueryAdapter extends BaseRecyclerAdapter{

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertUser(helper, (User) item);
    }

    public StaffQueryAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    /**
     * The name line is built by concatenation, so user_name "A" and priv_name "B" give "A   (B)",
     * and a null priv name appears as the text "null".
     */
    protected void convertUser(BaseViewHolder helper, User item) {
        ((TextView) helper.getView(R.id.item_search_person_name)).setText(item.getUser_name() + "   (" + item.getPriv_name() + ")");
        // A null or empty department still sets the bare "部门：" label, so a recycled row never
        // keeps the previous user's department.
        if (item.getDept_name() != null && item.getDept_name().length() > 0) {
            ((TextView) helper.getView(R.id.item_search_person_part)).setText("部门：" + item.getDept_name());
        } else {
            ((TextView) helper.getView(R.id.item_search_person_part)).setText("部门：");
        }
    }


}
