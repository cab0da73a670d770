/*
 * Renders a flat list of departments and users as an indented tree, each row showing either a
 * department header or a user entry from the same layout. Expand state, tree level and selection
 * come from the data. The caller supplies the list through the constructor or setUsers and the
 * selected ids through setSelectedIds, and either call redraws everything. Taps are forwarded to a
 * UserActionListener; the adapter never changes the list itself, so expanding a department or
 * selecting a user only shows once the caller passes new data back in.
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
import com.td.ispirit2017.model.entity.GroupUserBean;

import java.util.List;

/**
 * 部门和用户列表RecyclerView的适配器
 */
public class GroupUserAdapter extends RecyclerView.Adapter<GroupUserAdapter.UserViewHolder> {

    /**
     * ColorMatrix in 4x5 row-major form: the first three rows are identical, so red, green and
     * blue out are the same weighted sum of the input channels, giving gray, while the alpha row
     * passes alpha through.
     */
    private static final float[] GRAYSCALE_MATRIX = {0.338f, 0.339f, 0.332f, 0, 0,
            0.338f, 0.339f, 0.332f, 0, 0,
            0.338f, 0.339f, 0.332f, 0, 0,
            0, 0, 0, 1f, 0};
    private final LayoutInflater inflater;
    private final Context context;
    private final UserActionListener listener;
    private List<GroupUserBean> users;
    /**
     * Comma-separated ids, matched below against ,id, so the string needs a comma before the first
     * id and after the last; null means nothing is selected.
     */
    private String selectedIds;

    public GroupUserAdapter(List<GroupUserBean> group, Context context, UserActionListener listener) {
        users = group;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
    }

    public void setUsers(List<GroupUserBean> group) {
        users = group;
        notifyDataSetChanged();
    }

    public void setSelectedIds(String selectedIds) {
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_user_list, parent, false);
        return new UserViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(UserViewHolder holder, final int position) {
        final GroupUserBean team = users.get(position);

        // The indent is (level + 1) * 20 pixels, so level 0 sits 20 in and level 2 sits 60. The
        // start margin follows right-to-left layouts on API 17 and later; older versions only get
        // a left margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                ((ViewGroup.LayoutParams.MATCH_PARENT), ((ViewGroup.LayoutParams.MATCH_PARENT)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params.setMarginStart((team.getLevel() + 1) * 20);
        } else {
            params.setMargins((team.getLevel() + 1) * 20, 0, 0, 0);
        }
        // Both layouts share the same params because only one of them is visible in a given row.
        holder.deptLayout.setLayoutParams(params);
        holder.userLayout.setLayoutParams(params);

        // Any type other than user is drawn as a department.
        if ("user".equals(team.getType())) {
            holder.userLayout.setOnClickListener(view -> onUserClick(team, view));
            holder.deptLayout.setVisibility(View.GONE);
            holder.userLayout.setVisibility(View.VISIBLE);

            // Wrapping the id in commas stops partial matches: id 12 gives ,12, which is not found
            // inside ,112,.
            String strId = "," + team.getId() + ",";

            // Unselected users, including every user while no selection is set, get a gray avatar;
            // otherwise the filter is cleared, because a recycled row may still carry it.
            if (selectedIds == null) {
                holder.userIcon.setColorFilter(new ColorMatrixColorFilter(GRAYSCALE_MATRIX));
            } else if (!(selectedIds.contains(strId))) {
                holder.userIcon.setColorFilter(new ColorMatrixColorFilter(GRAYSCALE_MATRIX));
            } else {
                holder.userIcon.setColorFilter(null);
            }

            // A sex value of 1 picks avatar1; any other value picks avatar0.
            if (team.getSex() == 1) {
                holder.userIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.avatar1));
            } else {
                holder.userIcon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.avatar0));
            }

            holder.userName.setText(team.getName());

        } else {
            // Tapping the department row reports a toggle, and tapping the new icon reports the
            // department's id and name through onItemNamed.
            holder.deptLayout.setOnClickListener(view -> onDeptToggle(team, position, view));
            holder.newIcon.setOnClickListener(view -> onNewClick(team, view));

            holder.deptLayout.setVisibility(View.VISIBLE);
            holder.userLayout.setVisibility(View.GONE);

            holder.deptName.setText(team.getName());

            // The arrow points down for an expanded department and right for a collapsed one.
            if (team.isExpand()) {
                holder.deptIcon.setText(context.getResources().getString(R.string.if_arrow_down));
            } else {
                holder.deptIcon.setText(context.getResources().getString(R.string.if_arrow_right));
            }
        }
    }

    private void onUserClick(GroupUserBean team, View view) {
        listener.onItemSelected(team.getId());
    }

    /**
     * Passes the state from before the tap along with position and level; flipping it and
     * inserting or removing child rows is left to the listener.
     */
    private void onDeptToggle(GroupUserBean team, int position, View view) {
        listener.onItemExpanded(team.getId(), team.isExpand(), position, team.getLevel());
    }

    private void onNewClick(GroupUserBean team, View view) {
        listener.onItemNamed(team.getId(), team.getName());
    }

    /**
     * users must not be null here, since the count is read without a check.
     */
    @Override
    public int getItemCount() {
        return users.size();
    }

    public interface UserActionListener {

        void onItemSelected(int id);

        void onItemNamed(int deptId, String deptName);

        void onItemExpanded(int deptId, boolean expand, int position, int level);
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout deptLayout;
        private final LinearLayout userLayout;
        private final IconTextView deptIcon;
        private final TextView deptName;
        private final ImageView userIcon;
        private final TextView userName;
        private final IconTextView newIcon;

        UserViewHolder(View view) {
            super(view);
            deptLayout = (LinearLayout) view.findViewById(R.id.item_user_list_dept);
            userLayout = (LinearLayout) view.findViewById(R.id.item_user_list_user);
            deptIcon = (IconTextView) view.findViewById(R.id.item_user_list_dept_icon);
            deptName = (TextView) view.findViewById(R.id.item_user_list_dept_name);
            userIcon = (ImageView) view.findViewById(R.id.item_user_list_user_icon);
            userName = (TextView) view.findViewById(R.id.item_user_list_user_name);
            newIcon = (IconTextView) view.findViewById(R.id.item_user_list_new);
        }
    }
}
