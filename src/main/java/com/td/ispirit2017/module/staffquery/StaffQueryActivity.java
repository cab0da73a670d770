/*
 * Staff query screen: initViews builds a StaffQueryAdapter over the users list with the
 * item_search_person row layout and attaches an empty-state view, while getLayoutId supplies the
 * screen layout.
 */
package com.td.ispirit2017.module.staffquery;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.model.entity.User;

import java.util.List;

public class StaffQueryActivity extends BaseWaterMarkActivity{

    private StaffQueryAdapter adapter;
    private List<User> users;

    @Override
    protected void initViews() {
        adapter = new StaffQueryAdapter(R.layout.item_search_person
                , users);
        // The empty view is what the adapter shows while it holds no items.
        adapter.setEmptyView(R.layout.view_empty);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_person;
    }

}
