/*
 * Shows User search results in a RecyclerView. Each row has the user's name, a round avatar with
 * the name's last two characters, and a check icon colored by the user's check flag. A tap on a
 * row goes to the listener with the check icon and the row position. The adapter never changes
 * check state itself: callers update the User and then refresh through setUserList or a notify
 * call. Both the constructor and setUserList turn a null list into an empty one, so getItemCount
 * always has a list to size.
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

public class ChoosePersonSearchAdapter extends RecyclerView.Adapter<ChoosePersonSearchAdapter.ViewHolder> {

    private List<User> userList;
    private final searchResultItemClick listener;
    private final LayoutInflater inflater;
    private final Context mContext;

    public void setUserList(List<User> userList) {
        // The given list is held as is, so later changes the caller makes to it appear only after
        // a notify call.
        this.userList = userList == null ? new ArrayList<User>(0) : userList;
        notifyDataSetChanged();
    }

    public ChoosePersonSearchAdapter(Context mContext, List<User> userList, searchResultItemClick listener) {
        this.userList = userList == null ? new ArrayList<User>(0) : userList;
        this.mContext = mContext;
        this.listener = listener;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_choose_person_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvName.setText(userList.get(position).getUser_name());
        String userName = userList.get(position).getUser_name();
        // Only the last two characters go into the avatar: "Zhang San" (length 9) becomes
        // substring(7, 9) = "an", and names of one or two characters are shown whole.
        if (userName.length() > 2)
            userName = userName.substring(userName.length() - 2, userName.length());
        // Blue marks a checked user and the grey color an unchecked one, and one of them is set on
        // every bind, so a recycled row never keeps the previous user's color.
        if (userList.get(position).isCheck())
            holder.cbCheck.setTextColor(mContext.getResources().getColor(R.color.blue));
        else
            holder.cbCheck.setTextColor(mContext.getResources().getColor(R.color.huise));
        holder.img.setText(userName);
        // The listener receives cbCheck, not the tapped row, along with the position captured when
        // this row was bound.
        holder.llClick.setOnClickListener(v -> listener.searchResultItem(holder.cbCheck, position));
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Looks up the four child views once for each inflated row, so onBindViewHolder only sets
     * values on them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvName;
        private final IconTextView cbCheck;
        private final LinearLayout llClick;
        private final CircleTextImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.choose_user_name);
            cbCheck = (IconTextView) itemView.findViewById(R.id.choose_user_check);
            llClick = (LinearLayout) itemView.findViewById(R.id.choose_user_onclick);
            img = (CircleTextImageView) itemView.findViewById(R.id.choose_user_head);
        }
    }
    /**
     * Callback for row taps: view is the row's check icon and position is the index into the
     * adapter's user list.
     */
    public interface searchResultItemClick{
        void searchResultItem(View view,int position);
    }
}
