/*
 * Adapts a list of SDCardFile entries for a file picker, showing each entry's name and type in two
 * text views of item_select_sdcard_file.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.content.Context;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.MyBaseAdapter;
import com.td.ispirit2017.old.controller.fileselector.SDCardFile;
import com.td.ispirit2017.util.ViewHolder;

import java.util.List;

//文件选择列表
public class SelectFileAdapter extends MyBaseAdapter<SDCardFile> {
    public SelectFileAdapter(Context context, List<SDCardFile> datas) {
        super(context, datas, R.layout.item_select_sdcard_file);
    }

    /**
     * The view with the _img id is cast to TextView and shows the type string as text, not as an
     * image.
     */
    @Override
    public void convert(ViewHolder holder, SDCardFile sdCardFile) {
        ((TextView) holder.getView(R.id.select_sdcard_file_item_tv)).setText(sdCardFile.getFileName());
        ((TextView) holder.getView(R.id.select_sdcard_file_item_img)).setText(sdCardFile.getType());
    }
}
