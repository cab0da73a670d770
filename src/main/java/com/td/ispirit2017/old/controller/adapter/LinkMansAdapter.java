/*
 * Shows a list of key/value pairs in a RecyclerView, one row per LinkMansExt entry. Each row is
 * inflated from item_link_layout, with the key in one text view and the value in another. setItems
 * swaps in a new list and redraws every row.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.model.entity.LinkMansExt;

import java.util.List;

public class LinkMansAdapter extends RecyclerView.Adapter {

    /**
     * May be null, in which case getItemCount reports zero rows and nothing is bound.
     */
    private List<LinkMansExt> items;
    private LayoutInflater inflater;

    public LinkMansAdapter(Context context, List<LinkMansExt> linkListManExts) {
        items = linkListManExts;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list reference rather than a copy and forces a full rebind; passing null
     * empties the list.
     */
    public void setItems(List<LinkMansExt> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LinkViewHolder(inflater.inflate(R.layout.item_link_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items == null)
            return;
        // The cast holds because onCreateViewHolder only creates LinkViewHolder instances.
        LinkViewHolder viewHolder = (LinkViewHolder) holder;
        viewHolder.keyView.setText(items.get(position).getKey());
        viewHolder.valueView.setText(items.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class LinkViewHolder extends RecyclerView.ViewHolder {
        private TextView keyView;
        private TextView valueView;

        public LinkViewHolder(View v) {
            super(v);
            keyView = (TextView) v.findViewById(R.id.tv1);
            valueView = (TextView) v.findViewById(R.id.tv2);
        }
    }
}
