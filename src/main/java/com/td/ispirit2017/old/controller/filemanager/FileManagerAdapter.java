/*
 * Fills each row of the file manager list with a display name, a human-readable size and an icon
 * chosen by extension.
 */
package com.td.ispirit2017.old.controller.filemanager;

import com.td.ispirit2017.module.filemanager.FileInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseRecyclerAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class FileManagerAdapter extends BaseRecyclerAdapter<FileInfo> {
    public FileManagerAdapter(List<FileInfo> mDatas, int layoutId) {
        super(layoutId,mDatas);
    }

    @Override
    protected void convert(BaseViewHolder holder, FileInfo fileInfo) {
        String fileName = fileInfo.getName();

        // Drops everything through the last "-@-", so "a-@-b-@-c.txt" shows as "c.txt".
        if (fileName.contains("-@-")) {
            fileName = fileName.substring(fileName.lastIndexOf("-@-")+"-@-".length(),fileName.length());
        }
        ((TextView)holder.getView(R.id.item_file_name)).setText(fileName);
        DecimalFormat format = new DecimalFormat("0.0");
        // getSize must be a numeric string, or parseDouble throws. The value is divided by 1024
        // once for kb and again for M, each with one decimal. For example, 1536 gives "1.5kb", and
        // 2621440 gives 2560, then "2.5M".
        double result = Double.parseDouble(fileInfo.getSize())/1024;

        if (result <1024) {
            String sizeText = format.format(result);
            ((TextView) holder.getView(R.id.item_file_size)).setText(sizeText + "kb");
        } else {
            String sizeText = format.format(result/1024);
            ((TextView) holder.getView(R.id.item_file_size)).setText(sizeText + "M");
        }
        // The extension comes from the full name, not the trimmed display name, and is lower-cased
        // so "PDF" matches. A name with no dot yields the whole lower-cased name, so "readme" gets
        // the default icon.
        String prefix = fileInfo.getName().substring(fileInfo.getName().lastIndexOf(".") + 1, fileInfo.getName().length()).toLowerCase();

        // Switching on a String compares with equals, so the cases must be lower-case to match the
        // prefix.
        switch (prefix) {
            case "doc":
            case "docx":
                holder.getView(R.id.item_file_img).setBackgroundResource(R.mipmap.file_word_64);
                break;
            case "xls":
            case "xlsx":
                holder.getView(R.id.item_file_img).setBackgroundResource(R.mipmap.file_excel_64);
                break;
            case "ppt":
            case "pptx":
                holder.getView(R.id.item_file_img).setBackgroundResource(R.mipmap.file_powerpoint_64);
                break;
            case "pdf":
                holder.getView(R.id.item_file_img).setBackgroundResource(R.mipmap.file_pdf_64);
                break;
            case "jpg":
            case "gif":
            case "jpeg":
            case "png":
                holder.getView(R.id.item_file_img).setBackgroundResource(R.mipmap.file_image_64);
                break;
            case "zip":
            case "rar":
            case "7z":
            case "tar":
            case "bz2":
            case "gz":
                holder.getView(R.id.item_file_img).setBackgroundResource(R.mipmap.file_zip);
                break;
            default:
                holder.getView(R.id.item_file_img).setBackgroundResource(R.mipmap.file_default);
                break;
        }
    }
}
