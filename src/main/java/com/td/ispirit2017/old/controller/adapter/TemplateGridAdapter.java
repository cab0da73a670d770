package com.td.ispirit2017.old.controller.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.i_2;
import com.td.ispirit2017.R;
import com.td.ispirit2017.model.entity.TemplateBean;
import com.td.ispirit2017.old.widgets.BadgeView;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.util.List;

public class TemplateGridAdapter extends RecyclerView.Adapter<TemplateGridAdapter.TemplateViewHolder> {

    private final List<TemplateBean> templates;
    private final LayoutInflater inflater;
    /**
     * Built once in the constructor and reused for every row's icon.
     */
    private final com.bumptech.glide.a_2<com.bumptech.glide.load.c.d_2,Bitmap> iconLoader;
    private final TemplateGridAdapter.ItemClickListener listener;
    private String networkIp;

    /**
     * The list is kept by reference, not copied, and must not be null, because getItemCount calls
     * size() on it directly.
     */
    public TemplateGridAdapter(List<TemplateBean> templates, Context context, TemplateGridAdapter.ItemClickListener listener) {
        this.templates = templates;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        iconLoader = i_2.b(context)
                .a(com.bumptech.glide.load.c.d_2.class)
                .j()
                .c()
                .a()
                .a(com.bumptech.glide.load.b.b_2.ALL);
        networkIp=SystemConfigPrefs.getString(context, "network_ip");
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TemplateViewHolder(inflater.inflate(R.layout.item_jxc_dialog_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(TemplateViewHolder holder, int position) {
        TemplateBean bean = templates.get(position);
        holder.nameView.setText(bean.getName());
        iconLoader.a(new com.bumptech.glide.load.c.d_2(networkIp + bean.getIcon())).a(holder.iconView);
        // Every field is written on every bind, so a recycled row never shows the previous
        // template's values.
        holder.idView.setText(bean.getId());
        holder.isStatisView.setText(bean.getIs_statis());
        holder.canWriteView.setText(bean.getCan_write());
        holder.parentIdView.setText(bean.getParentid());
        holder.urlView.setText(bean.getUrl());
        holder.container.setOnClickListener(v -> onItemClick(holder, v));
        // The badge is set from getUndo() on each bind, so it follows the current data.
        holder.badgeView.setBadgeCount(bean.getUndo());
    }

    private void onItemClick(TemplateViewHolder holder, View v) {
        // getAdapterPosition is read at click time, so it reflects moves made since binding. It
        // can be RecyclerView.NO_POSITION (-1) while an update is pending.
        listener.onItemclick(holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    class TemplateViewHolder extends RecyclerView.ViewHolder {

        final ImageView iconView;
        final TextView nameView;
        final LinearLayout container;
        final TextView idView;
        final TextView canWriteView;
        final TextView isStatisView;
        final TextView parentIdView;
        final TextView urlView;
        final BadgeView badgeView;

        TemplateViewHolder(View v) {
            super(v);
            iconView = (ImageView) v.findViewById(R.id.item_dialog_img);
            nameView = (TextView) v.findViewById(R.id.item_dialog_tv);
            container= (LinearLayout) v.findViewById(R.id.item_layout);
            idView= (TextView) v.findViewById(R.id.item_erp_id);
            canWriteView= (TextView) v.findViewById(R.id.item_erp_can_write);
            isStatisView= (TextView) v.findViewById(R.id.item_erp_is_statis);
            parentIdView= (TextView) v.findViewById(R.id.item_erp_parentid);
            urlView= (TextView) v.findViewById(R.id.item_erp_url);
            badgeView= (BadgeView) v.findViewById(R.id.item_jxc_num);
        }
    }

    public interface ItemClickListener{
        void onItemclick(int position);
    }
}
