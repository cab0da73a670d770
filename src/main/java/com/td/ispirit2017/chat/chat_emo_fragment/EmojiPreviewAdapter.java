/*
 * Lists emoticon items in a RecyclerView, one ImageView per row, sized to a sixth of the screen
 * width. Selected items get a highlighted background. Taps and long presses are passed to an
 * EmojiActionListener together with the row position and the whole item list. Click handling is
 * attached only when a listener is already set at bind time.
 */
package com.td.ispirit2017.chat.chat_emo_fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.emoticon.EmoticonItem;
import com.td.ispirit2017.util.ScreenUtils;

import java.util.List;

/**
 * Preview Adapter for the EmojiPanel
 *
 */
public class EmojiPreviewAdapter extends RecyclerView.Adapter<EmojiPreviewAdapter.EmojiViewHolder> {

    private final Context context;

    private final LayoutInflater inflater;

    private final List<EmoticonItem> items;

    /**
     * This must be set before rows are bound. Rows bound while it is null get no click handlers
     * until they are bound again.
     */
    private EmojiActionListener listener;

    public EmojiPreviewAdapter(Context context, List<EmoticonItem> items) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public EmojiViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View rootView = inflater.inflate(R.layout.recyclerview_horizontal_item, parent, false);
        return new EmojiViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final EmojiViewHolder holder, int position) {
        EmoticonItem emotionItem = items.get(position);

        // The handlers are reattached on every bind, so a recycled row always holds handlers for
        // its current holder.
        if (null != listener) {
            holder.itemView.setOnClickListener(view -> EmojiPreviewAdapter.this.onItemClicked(holder, view));

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position is read when the press happens rather than at bind time, so it
                    // reflects the current layout even if items have moved since binding.
                    final int adapterPosition = holder.getLayoutPosition();
                    listener.onItemLongClick(holder.itemView, adapterPosition, items);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }

        // Integer division happens before the float conversion. For example, a width of 1080 gives
        // 180.
        final float widthRatio = (ScreenUtils.getScreenWidth(context)) / 6;
        holder.image.getLayoutParams().width = (int) widthRatio;
        holder.image.setImageDrawable(emotionItem.icon);

        // Both branches set a colour so that a recycled view never keeps the previous item's
        // highlight.
        if(emotionItem.selected) {
            holder.image.setBackgroundColor(context.getResources().getColor(R.color.bg_indicator_point_selected));
        } else {
            holder.image.setBackgroundColor(context.getResources().getColor(R.color.bg_indicator_point_normal));
        }
    }

    /**
     * 当点击事件触发时，会调用此方法
     */
    private void onItemClicked(final EmojiViewHolder holder, View view) {
        // As with long clicks, the position is taken when the click occurs.
        final int adapterPosition = holder.getLayoutPosition();
        listener.onItemClick(holder.itemView, adapterPosition, items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(EmojiActionListener listener) {
        this.listener = listener;
    }

    public interface EmojiActionListener {

        void onItemClick(View view, int position, List<EmoticonItem> emotionItems);
        void onItemLongClick(View view, int position, List<EmoticonItem> emotionItems);
    }

    class EmojiViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image_btn);
        }
    }

}
