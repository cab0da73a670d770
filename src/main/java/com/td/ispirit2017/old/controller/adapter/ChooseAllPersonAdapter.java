/*
 * Shows a flat list of users. Each row has the user's name, a round avatar with the last two
 * characters of the name, and a check icon tinted by the user's check flag. A letter header
 * appears on the first row of each sort-letter group. The adapter reads check flags straight from
 * the User objects in the list it holds, so callers change those flags and then call setUsers or a
 * notify method to redraw. Row taps go to OnItemClickListener with the holder's position at click
 * time.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.old.widgets.CircleTextImageView;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class ChooseAllPersonAdapter extends RecyclerView.Adapter{

    private final LayoutInflater inflater;
    private List<User> users;
    private final OnItemClickListener listener;
    private final Context context;

    public ChooseAllPersonAdapter(Context context, List<User> users, OnItemClickListener listener) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of dereferencing
        // null.
        this.users = users == null ? new ArrayList<User>() : users;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setUsers(List<User> users){
        this.users = users;
        // Every row is redrawn, not just changed ones, because whether a row shows a header
        // depends on the rows before it; a new list can move where a letter group begins.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindUserHolder((UserViewHolder) holder,position);
    }

    public UserViewHolder createUserHolder(ViewGroup parent, int viewType) {
        View userView = inflater.inflate(R.layout.item_choose_all_person, parent, false);
        return new UserViewHolder(userView);
    }

    public void bindUserHolder(final UserViewHolder holder, int position) {
        final User curUser = users.get(position);
        // This is the char code of the first character of getSortLetters, compared below with the
        // code that findSortLetterPosition returns for the group's first row.
        final int sortLetter = getSortLetter(position);
        String username = users.get(position).getUser_name();
        holder.nameText.setText(users.get(position).getUser_name());
        // the letter header is shown only on the first user of each letter group
        int sortLetterFirstPosition = findSortLetterPosition(sortLetter);
        // Example: sort letters A, A, B give first positions 0 for A and 2 for B, so rows 0 and 2
        // show a header and row 1 does not. The header is hidden with GONE so it takes no space.
        // Both branches set visibility because a recycled holder keeps its last state.
        if(position == sortLetterFirstPosition){
            holder.sortLetterText.setVisibility(View.VISIBLE);
            holder.sortLetterText.setText(curUser.getSortLetters());
        }else {
            holder.sortLetterText.setVisibility(View.GONE);
        }
        // Only the last two characters go on the avatar; for example, a four-character name "abcd"
        // shows "cd", and a name of two or fewer characters is shown whole.
        if (username.length()>2){
            username=username.substring(username.length()-2,username.length());
        }
        // Both branches set the tint because a recycled holder would otherwise keep the colour of
        // the user it showed before.
        if (users.get(position).isCheck()){
            Log.i("ChooseAllPersonAdapter", "user item setcheckstate check");
            holder.checkIcon.setTextColor(context.getResources().getColor(R.color.blue));
        }else {
            Log.i("ChooseAllPersonAdapter", "user item setcheckstate uncheck");
            holder.checkIcon.setTextColor(context.getResources().getColor(R.color.huise));
        }
        holder.headImage.setText(username);

        // A new listener replaces the old one on every bind; it reads the position only when the
        // row is tapped.
        holder.clickLayout.setOnClickListener(v->{
            notifyItemClick(holder,v);
        });
    }

    private void notifyItemClick(final UserViewHolder holder, View v) {
        // getAdapterPosition gives the row's position at tap time, which can differ from the
        // position it was bound at. It is RecyclerView.NO_POSITION (-1) if the item is no longer
        // in the adapter.
        listener.onItemClick(v,holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final IconTextView checkIcon;
        private final LinearLayout clickLayout;
        private final TextView sortLetterText;
        private final CircleTextImageView headImage;

        public UserViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.choose_user_name);
            checkIcon = (IconTextView) itemView.findViewById(R.id.user_ischeck);
            clickLayout = (LinearLayout) itemView.findViewById(R.id.choose_user_onclick);
            headImage = (CircleTextImageView) itemView.findViewById(R.id.choose_user_head);
            sortLetterText = (TextView) itemView.findViewById(R.id.choose_all_person_tv);
        }
    }
    public interface OnItemClickListener{
        void onItemClick(View v,int which);
    }
    /** Returns the first position whose upper-cased sort letter equals the given one, or -1. */
    public int findSortLetterPosition(int firstLetter){
        // The scan starts from the top for every bound row and stops at the first match. Headers
        // therefore land correctly only when users sharing a letter sit next to each other in the
        // list.
        for(int i=0;i< getItemCount();i++){
            int sortletter = users.get(i).getSortLetters().toUpperCase().charAt(0);
            if(sortletter == firstLetter){
                return i;
            }
        }
        return -1;
    }
    private int getSortLetter(int position) {
        // An empty sort-letters string throws StringIndexOutOfBoundsException at charAt(0).
        int sortLetter = users.get(position).getSortLetters().charAt(0);
        return sortLetter;
    }
}
