/*
 * Lists plain strings, one per row of the read-email layout, each set directly as the row's only
 * text.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.content.Context;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.MyBaseAdapter;
import com.td.ispirit2017.util.ViewHolder;

public class ReadEmailAdapter extends MyBaseAdapter<String> {
	public ReadEmailAdapter(Context mContext) {
		super(mContext, null, R.layout.item_read_email_list);
	}

	@Override
	public void convert(ViewHolder viewHolder, String readEmail) {
		((TextView) viewHolder.getView(R.id.read_email_name_item))
				.setText(readEmail);
	}

}
