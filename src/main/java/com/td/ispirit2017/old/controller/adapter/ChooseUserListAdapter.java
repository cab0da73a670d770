/*
 * Shows the chosen users as round avatars, each with the last two characters of the user's name.
 * Tapping an avatar calls OnChosenRemoveListener with that position. The adapter changes no data
 * itself: the caller edits the list and calls setUsers, which redraws every avatar and refreshes
 * the positions the listeners captured.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.td.ispirit2017.R;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.old.widgets.CircleTextImageView;

import java.util.ArrayList;
import java.util.List;

public class ChooseUserListAdapter extends RecyclerView.Adapter {

    private List<User> users;
    private final LayoutInflater inflater;
    private final OnChosenRemoveListener listener;

    public ChooseUserListAdapter(Context context, List<User> users, OnChosenRemoveListener listener) {
        this.listener = listener;
        // A null list becomes an empty one, so getItemCount returns 0.
        this.users = users == null ? new ArrayList<User>(0) : users;
        this.inflater = LayoutInflater.from(context);
    }

    public void setUsers(List<User> users){
        this.users = users == null ? new ArrayList<User>(0) : users;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createUserHolder(parent, viewType);
    }

    /**
     * The annotation silences the lint warning about using the bound position parameter inside a
     * click listener.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        bindUserHolder((UserViewHolder) holder,position);
    }

    public UserViewHolder createUserHolder(ViewGroup parent, int viewType) {
        View userView = inflater.inflate(R.layout.item_choose_user_list, parent, false);
        return new UserViewHolder(userView);
    }

    @SuppressLint("RecyclerView")
    public void bindUserHolder(final UserViewHolder holder, final int position) {
        // Out-of-range positions and null entries are skipped. Such a holder keeps the text and
        // listener from its previous bind.
        if(position<users.size()&& users.get(position)!=null){
            String username = users.get(position).getUser_name();
            if (username.length() > 2) {
                username = username.substring(username.length() - 2, username.length());
            }
            holder.headImage.setText(username);
            holder.headImage.setOnClickListener(v -> {
                // The position reported is the one from bind time, not from tap time.
                onRemoveClick(position, v);
            });
        }

    }

    private void onRemoveClick(int position, View v) {
        // The tapped avatar is passed as the view; which is the position captured at bind.
        listener.onRemove(v,position);
    }


    @Override
    public int getItemCount() {
        return users.size();
    }

    class UserViewHolder extends RecyclerView.ViewHolder {

        private final CircleTextImageView headImage;

        public UserViewHolder(View itemView) {
            super(itemView);

            headImage = (CircleTextImageView) itemView.findViewById(R.id.choose_user_head);
        }
    }

    public interface OnChosenRemoveListener{
        void onRemove(View v,int which);
    }
}
