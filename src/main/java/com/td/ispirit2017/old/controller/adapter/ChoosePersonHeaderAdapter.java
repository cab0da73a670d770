/*
 * Shows a row of path segments from a list of strings. Every segment except the last is drawn grey
 * with a ">" separator after it, and the last is plain text. Tapping a segment passes its index to
 * DeptPathClickListener. setHeaders replaces the list and redraws every item, because which
 * segment is last depends on the whole list.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.td.ispirit2017.R;

import java.util.List;

public class ChoosePersonHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> headers;
    private final LayoutInflater inflater;
    private final DeptPathClickListener listener;

    public ChoosePersonHeaderAdapter(Context context, List<String> headers,DeptPathClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.headers =  headers;
        this.listener = listener;
    }

    public void setHeaders(List<String> headers){
        this.headers = headers;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_choose_person_header,parent,false);
        return new HeaderViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        headerHolder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the value captured at bind time; setHeaders rebinds every item,
                // which refreshes it.
                listener.onPathClick(v,position);
            }
        });
        // A lone segment, or the last of several, is shown plain. For example, with segments A, B
        // and C, A and B get the grey text and separator, and C gets neither.
        if(headers.size() == 1){
            headerHolder.nameText.setText(headers.get(position));
        }else if(position == headers.size() - 1){
            headerHolder.nameText.setText(headers.get(position));
        }else {
            // Html.fromHtml renders the grey font colour and the non-breaking spaces around
            // "&gt;".
            headerHolder.nameText.setText(Html.fromHtml(
                            "<font color='#aaa'>"+headers.get(position)+"</font>"+
                            "<label>&nbsp;&nbsp;&gt;&nbsp;&nbsp</label>"
            ));
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; neither the constructor nor setHeaders replaces null.
        return headers.size();
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder{

        private final TextView nameText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.item_choose_person_header_tvname);
        }
    }

    public interface DeptPathClickListener{
        void onPathClick(View v,int which);
    }
}
