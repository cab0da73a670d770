/*
 * Shows a list of map points of interest, each with title and address, marks one selected row with
 * a check icon and reports taps to a listener. The caller owns the selection: a tap only notifies
 * the listener, and the check moves when setPosition is called.
 */
package com.td.ispirit2017.module.login;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;

import java.util.List;

public class MapAdapter extends RecyclerView.Adapter<MapAdapter.ViewHolder> {
    private List<PoiItem> poiItems;
    private LayoutInflater inflater;
    private mapItemClickListener listener;
    /**
     * Index of the checked row; it starts at 0, so the first item shows as checked until
     * setPosition is called.
     */
    private int position;

    public MapAdapter(List<PoiItem> poiItems, Context context, mapItemClickListener listener) {
        this.poiItems = poiItems;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
        // Redraws every row because both the old and the new checked rows must change.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_map, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(poiItems.get(position).getTitle());
        holder.tvAddress.setText(poiItems.get(position).getSnippet());
        // Reports the index the row had when it was bound; the listener must be non-null by the
        // time a row is tapped.
        holder.itemView.setOnClickListener(v -> listener.onItemClickLitener(position));
        // Exactly one row shows the check icon, or none if the stored index is outside the list.
        if (this.position == position){
            holder.iconCheck.setVisibility(View.VISIBLE);
        }else {
            holder.iconCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return poiItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvAddress;
        private IconTextView iconCheck;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_address_info_name);
            tvAddress = itemView.findViewById(R.id.item_address_info_address);
            iconCheck = itemView.findViewById(R.id.item_address_duigou);
        }
    }

    /**
     * Receives the tapped row's index; selecting it is left to the implementer, usually by calling
     * setPosition.
     */
    public interface mapItemClickListener {
        void onItemClickLitener(int position);
    }
}
