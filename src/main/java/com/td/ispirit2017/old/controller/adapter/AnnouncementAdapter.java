package com.td.ispirit2017.old.controller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.MyBaseAdapter;
import com.td.ispirit2017.model.entity.Announcement;
import com.td.ispirit2017.util.ViewHolder;

/**
 * Binds announcement rows. It starts with no data; items are supplied later through the base
 * adapter.
 */
public class AnnouncementAdapter extends MyBaseAdapter<Announcement> {
	public AnnouncementAdapter(Context mContext) {
		super(mContext, null, R.layout.item_announcement_list);
	}

	@Override
	public void convert(ViewHolder viewHolder, Announcement announcement) {
		// A null field throws in trim() or intValue(). The catch logs it and leaves the rest of
		// the row unbound.
		try {
			((TextView) viewHolder.getView(R.id.announcement_item_subject))
					.setText(announcement.getSubject().trim());
			((TextView) viewHolder.getView(R.id.announcement_item_fromname))
					.setText(announcement.getFrom_name().trim());
			((TextView) viewHolder.getView(R.id.announcement_item_sendtime))
					.setText(announcement.getSend_time().trim());
			((TextView) viewHolder.getView(R.id.announcement_item_content))
					.setText(announcement.getContent().trim());
			// 已读未读标志
			if(announcement.getRead_flag().intValue()==1){
				// A read flag of 1 hides the unread marker but keeps its space (INVISIBLE).
				viewHolder.getView(R.id.announcement_item_readflag).setVisibility(View.INVISIBLE);
			}else{
				viewHolder.getView(R.id.announcement_item_readflag).setVisibility(View.VISIBLE);
			}
			
			// 附件
			if (announcement.getHas_attachment() != null) {
				if (announcement.getHas_attachment() == 1) {// 有附件时
					viewHolder.getView(R.id.announcement_item_attachement)
							.setVisibility(View.VISIBLE);
				} else {
					viewHolder.getView(R.id.announcement_item_attachement)
							.setVisibility(View.GONE);
				}
			} else {
				viewHolder.getView(R.id.announcement_item_attachement)
						.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
