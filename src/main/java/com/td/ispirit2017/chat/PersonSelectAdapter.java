/*
 * Shows a grid of people as circular name badges, where an id of "-1" renders as an add button
 * instead. userIds and names are parallel arrays read by the same position. selectedIds is a
 * comma-separated id list that decides which badges show the marker icon. Taps go to
 * SelectionListener: onAddPerson for the add entry, and onPersonSelected with the row's id for
 * everyone else. updateData and updateSelection replace this state and rebind every row.
 */
package com.td.ispirit2017.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.old.widgets.CircleTextImageView;

public class PersonSelectAdapter extends RecyclerView.Adapter {

    /**
     * Each non-add position is also read from names, so names must be at least as long as userIds.
     */
    private String[] userIds;
    private String[] names;
    /**
     * Binding rewrites this field in place so that it starts and ends with a comma.
     */
    private String selectedIds = "";
    private LayoutInflater inflater;
    private SelectionListener listener;
    private int selectMode;
    private int currentUserId;

    public PersonSelectAdapter(Context context, String[] userIds, String[] names, String selectedIds, int selectMode, int currentUserId, SelectionListener listener) {
        this.userIds = userIds;
        this.selectedIds = selectedIds;
        this.listener = listener;
        this.selectMode = selectMode;
        this.currentUserId = currentUserId;
        this.names = names;
        inflater = LayoutInflater.from(context);
    }

    public void updateData(String[] userIds, String[] names) {
        this.userIds = userIds;
        this.names = names;
        notifyDataSetChanged();
    }

    public void updateSelection(String selectedIds, int selectMode) {
        this.selectedIds = selectedIds;
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPersonViewHolder(parent, viewType);
    }

    public PersonViewHolder createPersonViewHolder(ViewGroup parent, int viewType) {
        return new PersonViewHolder(inflater.inflate(R.layout.item_disc_person, parent, false));
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PersonViewHolder.
        bindPersonViewHolder((PersonViewHolder) holder, position);

    }


    @SuppressLint("RecyclerView")
    public void bindPersonViewHolder(PersonViewHolder holder, int position) {
        try {
            // The add entry hides the name and the selection icon, and tapping it calls
            // onAddPerson.
            if (userIds[position].equals("-1")) {
                holder.nameView.setVisibility(View.GONE);
                holder.addIcon.setVisibility(View.VISIBLE);
                holder.addIcon.setOnClickListener(view -> onAddClicked(view));
                holder.disableIcon.setVisibility(View.GONE);
            } else {
                // The position is captured at bind time. onPersonClicked reads userIds at that
                // index when tapped, so after updateData the rows must be rebound, which
                // notifyDataSetChanged triggers.
                holder.nameView.setOnClickListener(view -> onPersonClicked(position, view));
                holder.nameView.setVisibility(View.VISIBLE);
                holder.addIcon.setVisibility(View.GONE);
                String name = names[position];
                // Names longer than three characters are cut to fit the badge, so "Alexander"
                // becomes "Ale..." while "Tom" is shown whole.
                if (name.length() > 3) {
                    holder.nameView.setText(name.substring(0, 3) + "...");
                } else {
                    holder.nameView.setText(name);
                }

                if (selectMode == 1) {
                    if (Integer.valueOf(userIds[position]) != currentUserId) {
                        holder.disableIcon.setVisibility(View.GONE);
                    } else {
                        holder.disableIcon.setVisibility(View.GONE);
                    }
                }

                // Wrapping the list in commas makes the contains check match whole ids only.
                // "3,12" becomes ",3,12,", so id "1" looks for ",1," and does not match "12".
                if (!selectedIds.startsWith(",")) {
                    selectedIds = "," + selectedIds;
                }
                if (!selectedIds.endsWith(",")) {
                    selectedIds += ",";
                }
                if (selectedIds.contains("," + userIds[position] + ",")) {
                    holder.disableIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.disableIcon.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // A failure such as a names array shorter than userIds is only printed, and the row
            // keeps whatever state it had already been given.
            e.printStackTrace();
        }
    }

    private void onAddClicked(View view) {
        listener.onAddPerson();
    }

    private void onPersonClicked(int position, View view) {
        listener.onPersonSelected(userIds[position]);
    }

    @Override
    public int getItemCount() {
        // A null or empty id array gives zero rows.
        return userIds == null || userIds.length <= 0 ? 0 : userIds.length;
    }

    public static class PersonViewHolder extends RecyclerView.ViewHolder {

        private final CircleTextImageView nameView;
        private final ImageView disableIcon;
        private final ImageView addIcon;

        public PersonViewHolder(View itemView) {
            super(itemView);
            nameView = (CircleTextImageView) itemView.findViewById(R.id.item_disc_person);
            addIcon = (ImageView) itemView.findViewById(R.id.disc_person_add);
            disableIcon = (ImageView) itemView.findViewById(R.id.item_disc_disable);
        }

    }

    public interface SelectionListener {
        void onPersonSelected(String userId);

        void onAddPerson();
    }

}
