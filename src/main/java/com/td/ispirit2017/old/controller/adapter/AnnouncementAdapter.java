/*
 * Binds announcement entities to list rows. MyBaseAdapter supplies a ViewHolder for each row and
 * calls convert for each item, which fills four text fields and toggles an unread marker and an
 * attachment icon from the item's flags.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.MyBaseAdapter;
import com.td.ispirit2017.model.entity.Announcement;
import com.td.ispirit2017.util.ViewHolder;

public class AnnouncementAdapter extends MyBaseAdapter<Announcement> {
	public AnnouncementAdapter(Context mContext) {
		// The layout id given here is the row used for every item, and no initial item list is
		// passed.
		super(mContext, null, R.layout.item_announcement_list);
	}

	@Override
	public void convert(ViewHolder viewHolder, Announcement announcement) {
		// Null text fields are bound as empty text and a null read flag counts as unread. The
		// catch logs any other failure and leaves the rest of the row unbound.
		try {
			((TextView) viewHolder.getView(R.id.announcement_item_subject))
					.setText(trimmed(announcement.getSubject()));
			((TextView) viewHolder.getView(R.id.announcement_item_fromname))
					.setText(trimmed(announcement.getFrom_name()));
			((TextView) viewHolder.getView(R.id.announcement_item_sendtime))
					.setText(trimmed(announcement.getSend_time()));
			((TextView) viewHolder.getView(R.id.announcement_item_content))
					.setText(trimmed(announcement.getContent()));
			// 已读未读标志
			if(announcement.getRead_flag() != null && announcement.getRead_flag().intValue()==1){
				// INVISIBLE rather than GONE keeps the marker's space, so read and unread rows
				// line up; only a flag of exactly 1 counts as read.
				viewHolder.getView(R.id.announcement_item_readflag).setVisibility(View.INVISIBLE);
			}else{
				viewHolder.getView(R.id.announcement_item_readflag).setVisibility(View.VISIBLE);
			}
			
			// 附件
			if (announcement.getHas_attachment() != null) {
				// A null flag, or any value other than 1, hides the icon with GONE, so the row
				// gives up its space.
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

	/**
	 * Maps null to the empty string so setText never receives null; for example, "  Notice "
	 * becomes "Notice".
	 */
	private static String trimmed(String s) {
		return s == null ? "" : s.trim();
	}
}
