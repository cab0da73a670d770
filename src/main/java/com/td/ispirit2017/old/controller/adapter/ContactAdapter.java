/*
 * Shows a contact list in a RecyclerView, one row per Contacter with its ID and name, and a letter
 * header above the first row of each initial. The list is held here and swapped by setContacters,
 * which triggers a full rebind. onCreateViewHolder and onBindViewHolder hand off to
 * createContactHolder and bindContactHolder. Row taps go back to the caller through
 * ContactClickListener with the bound position. When source equals "seachContact" the letter
 * header is hidden on every row.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.model.entity.Contacter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录RecyclerView适配器
 */

public class ContactAdapter extends RecyclerView.Adapter {
    private List<Contacter> contacters;
    private final LayoutInflater inflater;
    private final ContactClickListener listener;
    private String source;


    public ContactAdapter(Context context, List<Contacter> contacters, ContactClickListener listener,String source) {
        // A null list becomes an empty list, so getItemCount returns 0 instead of failing.
        this.contacters = contacters == null ? new ArrayList<Contacter>() : contacters;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.source = source;
    }

    /**
     *  用于更新或刷新联系人数据
     * @param contacters 联系人数据
     */
    public void setContacters(List<Contacter> contacters) {
        // The new list replaces the old one by reference, and notifyDataSetChanged redraws every
        // visible row.
        this.contacters = contacters;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContactHolder(parent, viewType);
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContactHolder((ContactViewHolder) holder, position);
    }


    public ContactViewHolder createContactHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(inflater.inflate(R.layout.item_contact_book, parent, false));
    }

    @SuppressLint("RecyclerView")
    public void bindContactHolder(ContactViewHolder holder, int position) {
        // A header shows only on the first row whose upper-cased initial matches. For example,
        // sort letters a, B, b give index 0 for row 0 and index 1 for rows 1 and 2, so headers
        // appear on rows 0 and 1 only, and 'b' and 'B' share one. Only a list grouped by these
        // letters gets one header per letter.
        if (!"seachContact".equals(source)) {//首字母第一次出现的位置显示字母分界栏
            Contacter contacter = contacters.get(position);
            int sortLetter = getSortLetter(position);
            int sortPosition = findSortLetterPosition(sortLetter);
            if (position == sortPosition) {
                holder.sortLetterText.setVisibility(View.VISIBLE);
                holder.sortLetterText.setText(contacter.getSortLetters());
            } else {
                // GONE is set on every other row because holders are recycled and may still show a
                // header from an earlier row.
                holder.sortLetterText.setVisibility(View.GONE);
            }

        } else {
            holder.sortLetterText.setVisibility(View.GONE);
        }
        holder.idText.setText(contacters.get(position).getQ_id());
        holder.nameText.setText(contacters.get(position).getPsn_name());
        // The lambda captures the position at bind time, and the listener receives that value
        // unchanged.
        holder.itemLayout.setOnClickListener(view -> onItemClick(position,view));
    }


    private void onItemClick(int position, View view) {
        listener.onItemClick(view,position);
    }

    @Override
    public int getItemCount() {
        return contacters.size();
    }


    /**
     * Scans from the top and returns the first index whose upper-cased initial equals the given
     * char code, or -1 if none matches. Each bind calls it, so binding one row costs a pass over
     * the list up to that letter.
     */
    public int findSortLetterPosition(int sortLetter) {
        for (int i = 0; i < this.getItemCount(); i++) {
            char firstChar = this.contacters.get(i).getSortLetters().toUpperCase().charAt(0);
            if (firstChar == sortLetter) {
                return i;
            }
        }
        return -1; //没找到则为-1
    }

    /**
     * Returns the upper-cased first character of the row's sort letters as an int char code. An
     * empty sort string would throw here.
     */
    private int getSortLetter(int position) {
        return contacters.get(position).getSortLetters().toUpperCase().charAt(0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * ViewHolder
     */
    class ContactViewHolder extends RecyclerView.ViewHolder {
        final TextView idText;
        final TextView nameText;
        public final LinearLayout itemLayout;
        // 首字母提示
        private final TextView sortLetterText;

        public ContactViewHolder(View view) {
            super(view);
            idText = (TextView) view.findViewById(R.id.textId); //员工ID
            nameText = (TextView) view.findViewById(R.id.textName); //员工姓名
            itemLayout = (LinearLayout) view.findViewById(R.id.item_contact_book); //列表项
            sortLetterText = (TextView) view.findViewById(R.id.choose_all_person_tv); //首字母提示
        }
    }

    public interface ContactClickListener {
        void onItemClick(View view, int position);
    }
}
