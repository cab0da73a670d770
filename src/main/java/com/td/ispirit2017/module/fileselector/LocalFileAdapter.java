/*
 * Binds local file entries to a list row, showing a display name and the entry's type label.
 */
package com.td.ispirit2017.module.fileselector;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseRecyclerAdapter;
import com.td.ispirit2017.old.controller.fileselector.SDCardFile;

import java.util.List;

class LocalFileAdapter extends BaseRecyclerAdapter<SDCardFile> {

    LocalFileAdapter(int layoutResId, List<SDCardFile> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SDCardFile item) {
        String name = item.getFileName();
        // Entries with an empty or null type are skipped entirely, leaving the recycled row's
        // previous text in place.
        if (!TextUtils.isEmpty(item.getType())) {
            if (item.getType().equals(mContext.getString(R.string.if_select_file_file))
                    && name.contains("-@-")) {
                // For the file type, everything up to and including the first "-@-" is dropped;
                // for example "abc-@-report.pdf" is shown as "report.pdf".
                name = name.substring(name.indexOf("-@-") + 3, name.length());
            }
            ((TextView) helper.getView(R.id.select_sdcard_file_item_tv)).setText(name);
            ((TextView) helper.getView(R.id.select_sdcard_file_item_img)).setText(item.getType());
        }
    }
}
