/*
 * Shows each FileItem in one list row, with its name in one text view and its type label in
 * another.
 */
package com.td.ispirit2017.module.fileselector;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseRecyclerAdapter;

import java.util.List;

class SdcardFileAdapter extends BaseRecyclerAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (FileItem) item);
    }

    SdcardFileAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindItem(BaseViewHolder helper, FileItem item) {
        String tv = item.getName();
        // Items without a type label return before any text is set, so the row keeps whatever text
        // it had before.
        if (TextUtils.isEmpty(item.getTypeLabel())) return;
        if (item.getTypeLabel().equals(mContext.getString(R.string.if_select_file_file))) {
            // For file items, everything up to and including the first "-@-" is dropped. For
            // example, "a1-@-report.pdf" shows as "report.pdf".
            if (tv.contains("-@-")) {
                tv = tv.substring(tv.indexOf("-@-") + 3, tv.length());
            }
        }
        ((TextView) helper.getView(R.id.select_sdcard_file_item_tv)).setText(tv);
        ((TextView) helper.getView(R.id.select_sdcard_file_item_img)).setText(item.getTypeLabel());
    }
}
