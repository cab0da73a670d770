/*
 * Binds manager-center menu entries to grid cells. Each cell shows the entry's name and an icon
 * that setIconFor picks from keywords in that name.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.MyBaseAdapter;
import com.td.ispirit2017.model.entity.ManagerCenter;
import com.td.ispirit2017.util.ViewHolder;

public class ManagerCenterAdapter extends MyBaseAdapter<ManagerCenter> {

    public ManagerCenterAdapter(Context mContext) {
        super(mContext, null, R.layout.item_manager_cell);
    }

    @Override
    public void convert(ViewHolder viewHolder, ManagerCenter menu) {
        ImageView cellImage = (ImageView) viewHolder
                .getView(R.id.item_manager_cell_image);
        setIconFor(menu.getName(), cellImage);
        ((TextView) viewHolder.getView(R.id.item_manager_cell_text))
                .setText(menu.getName());

    }

    /**
     * Keywords are tried in a fixed order, and the first one found anywhere in the name wins, so a
     * name containing both "首页" and "财务" gets the home icon. A null name, or one with none of the
     * keywords, gets managecenter_default. Reordering the branches changes which icon names with
     * overlapping keywords receive. The icon is set as the view's background, not its image
     * source.
     */
    private void setIconFor(String name, ImageView imageView) {
        if (name != null && name.contains("首页")) {
            imageView.setBackgroundResource(R.mipmap.managecenter_home);
        } else if (name != null && name.contains("财务")) {
            imageView.setBackgroundResource(R.mipmap.managecenter_financial_affairs);
        } else if (name != null && name.contains("行政")) {
            imageView.setBackgroundResource(R.mipmap.managecenter_administration);
        } else if (name != null && name.contains("人力")) {
            imageView.setBackgroundResource(R.mipmap.managecenter_human_resources);
        } else if (name != null && name.contains("销售")) {
            imageView.setBackgroundResource(R.mipmap.managecenter_sales);
        } else if (name != null && name.contains("采购")) {
            imageView.setBackgroundResource(R.mipmap.managecenter_purchase);
        } else if (name != null && name.contains("库存")) {
            imageView.setBackgroundResource(R.mipmap.managecenter_stock);
        } else if (name != null && name.contains("生产")) {
            imageView.setBackgroundResource(R.mipmap.managecenter_production);
        } else if (name != null && name.contains("知识")) {
            imageView.setBackgroundResource(R.mipmap.managecenter_knowledge);
        } else {
            imageView.setBackgroundResource(R.mipmap.managecenter_default);
        }
    }
}
