/*
 * Binds one FileCabine row of item_filecabine for the public file lists. convert casts each item
 * and hands it to bindFileItem, which fills the text fields and shows path and time only for
 * non-folders. It then picks an icon from the type and extension and toggles the attachment mark.
 * Both activities in this package use the adapter with the same layout.
 */
package com.td.ispirit2017.module.filecabinet;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseRecyclerAdapter;
import com.td.ispirit2017.old.model.bean.FileCabine;

import java.util.List;

public class PublicFileSearchResultAdapter extends BaseRecyclerAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindFileItem(helper, (FileCabine) item);
    }

    PublicFileSearchResultAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindFileItem(BaseViewHolder holder, FileCabine item) {
        ImageView fileImage = (ImageView) holder.getView(R.id.imgfile);
        ((TextView) holder.getView(R.id.filetypeText)).setText(item.getFile_type());
        ((TextView) holder.getView(R.id.fileextText)).setText(item.getFile_ext());
        ((TextView) holder.getView(R.id.q_idText)).setText(item.getQ_id());
        if (!TextUtils.isEmpty(item.getSend_time())) {
            // The last five characters of send_time are cut before trimming, so "abcdefgh"
            // displays as "abc".
            String send_time = item.getSend_time().substring(0, item.getSend_time().length() - 5).trim();
            ((TextView) holder.getView(R.id.send_timeText)).setText(send_time);
        } else {
            ((TextView) holder.getView(R.id.send_timeText)).setText("");
        }
        ((TextView) holder.getView(R.id.nameText)).setText(item.getName());

        String type = item.getFile_type();
        String file_ext = item.getFile_ext();
        // Folders hide the path and time views, and other rows make both visible again. This
        // matters because a recycled view may come from a folder row.
        if (!"folder".equals(type)) {
            holder.getView(R.id.tree_path).setVisibility(View.VISIBLE);
            holder.getView(R.id.send_timeText).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tree_path)).setText(item.getTree_path());
        } else {
            holder.getView(R.id.tree_path).setVisibility(View.GONE);
            holder.getView(R.id.send_timeText).setVisibility(View.GONE);
        }
        // The checks run top to bottom and the first match wins. A folder with an empty extension
        // gets the folder icon, and Office, PDF and image extensions get their own icons. txt
        // files and any remaining "file" row get the generic icon. A row that matches none keeps
        // whatever background the view already had.
        if (file_ext.equals("") && type.equals("folder")) {
            fileImage.setBackgroundResource(R.mipmap.folder_64);
        } else if (file_ext.equals("doc") | file_ext.equals("docx")) {
            fileImage.setBackgroundResource(R.mipmap.file_word_64);
        } else if (file_ext.equals("xls") | file_ext.equals("xlsx")) {
            fileImage.setBackgroundResource(R.mipmap.file_excel_64);
        } else if (file_ext.equals("ppt") | file_ext.equals("pptx")) {
            fileImage.setBackgroundResource(R.mipmap.file_powerpoint_64);
        } else if (file_ext.equals("pdf")) {
            fileImage.setBackgroundResource(R.mipmap.file_pdf_64);
        } else if (file_ext.equals("jpg") | file_ext.equals("jpeg") | file_ext.equals("png") | file_ext.equals("gif")) {
            fileImage.setBackgroundResource(R.mipmap.file_image_64);
        } else if (file_ext.equals("txt")) {
            fileImage.setBackgroundResource(R.mipmap.file_64);
        } else if (file_ext.equals("") && type.equals("file")) {
            fileImage.setBackgroundResource(R.mipmap.file_64);
        } else if (type.equals("file")) {
            fileImage.setBackgroundResource(R.mipmap.file_64);
        }

        // Only the exact string "1" shows the attachment icon.
        if (item.getHas_attachment().equals("1")) {
            holder.getView(R.id.imgattach).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.imgattach).setVisibility(View.GONE);
        }


    }


}
