/*
 * Binds each MobilBean.Data item to a list row: convert casts the untyped item and hands it to
 * convertData, which shows a check mark for a selected item and fills in its name.
 */
package com.td.ispirit2017.module.main;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseRecyclerAdapter;
import com.td.ispirit2017.model.entity.MobilBean;

public class MenuAdapter extends BaseRecyclerAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertData(helper, (MobilBean.Data) item);
    }

    protected void convertData(BaseViewHolder helper, MobilBean.Data item) {
        // Only the exact string "1" counts as selected; null or any other value hides the mark,
        // and INVISIBLE keeps the mark's space so the row layout does not shift.
        if ("1".equals(item.getSelected())) {
            helper.getView(R.id.item_duigou).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_duigou).setVisibility(View.INVISIBLE);
        }
        helper.setText(R.id.item_dialog_right_tv, item.getName());
    }

    protected MenuAdapter() {
        super(0, null);
    }
}
