/*
 * Shows a list of TemplateBean entries as RecyclerView grid cells, each with a name, an icon
 * loaded with Glide, several text fields copied from the bean, and an optional badge count. The
 * constructor builds one shared Glide request and reads the server address once. MyViewHolder
 * looks up the cell's views, and onBindViewHolder fills them and passes taps to the caller's
 * listener. The list is held by reference, so the caller must notify the adapter after changing
 * it.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.td.ispirit2017.R;
import com.td.ispirit2017.model.entity.TemplateBean;
import com.td.ispirit2017.old.widgets.BadgeView;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.util.List;

public class JxcGridAdapter extends RecyclerView.Adapter<JxcGridAdapter.MyViewHolder> {

	private final List<TemplateBean> templateList;
	private final LayoutInflater mInflater;
	private final OnItemClickListener listener;
	/**
	 * Configured once for bitmap output, no animation, center crop and full disk caching, so each
	 * bind only supplies a new URL.
	 */
	private final BitmapRequestBuilder<GlideUrl, Bitmap> requestBuilder;
	/**
	 * Read only at construction, so a later change to network_ip needs a new adapter. Icon URLs
	 * join this prefix directly to the bean's icon path, with no separator added.
	 */
	private String ip;

	public JxcGridAdapter(List<TemplateBean> templateBeanList, Context context, OnItemClickListener listener) {

		this.templateList = templateBeanList;
		mInflater = LayoutInflater.from(context);
		this.listener = listener;
		requestBuilder = Glide.with(context).from(GlideUrl.class).asBitmap().dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
		ip = SystemConfigPrefs.getString(context, "network_ip");
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MyViewHolder(mInflater.inflate(R.layout.item_jxc_dialog_grid, parent, false));
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position) {
		TemplateBean bean = templateList.get(position);
		holder.erp_tv.setText(bean.getName());
		requestBuilder.load(new GlideUrl(ip + bean.getIcon())).into(holder.erp_img);
		holder.item_erp_id.setText(bean.getId());
		holder.item_erp_is_statis.setText(bean.getIs_statis());
		holder.item_erp_can_write.setText(bean.getCan_write());
		holder.item_erp_parentid.setText(bean.getParentid());
		holder.item_erp_url.setText(bean.getUrl());
		// Reading getAdapterPosition at click time, rather than capturing position, gives the
		// item's current index even after insertions or removals shift it.
		holder.item_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemclick(holder.getAdapterPosition());
			}
		});
		// Hides the badge when undo is null, empty, or a number at or below zero. For example, "0"
		// hides it and "3" shows 3. Integer.valueOf must be able to parse any non-empty value.
		if(TextUtils.isEmpty(bean.getUndo()) || (Integer.valueOf(bean.getUndo())<=0)){
			holder.item_jxc_num.setVisibility(View.GONE);
		}else{
			holder.item_jxc_num.setVisibility(View.VISIBLE);
			holder.item_jxc_num.setText(bean.getUndo());
		}

	}

	@Override
	public int getItemCount() {
		return templateList.size();
	}

	/**
	 * Finds each child view once per inflated cell, so rebinding a recycled cell skips the
	 * lookups.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder {
		public final ImageView erp_img;
		public final TextView erp_tv;
		public final LinearLayout item_layout;
		public final TextView item_erp_id;
		public final TextView item_erp_is_statis;
		public final TextView item_erp_can_write;
		public final TextView item_erp_parentid;
		public final TextView item_erp_url;
		private final BadgeView item_jxc_num;

		public MyViewHolder(View itemView) {
			super(itemView);
			erp_img = (ImageView) itemView.findViewById(R.id.item_dialog_img);
			erp_tv = (TextView) itemView.findViewById(R.id.item_dialog_tv);
			item_layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
			item_erp_id = (TextView) itemView.findViewById(R.id.item_erp_id);
			item_erp_can_write = (TextView) itemView.findViewById(R.id.item_erp_can_write);
			item_erp_is_statis = (TextView) itemView.findViewById(R.id.item_erp_is_statis);
			item_erp_parentid = (TextView) itemView.findViewById(R.id.item_erp_parentid);
			item_erp_url = (TextView) itemView.findViewById(R.id.item_erp_url);
			item_jxc_num = (BadgeView) itemView.findViewById(R.id.item_jxc_num);
		}
	}

	/**
	 * Receives the tapped cell's adapter position, which the caller uses as an index into its own
	 * list.
	 */
	public interface OnItemClickListener {
		public void onItemclick(int position);
	}
}
