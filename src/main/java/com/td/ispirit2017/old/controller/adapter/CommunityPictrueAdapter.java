/*
 * Shows a grid of picked pictures in a RecyclerView, loading each file path into an ImageView with
 * Glide, while an entry whose path is "gone" is drawn as an add-picture icon. Each tap goes to the
 * OnClick callback with an action string and the position. setPictures swaps the backing list and
 * redraws the whole grid.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.td.ispirit2017.R;

import java.util.ArrayList;
import java.util.List;

public class CommunityPictrueAdapter extends
        RecyclerView.Adapter<CommunityPictrueAdapter.MyViewHolder> {

    /**
     * Backing list read on every bind and count; the constructor and setPictures keep the caller's
     * reference rather than copying it.
     */
    private List<LocalMedia> pictures;
    /**
     * Must be set with setOnClick before any picture is tapped, because the click listener calls
     * it without a null check.
     */
    private OnClick onClick;
    private final Activity activity;
    private final LayoutInflater inflater;

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public CommunityPictrueAdapter(List<LocalMedia> pictures, Activity activity) {
        // A null list becomes an empty one here, but setPictures stores its argument as given.
        this.pictures = pictures == null ? new ArrayList<LocalMedia>() : pictures;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.item_published_grida, parent, false));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String action;
        // a path of "gone" marks the placeholder slot for adding a picture
        if ("gone".equals(pictures.get(position).getPath())) {
            action = "add";
            holder.pic.setImageResource(R.mipmap.icon_addpic_unfocused);
        } else {
            action = "show";
            // Crops the image to fill the cell and skips the fade animation; a failed load shows
            // the image_load drawable instead.
            Glide.with(activity)
                    .load(pictures.get(position).getPath())
                    .centerCrop()
                    .dontAnimate()
                    .error(R.mipmap.image_load)
                    .into(holder.pic);
        }
        // Index 9, the tenth entry, is bound but hidden, so at most nine cells show. Both branches
        // set visibility because a recycled holder may still be GONE from an earlier position.
        if (position == 9) {
            holder.pic.setVisibility(View.GONE);
        } else {
            holder.pic.setVisibility(View.VISIBLE);
        }
        String finalAction = action;
        // A new listener is attached on every bind, replacing the one left from the holder's
        // previous position.
        holder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onItemClick(holder.pic,
                        finalAction, position);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final ImageView pic;

        public MyViewHolder(View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.item_grida_image);
        }
    }

    @Override
    public int getItemCount() {
        // pictures can be null after setPictures(null), so the count falls back to 0.
        return pictures != null ? pictures.size() : 0;
    }

    /**
     * Redraws every cell; null is accepted and gives an empty grid through getItemCount.
     */
    public void setPictures(List<LocalMedia> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    public interface OnClick {
        /**
         * action is "add" or "show", as chosen in onBindViewHolder; position is the adapter position.
         */
        void onItemClick(View view, String action, int position);
    }

}
