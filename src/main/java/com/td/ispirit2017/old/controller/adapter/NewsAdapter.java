/*
 * Binds news items to list rows: four trimmed text fields, plus an unread marker and an attachment
 * icon driven by the item's flags.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.MyBaseAdapter;
import com.td.ispirit2017.model.entity.News;
import com.td.ispirit2017.util.ViewHolder;

public class NewsAdapter extends MyBaseAdapter<News> {
	public NewsAdapter(Context mContext) {
		super(mContext, null, R.layout.item_news);
	}

	/**
	 * Each text field is trimmed directly, so all four fields must be non-null when a row binds.
	 */
	@Override
	public void convert(ViewHolder viewHolder, News news) {
		((TextView) viewHolder.getView(R.id.news_item_create_name))
				.setText(news.getFrom_name().trim());
		((TextView) viewHolder.getView(R.id.new_item_send_timeText))
				.setText(news.getSend_time().trim());
		((TextView) viewHolder.getView(R.id.news_item_subject))
				.setText(news.getSubject().trim());
		((TextView) viewHolder.getView(R.id.news_item_content))
				.setText(news.getContent().trim());
		// 已读未读
		if (news.getRead_flag() == 1) {
			viewHolder.getView(R.id.news_read_flag_img).setVisibility(
					View.INVISIBLE);
		} else {
			viewHolder.getView(R.id.news_read_flag_img).setVisibility(
					View.VISIBLE);
		}
		//附件
		if(news.getHas_attachment()!=null){
			if(news.getHas_attachment()==1){//有附件时
				viewHolder.getView(R.id.news_item_attachview).setVisibility(View.VISIBLE);
			}else{
				viewHolder.getView(R.id.news_item_attachview).setVisibility(View.INVISIBLE);
			}
		}else{
			viewHolder.getView(R.id.news_item_attachview).setVisibility(View.INVISIBLE);
		}
	}
}
