/*
 * Fills a grid of ERP application entries, each with a name, an icon loaded from the server and a
 * badge holding its pending-item count. The constructor builds one shared Glide bitmap request and
 * reads the server address from preferences once. Each bind reuses both, joining that address with
 * the entry's icon path into a GlideUrl. Taps report the entry's position through
 * RecyclerViewItemClick.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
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
import com.td.ispirit2017.model.entity.ErpBean;
import com.td.ispirit2017.old.widgets.BadgeView;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.util.List;

/**
 * erp 应用网格recycleview适配器
 */

public class ErpGridAdapter extends RecyclerView.Adapter {
    private final List<ErpBean> items;
    private final LayoutInflater inflater;
    private final RecyclerViewItemClick listener;
    /**
     * One builder serves every row: bitmap output, no animation, center-cropped, with both source
     * and transformed images cached on disk.
     */
    private final BitmapRequestBuilder<GlideUrl, Bitmap> requestBuilder;
    /**
     * Read once at construction under the network_ip key, so an existing adapter does not see
     * later preference changes.
     */
    private String serverIp;


    public ErpGridAdapter(List<ErpBean> items, Context context, RecyclerViewItemClick listener) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.requestBuilder = Glide.with(context)
                .from(GlideUrl.class)
                .asBitmap()
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        serverIp = SystemConfigPrefs.getString(context, "network_ip");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createErpHolder(parent, viewType);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindErpHolder((ErpViewHolder) holder, position);
    }


    public ErpViewHolder createErpHolder(ViewGroup parent, int viewType) {
        return new ErpViewHolder(inflater.inflate(R.layout.item_erp_grid, parent, false));
    }

    //view holder 设置及点击事件监听
    @SuppressLint("RecyclerView")
    public void bindErpHolder(ErpViewHolder holder, final int position) {
        ErpBean erpBean = items.get(position);
        holder.nameText.setText(erpBean.getName());
        // 获取对应应用的待办事件数
        if (erpBean.getUndo() > 0) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setText(erpBean.getUndo() + "");
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }
        holder.badgeView.setBadgeCount(erpBean.getUndo());
        // The icon value is appended to serverIp with no separator, so whatever joins them must
        // already be in one of the two strings.
        requestBuilder.load(new GlideUrl(serverIp + items.get(position).getIcon()))
                .into(holder.iconView);
        // position is final so the anonymous listener can capture it, and it reports the index
        // from bind time.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.itemClick(position);
                    }
                }

        );
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    //ViewHolder
    class ErpViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView nameText;
        private final BadgeView badgeView;
        private final LinearLayout itemLayout;


        ErpViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.item_dialog_img);
            this.nameText = (TextView) view.findViewById(R.id.item_dialog_tv);
            this.badgeView = (BadgeView) view.findViewById(R.id.item_erp_num);
            this.itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
        }
    }

    /**
     * 应用点击事件监听
     */
    public interface RecyclerViewItemClick {
        void itemClick(int position);
    }

}
