/*
 * Feeds a GridView one cell per url and reuses cells. getView inflates item_my_grid only when no
 * view is offered for reuse, then loads the url into the cell's image with Glide, centre-cropped,
 * showing a placeholder while loading.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.td.ispirit2017.R;

/**
 * Thumbnail grid of a community post: one cell per image url.
 */
public class MyGridAdapter extends BaseAdapter {
    private final String[] urls;
    private final Context context;
    private final LayoutInflater inflater;

    public MyGridAdapter(String[] urls, Context context) {
        this.urls = urls;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null array gives an empty grid. getItem and getView index the array directly and rely
        // on being asked only for positions below this count.
        return urls == null ? 0 : urls.length;
    }

    @Override
    public Object getItem(int position) {
        return urls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_grid, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_my_grid_image);
        // Each call starts a new load into the reused ImageView. A recycled cell therefore shows
        // the placeholder and then its own url, rather than the image of the position it held
        // before.
        Glide.with(context).load(urls[position]).centerCrop().placeholder(R.mipmap.image_load).into(imageView);
        return convertView;
    }
}
