/*
 * Binds email beans to list rows through MyBaseAdapter's convert, filling sender, subject, preview
 * and time, and toggling the read, attachment and selection markers. selectMode is adapter-wide:
 * when it is on, a check icon appears on each row, coloured by that bean's own checked flag.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.MyBaseAdapter;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.old.model.bean.EmailBean;
import com.td.ispirit2017.util.ViewHolder;

public class EmailAdapter extends MyBaseAdapter<EmailBean> {
	private boolean selectMode = false;

	public boolean isSelectMode() {
		return selectMode;
	}

	/**
	 * Rebinds all visible rows at once, so switching modes shows or hides every check icon without
	 * reloading data.
	 */
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
		notifyDataSetChanged();
	}

	public EmailAdapter(Context mContext) {
		super(mContext, null, R.layout.item_email_list);
	}

	@Override
	public void convert(ViewHolder viewHolder, EmailBean info) {
		((TextView) viewHolder.getView(R.id.email_fromname)).setText(info
				.getFrom_name());
		((TextView) viewHolder.getView(R.id.email_subject)).setText(info
				.getSubject());
		((TextView) viewHolder.getView(R.id.email_content)).setText((info
				.getContent()));
		((TextView) viewHolder.getView(R.id.email_send_time)).setText(info
				.getSend_time());
		// The check icon is recoloured rather than swapped, blue for checked and huise for
		// unchecked; outside select mode it is GONE.
		if (selectMode) {
			viewHolder.getView(R.id.email_check).setVisibility(View.VISIBLE);
			if (info.isChecked()) {
				((IconTextView) viewHolder.getView(R.id.email_check)).setTextColor(mContext.getResources().getColor(R.color.blue));
			} else {
				((IconTextView) viewHolder.getView(R.id.email_check)).setTextColor(mContext.getResources().getColor(R.color.huise));
			}
		} else {
			viewHolder.getView(R.id.email_check).setVisibility(View.GONE);
		}
		if (info.getRead_flag() == 1) {// 已读
			viewHolder.getView(R.id.email_isread)
					.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.getView(R.id.email_isread).setVisibility(View.VISIBLE);
		}
		// Only 0 means no attachment, and any other value shows the icon; INVISIBLE keeps the row
		// layout fixed.
		if (info.getHas_attachment() == 0) {// has_attachment标志  0 没附件
			viewHolder.getView(R.id.email_attach).setVisibility(View.INVISIBLE);
		} else {
			viewHolder.getView(R.id.email_attach).setVisibility(
					View.VISIBLE);
		}
	}
}
