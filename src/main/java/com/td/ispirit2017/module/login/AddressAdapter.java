/*
 * Shows a list of map points of interest in a RecyclerView, marks one selected row with a check
 * icon, and reports row taps to a listener. The owner supplies the list and the listener at
 * construction. setItems swaps the list and setSelectedIndex moves the check mark, and both rebind
 * every row. A tap does not move the check mark by itself; the listener has to call
 * setSelectedIndex.
 */
package com.td.ispirit2017.module.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter{

    private List<PoiItem> items;
    private LayoutInflater inflater;
    private OnAddressSelectedListener listener;
    /**
     * Position of the row that shows the check icon. It starts at 0, so the first row is marked
     * until changed, and a value past the end marks no row.
     */
    private int selectedIndex;

    public AddressAdapter(List<PoiItem> items, Context context,OnAddressSelectedListener listener){
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setItems(List<PoiItem> sortResult) {
        // Keeps the passed list itself rather than a copy, so later changes to that list show up
        // on the next rebind.
        this.items = sortResult;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(
                inflater.inflate(R.layout.item_map, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressViewHolder vh = (AddressViewHolder) holder;
        vh.titleView.setText(items.get(position).getTitle());
        // Only an exact empty-string snippet makes the title repeat as the subtitle; any other
        // snippet, including null, goes to the else branch.
        if("".equals(items.get(position).getSnippet())){
            vh.subtitleView.setText(items.get(position).getTitle());
        }else {
            vh.subtitleView.setText(items.get(position).getSnippet());
        }
        // The lambda captures the bound position, which stays in step with the rows because every
        // list change calls notifyDataSetChanged and rebinds them all.
        vh.itemView.setOnClickListener(v -> onItemClick(position,v));

        // Visibility is set in both branches because a recycled holder keeps the icon state of the
        // row it showed before.
        if(selectedIndex == position){
            vh.checkIcon.setVisibility(View.VISIBLE);
        }else {
            vh.checkIcon.setVisibility(View.GONE);
        }
    }

    private void onItemClick(int position, View v) {
        listener.onItemSelected(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class AddressViewHolder extends RecyclerView.ViewHolder{

        private TextView titleView,subtitleView;
        private IconTextView checkIcon;
        AddressViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.item_address_info_name);
            subtitleView = (TextView) itemView.findViewById(R.id.item_address_info_address);
            checkIcon = (IconTextView) itemView.findViewById(R.id.item_address_duigou);
        }
    }

    public interface OnAddressSelectedListener {

        /**
         * item点击回调
         * @param position 当前位置
         */
        void onItemSelected(int position);
    }
}
