/*
 * Shows departments and users as one indented RecyclerView list, each row being either a
 * department header or a user entry. The list and the online-user string are replaced wholesale
 * through setGroupUserList and setOnlineUsers, each of which rebinds every row. Taps go to the
 * onUserListItemClick callbacks, and any change to the list on expand or collapse is up to the
 * caller; the adapter only draws the arrow from each bean's isExpand flag.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.model.entity.GroupUserBean;
import com.td.ispirit2017.model.entity.User;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserListViewHolder> {
    private  List<GroupUserBean> groupUserList;
    private final LayoutInflater inflater;
    private final Context context;
    private final onUserListItemClick click;
    /**
     * Comma-separated online user ids. A user counts as online only if ,id, appears in it, so the
     * string needs a comma before the first id and after the last. Null shows nobody online.
     */
    private String onlineUsers;
    /**
     * A 4x5 color matrix of 20 values, in the layout ColorMatrixColorFilter takes, applied to the
     * avatars of users who are not online.
     */
    private static final float IMG_NOTONLINE[] = {0.338f, 0.339f, 0.332f, 0, 0, 0.338f, 0.339f,
            0.332f, 0, 0, 0.338f, 0.339f,
            0.332f, 0, 0,0,0,0,1,0};

    public void setGroupUserList(List<GroupUserBean> groupUserList) {
        this.groupUserList = groupUserList;
        notifyDataSetChanged();
    }

    public void setOnlineUsers(String onlineUsers) {
        this.onlineUsers = onlineUsers;
        notifyDataSetChanged();
    }

    public UserListAdapter(List<GroupUserBean> groupUserList, Context context, onUserListItemClick click) {
        this.groupUserList = groupUserList;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.click = click;
    }

    @Override
    public UserListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserListViewHolder(inflater.inflate(R.layout.item_user_list, parent, false));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(UserListViewHolder holder, final int position) {
        final GroupUserBean bean = groupUserList.get(position);
        // Each bind builds new params that fill the parent, with a start margin of (level + 1) *
        // 20 pixels, so a level 2 row gets 60. Before API 17 setMarginStart does not exist, so the
        // left margin is set instead.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (Build.VERSION.SDK_INT >= 17) {
            params.setMarginStart((bean.getLevel() + 1) * 20);
        } else {
            params.setMargins((bean.getLevel() + 1) * 20, 0, 0, 0);
        }
        holder.llDept.setLayoutParams(params);
        holder.llUser.setLayoutParams(params);
        // Any type other than user is drawn as a department.
        if ("user".equals(bean.getType())){
            holder.llUser.setOnClickListener(v -> click.onUserClick(bean.getId()));
            holder.llDept.setVisibility(View.GONE);
            holder.llUser.setVisibility(View.VISIBLE);
            String idStr = "," + bean.getId() + ",";
            // The filter is set or cleared on every bind because the holder may be reused from
            // another row. For id 15 the search is for ,15, so an id such as 150 does not match.
            if (onlineUsers == null){
                holder.imgUserIcon.setColorFilter(new ColorMatrixColorFilter(IMG_NOTONLINE));
            }else {
                if(onlineUsers.contains(idStr)){
                    holder.imgUserIcon.setColorFilter(null);
                }else {
                    holder.imgUserIcon.setColorFilter(new ColorMatrixColorFilter(IMG_NOTONLINE));
                }
            }
            // Sex 1 gets avatar1 and any other value avatar0, decoded from resources on each bind.
            if(bean.getSex()==1) {
                holder.imgUserIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.avatar1));
            }else {
                holder.imgUserIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.avatar0));
            }
            holder.tvUserName.setText(bean.getName());
        }else {
            // The click passes the current expand flag, bound position and level to the callback.
            // The adapter redraws only when setGroupUserList or setOnlineUsers is called.
            holder.llDept.setOnClickListener(v -> click.onDeptClick(bean.getId(), bean.isExpand(), position, bean.getLevel()));
            List<User> users = DbManager.getInstance().getUsersByDept(bean.getId());
            if (users != null && users.size() > 0){
                holder.tvNew.setVisibility(View.GONE);
            }else {
                holder.tvNew.setVisibility(View.GONE);
            }
            holder.tvNew.setOnClickListener(v -> click.onNewClick(bean.getId(), bean.getName()));
            holder.llDept.setVisibility(View.VISIBLE);
            holder.llUser.setVisibility(View.GONE);
            holder.tvDeptName.setText(bean.getName());
            // The arrow is a glyph string shown in the IconTextView: down when expanded, right
            // when collapsed.
            if (bean.isExpand()){
                holder.deptIcon.setText(context.getResources().getString(R.string.if_arrow_down));
            }else {
                holder.deptIcon.setText(context.getResources().getString(R.string.if_arrow_right));
            }
        }

    }

    @Override
    public int getItemCount() {
        return groupUserList.size();
    }

    public class UserListViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llDept;
        private final LinearLayout llUser;
        private final IconTextView deptIcon;
        private final TextView tvDeptName;
        private final ImageView imgUserIcon;
        private final TextView tvUserName;
        private final IconTextView tvNew;

        UserListViewHolder(View itemView) {
            super(itemView);
            llDept = (LinearLayout) itemView.findViewById(R.id.item_user_list_dept);
            llUser = (LinearLayout) itemView.findViewById(R.id.item_user_list_user);
            deptIcon = (IconTextView) itemView.findViewById(R.id.item_user_list_dept_icon);
            tvDeptName = (TextView) itemView.findViewById(R.id.item_user_list_dept_name);
            imgUserIcon = (ImageView) itemView.findViewById(R.id.item_user_list_user_icon);
            tvUserName = (TextView) itemView.findViewById(R.id.item_user_list_user_name);
            tvNew = (IconTextView) itemView.findViewById(R.id.item_user_list_new);
        }
    }

    /**
     * Receives department taps, user taps and the tvNew action, each carrying the bean's id.
     */
    public interface onUserListItemClick {
        void onDeptClick(int id, boolean isExpand, int position, int level);

        void onUserClick(int id);

        void onNewClick(int id, String name);
    }
}
