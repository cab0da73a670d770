/*
 * Lists users, each row with a name, a two-character avatar and a check icon tinted by the user's
 * check flag. It uses the same item layout as the user rows of ChoosePersonAdapter. The
 * constructor and setUsers both replace a null list with an empty one, so getItemCount always has
 * a list to measure. A tap passes the row's check icon and position to
 * OnSearchResultClickListener.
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

import java.util.ArrayList;
import java.util.List;

public class ChoosePersonUserAdapter extends RecyclerView.Adapter {

    private List<User> users;
    private final LayoutInflater inflater;
    private final OnSearchResultClickListener listener;
    private final Context context;

    public ChoosePersonUserAdapter(Context context, List<User> users,OnSearchResultClickListener listener) {

        // new ArrayList<User>(0) is an empty list with zero initial capacity.
        this.users = users == null ? new ArrayList<User>(0) : users;
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    public void setUsers(List<User> users){
        // Every row is redrawn after the swap, which also refreshes the positions captured by the
        // click listeners.
        this.users = users == null ? new ArrayList<User>(0) : users;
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
        View userView = inflater.inflate(R.layout.item_choose_person_user,parent,false);
        return new UserViewHolder(userView);
    }

    public void bindUserHolder(final UserViewHolder holder, final int position){
        holder.nameText.setText(users.get(position).getUser_name());
        String username = users.get(position).getUser_name();
        // The avatar keeps the last two characters; for example, "abc" shows "bc".
        if (username.length()>2){
            username=username.substring(username.length()-2,username.length());
        }
        // Both colours are set because a recycled holder keeps the tint of the user it showed
        // before.
        if (users.get(position).isCheck()){
            holder.checkIcon.setTextColor(context.getResources().getColor(R.color.blue));
        }else {
            holder.checkIcon.setTextColor(context.getResources().getColor(R.color.huise));
        }
        holder.headImage.setText(username);
        holder.clickLayout.setOnClickListener(v->{
                // The position passed on is the one captured when the row was bound, not one read
                // at tap time.
                onUserItemClick(holder,position,v);
        });
    }

    private void onUserItemClick(UserViewHolder holder, int position, View v) {
        // The check icon, not the tapped layout, is the view given to the listener.
        listener.onSearchResultClick(holder.checkIcon,position);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final IconTextView checkIcon;
        private final LinearLayout clickLayout;
        private final CircleTextImageView headImage;

        public UserViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.choose_user_name);
            checkIcon = (IconTextView) itemView.findViewById(R.id.choose_user_check);
            clickLayout = (LinearLayout) itemView.findViewById(R.id.choose_user_onclick);
            headImage = (CircleTextImageView) itemView.findViewById(R.id.choose_user_head);
        }
    }
    public interface OnSearchResultClickListener{
        void onSearchResultClick(View v, int which);
    }
}
