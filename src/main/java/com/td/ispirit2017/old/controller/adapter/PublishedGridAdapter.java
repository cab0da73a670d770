/*
 * Shows a grid of picked media, loading each LocalMedia path with Glide. An entry whose path is
 * "gone" works as an add button. Each tap reports the image view, an action string, either "show"
 * or "add", and the bound position to OnPictureClickListener. That listener must be set through
 * setOnPictureClickListener before any tap. setPictures replaces the list and redraws every item.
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

public class PublishedGridAdapter extends RecyclerView.Adapter {

    private List<LocalMedia> pictures;
    private OnPictureClickListener listener;
    private final Activity activity;
    private final LayoutInflater inflater;

    public void setOnPictureClickListener(OnPictureClickListener listener) {
        this.listener = listener;
    }

    public PublishedGridAdapter(List<LocalMedia> pictures, Activity activity) {
        // A null list becomes an empty one at construction. setPictures stores its argument as
        // given, which is why getItemCount also checks for null.
        this.pictures = pictures == null ? new ArrayList<>() : pictures;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPictureHolder(parent, viewType);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindPictureHolder((ImageViewHolder) holder, position);
    }

    public ImageViewHolder createPictureHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_published_grida, parent, false);
        return new ImageViewHolder(itemView);
    }

    @SuppressLint("RecyclerView")
    public void bindPictureHolder(final ImageViewHolder holder, final int position) {
        String action = "show";
        // An entry whose getPath() equals "gone" shows the add icon, and its clicks report "add".
        // Calling equals on the literal avoids a null dereference. All other entries report
        // "show".
        if ("gone".equals(pictures.get(position).getPath())) {
            holder.image.setImageResource(R.mipmap.icon_addpic_unfocused);
            action = "add";
        } else {
            // Glide crops the image to fill the view, skips the fade-in animation, and shows
            // R.mipmap.image_load if loading fails.
            Glide.with(activity)
                    .load(pictures.get(position).getPath())
                    .centerCrop()
                    .dontAnimate()
                    .error(R.mipmap.image_load)
                    .into(holder.image);
        }
        // the tenth slot is never shown
        if (position == 9) {
            // Both branches set visibility because a recycled holder would otherwise keep GONE
            // from an earlier bind at position 9.
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
        }
        // The anonymous listener can capture only final or effectively final locals, and action is
        // reassigned above, so it is copied into a final local.
        final String clickAction = action;
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed on is the value captured at bind; setPictures rebinds every
                // item, which refreshes it.
                listener.onPictureClick(holder.image, clickAction, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // This null check covers a null list passed in through setPictures.
        if (pictures != null) {
            return pictures.size();
        } else {
            return 0;
        }
    }

    public void setPictures(List<LocalMedia> pictures) {
        this.pictures = pictures;
        // Every item is redrawn, since the add entry and the hidden position-9 slot can fall on
        // different entries in the new list.
        notifyDataSetChanged();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_grida_image);
        }
    }

    public interface OnPictureClickListener {
        void onPictureClick(View v, String action, int which);
    }
}
