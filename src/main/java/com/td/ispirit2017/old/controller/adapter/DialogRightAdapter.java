/*
 * Lists a fixed array of strings as rows of a dialog menu, giving the first and last rows their
 * own background drawables. A tapped row's index goes to the onItemClick callback.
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

public class DialogRightAdapter extends RecyclerView.Adapter<DialogRightAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Stored as given; its length is the row count, and each index maps to one row.
     */
    private final String[] items;
    private final onItemClick click;
    public DialogRightAdapter(String[] items, Context context,onItemClick click) {
        inflater=LayoutInflater.from(context);
        this.click=click;
        this.items=items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_dialog_right_menu,parent,false));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // first and last items get rounded backgrounds
        if(position==0){
            holder.tvItem.setBackgroundResource(R.drawable.dialog_list_first);
        }else if(position==items.length-1){
            holder.tvItem.setBackgroundResource(R.drawable.dialog_list_last);
        }
        holder.tvItem.setText(items[position]);
        holder.tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bound position, which indexes items, so the callback can read
                // items[position] for the chosen label.
                click.click(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView tvItem;
        public ViewHolder(View itemView) {
            super(itemView);
            tvItem=(TextView)itemView.findViewById(R.id.item_dialog_right_tv);
        }
    }

    public interface onItemClick{
        void click(int position);
    }
}
