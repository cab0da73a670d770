/*
 * Lists a fixed array of menu labels in a RecyclerView and reports taps by index through
 * OnMenuClickListener.click. The first and last rows get their own background drawables. Creating
 * and binding rows go through createMenuHolder and bindMenuHolder.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.td.ispirit2017.R;

/**
 * 对话框右侧菜单列表RecyclerView适配器
 */
public class DialogMenuAdapter extends RecyclerView.Adapter {

    /**
     * Labels are shown in array order. The array length is the item count and decides which row
     * counts as last.
     */
    private final String[] items;
    private final LayoutInflater inflater;
    private OnMenuClickListener listener;

    public DialogMenuAdapter(String[] items, Context context, OnMenuClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuHolder(parent, viewType);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMenuHolder((MenuViewHolder) holder, position);
    }


    public MenuViewHolder createMenuHolder(ViewGroup parent, int position) {
        return new MenuViewHolder(inflater.inflate(R.layout.item_dialog_right_menu, parent, false));
    }

    @SuppressLint("RecyclerView")
    public void bindMenuHolder(MenuViewHolder holder, int position) {
        // Position 0 is checked first, so a one-item menu gets the first-row background. For
        // example, with three items, row 0 gets dialog_list_first, row 2 gets dialog_list_last,
        // and row 1 keeps the layout's own background.
        if (position == 0) {
            holder.labelText.setBackgroundResource(R.drawable.dialog_list_first);
        } else if (position == this.items.length - 1) {
            holder.labelText.setBackgroundResource(R.drawable.dialog_list_last);
        }
        holder.labelText.setText(this.items[position]);
        // The click is routed through onItemClick, which passes only the index to the listener and
        // drops the view.
        holder.labelText.setOnClickListener(view -> onItemClick(position, view));
    }

    private void onItemClick(int position, View view) {
        listener.click(position);
    }


    @Override
    public int getItemCount() {
        return items.length;
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        private final TextView labelText;

        public MenuViewHolder(View view) {
            super(view);
            this.labelText = (TextView) view.findViewById(R.id.item_dialog_right_tv); // 标签名称
        }
    }

    public interface OnMenuClickListener {
        void click(int position);
    }
}
