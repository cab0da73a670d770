/*
 * Draws each FileInfo row: the name shown without any -@- prefix, the size scaled to kb or M with
 * one decimal, and an icon chosen from the name's extension. convert passes each bound row to
 * bindFileItem.
 */
package com.td.ispirit2017.module.filemanager;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseRecyclerAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class FileManagerAdapter extends BaseRecyclerAdapter<FileInfo> {

    public FileManagerAdapter(List<FileInfo> data, int layoutResId) {
        super(layoutResId, data);
    }

    protected void bindFileItem(BaseViewHolder holder, FileInfo fileInfo) {
        String filename = "";
        // Keeps only the text after the last -@-, so a-@-b-@-c.pdf shows c.pdf.
        if (fileInfo.getName().contains("-@-")) {
            int index = fileInfo.getName().lastIndexOf("-@-");
            filename = fileInfo.getName().substring(index + 3, fileInfo.getName().length());
        } else {
            filename = fileInfo.getName();
        }
        ((TextView) holder.getView(R.id.item_file_name)).setText(filename);

        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        // The size must be numeric text, or parseDouble throws. It is divided by 1024 here and
        // again in the M branch, so 2048 shows 2.0kb and 3145728 shows 3.0M.
        double size = Double.parseDouble(fileInfo.getSize()) / 1024;
        String displaySize;
        if (size < 1024) {
            displaySize = decimalFormat.format(size); //小于1024kb时,显示单位为kb
            ((TextView) holder.getView(R.id.item_file_size)).setText(displaySize + "kb");
        } else {
            //大于等于1024kb时，显示单位为M
            size = size / 1024;
            displaySize = decimalFormat.format(size);
            ((TextView) holder.getView(R.id.item_file_size)).setText(displaySize + "M");
        }

        // Takes the text after the last dot in lower case. With no dot, lastIndexOf gives -1, so
        // the whole name is used and usually falls through to the default icon.
        String fileFormat = fileInfo.getName().substring(fileInfo.getName().lastIndexOf(".") + 1, fileInfo.getName().length()).toLowerCase();
        switch (fileFormat) {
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
            // 未识别的附件类型
            default:
                holder.getView(R.id.item_file_img).setBackgroundResource(R.mipmap.file_default);
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, FileInfo item) {
        bindFileItem(helper, item);
    }
}
