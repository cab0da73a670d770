/*
 * Binds work-diary entries to rows showing subject, author and HTML-rendered content, plus an
 * attachment icon. hideName, fixed at construction, hides the author on every row.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.MyBaseAdapter;
import com.td.ispirit2017.model.entity.WorkDiary;
import com.td.ispirit2017.util.ViewHolder;

import java.util.List;

public class WorkDiaryAdapter extends MyBaseAdapter<WorkDiary> {
	/**
	 * Fixed for the adapter's lifetime; there is no setter, so changing it means building a new
	 * adapter.
	 */
	private final boolean hideName;

	public WorkDiaryAdapter(Context mContext, List<WorkDiary> datas,
							boolean hideName) {
		super(mContext, datas, R.layout.item_diary);
		this.hideName = hideName;
	}

	@Override
	public void convert(ViewHolder viewHolder, WorkDiary workDiary) {
		((TextView) viewHolder.getView(R.id.diary_sub)).setText(workDiary
                .getSubject().trim());
		((TextView) viewHolder.getView(R.id.diary_username)).setText(workDiary
                .getUser_name().trim() + "     ");
		// Content goes through Html.fromHtml, so tags in it render as styled text instead of
		// showing literally; the author name above is padded with five trailing spaces.
		String content = workDiary.getContent().trim();

		((TextView) viewHolder.getView(R.id.diary_content)).setText(Html
                .fromHtml(content));

		// Only the string "1" shows the icon; any other value hides it with GONE.
		if (workDiary.getHas_attachment().equals("1")) {// 有附件
			viewHolder.getView(R.id.diary_attachview).setVisibility(View.VISIBLE);
		} else {
			viewHolder.getView(R.id.diary_attachview).setVisibility(View.GONE);
		}
		if (hideName) {
			viewHolder.getView(R.id.diary_username).setVisibility(View.GONE);
		} else {
			viewHolder.getView(R.id.diary_username).setVisibility(View.VISIBLE);
		}
	}
}
