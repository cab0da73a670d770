/*
 * Adapter for one page of the emoji grid, with one square ImageView per cell. Cells below
 * emojiNames.size() show the image found through EmojiHelper for this page's emoji set and key.
 * The extra last cell shows the delete icon.
 */
package com.td.ispirit2017.chat.chat_emo_fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.util.chat.EmojiHelper;

import java.util.List;

/**
 * One page of the emoji grid: the page's emoji keys, then a delete cell in the last place
 * (EmojiInputHelper sends a DEL key for the last position).
 */
public class EmotionGridViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> emojiNames;
    private final int itemWidth;
    private final int emotionMapType;

    public EmotionGridViewAdapter(Context context, List<String> emojiNames, int itemWidth, int emotionMapType) {
        this.context = context;
        this.emojiNames = emojiNames;
        this.itemWidth = itemWidth;
        this.emotionMapType = emotionMapType;
    }

    @Override
    public int getCount() {
        // The count is one more than the keys; for example, 20 keys give 21 cells, and position 20
        // is the delete cell.
        return emojiNames.size() + 1;
    }

    @Override
    public String getItem(int position) {
        // Returns null for the delete cell.
        return position < emojiNames.size() ? emojiNames.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only valid below emojiNames.size(); the delete position throws IndexOutOfBoundsException.
     */
    public String getEmojiText(int position) {
        return emojiNames.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are always ImageViews created below, so the cast holds for this adapter's
        // own views.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Each cell is itemWidth pixels on both sides, and the width is set only when the view
            // is created.
            imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        if (position == getCount() - 1) {
            imageView.setImageResource(R.mipmap.compose_emotion_delete_highlighted);
        } else {
            imageView.setImageResource(EmojiHelper.getInstance(context).getEmojiResId(emotionMapType, emojiNames.get(position)));
        }
        return imageView;
    }
}
