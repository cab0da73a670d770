/*
 * Binds file-cabinet entries to rows that hold two alternative layouts, one for folders and one
 * for files. The layout and a type icon are chosen from each entry's type and extension. The raw
 * type, extension, id and time are written into text fields alongside the displayed name.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.MyBaseAdapter;
import com.td.ispirit2017.old.model.bean.FileCabine;
import com.td.ispirit2017.util.ViewHolder;

import java.util.List;

public class FileCabineAdapter extends MyBaseAdapter<FileCabine> {
	public FileCabineAdapter(Context mContext, List<FileCabine> datas) {
		super(mContext, datas, R.layout.item_filecabine1);
	}

	@Override
	public void convert(ViewHolder viewHolder, FileCabine info) {
		ImageView img = (ImageView) viewHolder.getView(R.id.imgfile);
		// "folder" shows file_layout and anything else shows file_layout1; the name is written to
		// both nameText and nameText1, so whichever layout is visible shows it.
		if ("folder".equals(info.getFile_type())) {
			viewHolder.getView(R.id.file_layout).setVisibility(View.VISIBLE);
			viewHolder.getView(R.id.file_layout1).setVisibility(View.GONE);
		} else {
			viewHolder.getView(R.id.file_layout).setVisibility(View.GONE);
			viewHolder.getView(R.id.file_layout1).setVisibility(View.VISIBLE);
		}
		((TextView) viewHolder.getView(R.id.filetypeText)).setText(info.getFile_type());
		((TextView) viewHolder.getView(R.id.fileextText)).setText(info.getFile_ext());
		((TextView) viewHolder.getView(R.id.q_idText)).setText(info.getQ_id());
		((TextView) viewHolder.getView(R.id.send_timeText)).setText(info.getSend_time());
		((TextView) viewHolder.getView(R.id.nameText)).setText(info.getName());
		((TextView) viewHolder.getView(R.id.nameText1)).setText(info.getName());
		String filetype = info.getFile_type();
		String fileext = info.getFile_ext();
		
		// The first match wins, checked in this order: a folder with an empty extension, then the
		// extension groups, then plain files. For example, "docx" gets the Word icon, while "JPG"
		// misses the image branch because the comparisons are case-sensitive, and for a "file"
		// entry it falls to file_64. The single | evaluates every equals but gives the same result
		// as ||.
		if(fileext.equals("")&&filetype.equals("folder")){
			img.setBackgroundResource(R.mipmap.folder_64);
		}else if(fileext.equals("doc")|fileext.equals("docx")){
			img.setBackgroundResource(R.mipmap.file_word_64);
		}else if(fileext.equals("xls")|fileext.equals("xlsx")){
			img.setBackgroundResource(R.mipmap.file_excel_64);
		}else if(fileext.equals("ppt")|fileext.equals("pptx")){
			img.setBackgroundResource(R.mipmap.file_powerpoint_64);
		}else if(fileext.equals("pdf")){
			img.setBackgroundResource(R.mipmap.file_pdf_64);
		}else if(fileext.equals("jpg")|fileext.equals("jpeg")|fileext.equals("png")|fileext.equals("gif")){
			img.setBackgroundResource(R.mipmap.file_image_64);
		}else if(fileext.equals("txt")){
			img.setBackgroundResource(R.mipmap.file_64);
		}else if(fileext.equals("")&&filetype.equals("file")){
			img.setBackgroundResource(R.mipmap.file_64);
		}else if(filetype.equals("file")){
			img.setBackgroundResource(R.mipmap.file_64);
		}
		// The attachment flag is a string here, and only exactly "1" shows the icon.
		if (info.getHas_attachment().equals("1")) {// 有附件
			viewHolder.getView(R.id.imgattach).setVisibility(View.VISIBLE);
		} else {
			viewHolder.getView(R.id.imgattach).setVisibility(View.GONE);
		}
	}
}
