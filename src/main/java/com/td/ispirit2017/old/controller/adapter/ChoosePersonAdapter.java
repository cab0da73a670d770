/*
 * Builds one scrolling list from four row kinds: an all-check row at position 0, one row per
 * department, a header row, then one row per user. getItemViewType maps a position to a kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder turns the position back
 * into a list index by subtracting the rows before it. The two lists and the allChecked flag live
 * in the adapter and are replaced through setUsers, setData and setAllChecked. setListeners must
 * be called before any row is tapped, because each click handler calls its listener directly. Dept
 * and user clicks report list indexes; the all-check row reports its adapter position.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.model.entity.Dept;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.old.widgets.CircleTextImageView;

import java.util.ArrayList;
import java.util.List;

public class ChoosePersonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * These constants are the view types. allCheckType is also the position of the all-check row,
     * which setAllChecked relies on when it passes it to notifyItemChanged.
     */
    private final int allCheckType = 0;
    private final int deptType = 1;
    private final int headerType =2;
    private final int userType = 3;
    
    private final Context context;
    private List<User> users;
    private List<Dept> depts;
    private LayoutInflater inflater;
    /**
     * This flag only sets the tint of the all-check icon; it is not applied to any user or dept
     * here.
     */
    private boolean allChecked = false;
    private OnUserClickListener userClickListener;
    private OnDeptEnterListener deptEnterListener;
    private DeptClickListener deptClickListener;
    

    public ChoosePersonAdapter(Context context, List<User> users, List<Dept> depts) {
        this.users = users;
        this.context = context;
        this.depts = depts;
        this.inflater = LayoutInflater.from(context);
    }

    public void setUsers(List<User> users) {
        this.users = users;
        // Users start at adapter position depts.size()+2 (after the all-check row and the
        // header); for example, with 3 depts the first user is at 5. The item count and the
        // header row may change with the new list, so every row is redrawn.
        notifyDataSetChanged();
    }

    /**
     * Both lists and the flag change together, and every row is redrawn because each user row's
     * position depends on depts.size().
     */
    public void setData(List<User> users, List<Dept> depts, boolean check){
        this.users = users;
        this.depts = depts;
        this.allChecked = check;
        this.notifyDataSetChanged();
    }

    public void setAllChecked(boolean allChecked) {
        this.allChecked = allChecked;
        // Only row 0 is rebound. User check colours stay as they were, so callers that also change
        // users' flags must refresh those rows.
        notifyItemChanged(allCheckType);
    }

    public void setListeners(OnDeptEnterListener deptEnterListener, OnUserClickListener userClickListener, DeptClickListener deptClickListener){
        this.deptEnterListener = deptEnterListener;
        this.userClickListener = userClickListener;
        this.deptClickListener = deptClickListener;
    }

    // layout: all-check row, then depts, then a header row, then users
    @Override
    public int getItemViewType(int position) {
        // Example with 3 depts: position 0 is the all-check row, 1 to 3 are depts, 4 is the header
        // and 5 onward are users.
        if(position == 0)
            return allCheckType;
        else if(position >0 && position<= depts.size())
            return deptType;
        else if(position == depts.size()+1)
            return headerType;
        else if(position>depts.size()+1)
            return userType;
        else
            return allCheckType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // These case labels compile because the fields are final ints with constant initialisers,
        // which makes them constant expressions.
        switch (viewType){
            case allCheckType:
                itemView = inflater.inflate(R.layout.item_choose_person_all_check,parent,false);
                return new AllCheckViewHolder(itemView);
            case headerType:
                itemView = inflater.inflate(R.layout.item_choose_person_view,parent,false);
                return new HeaderViewHolder(itemView);
            case deptType:
                itemView = inflater.inflate(R.layout.item_choose_person_dept,parent,false);
                return new DeptViewHolder(itemView);
            case userType:
                itemView = inflater.inflate(R.layout.item_choose_person_user,parent,false);
                return new UserViewHolder(itemView);
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Only Resources.NotFoundException from the colour lookups is caught and printed; any
        // other exception, such as an index out of range, passes through.
        try
        {
            // The branch is picked by holder class, not by view type. HeaderViewHolder matches no
            // branch, so the header row shows its layout unchanged.
            if(holder instanceof AllCheckViewHolder){
                final AllCheckViewHolder viewHolder = (AllCheckViewHolder) holder;
                if(allChecked){
                    viewHolder.checkIcon.setTextColor(context.getResources().getColor(R.color.blue));
                }else {
                    viewHolder.checkIcon.setTextColor(context.getResources().getColor(R.color.huise));
                }
                viewHolder.clickLayout.setOnClickListener(v->{
                        onAllCheckClick(viewHolder,holder,v);
                });

            }else if(holder instanceof DeptViewHolder){
                final DeptViewHolder viewHolder = (DeptViewHolder) holder;
                // The dept index is position - 1 because row 0 is the all-check row; position 1
                // shows depts.get(0).
                viewHolder.nameText.setText(depts.get(position - 1).getDept_name());

                viewHolder.clickLayout.setOnClickListener(v->{
                        onDeptEnterClick(holder,v);
                });

            }else if(holder instanceof UserViewHolder){

                UserViewHolder userHolder = (UserViewHolder) holder;
                // The user index is position - 2 - depts.size(); with 3 depts, position 5 shows
                // users.get(0).
                userHolder.nameText.setText(users.get(position - 2-depts.size()).getUser_name());
                String username = users.get(position - 2 - depts.size()).getUser_name();
                // As in the other user lists, the avatar keeps only the last two characters of the
                // name.
                if (username.length()>2){
                    username=username.substring(username.length()-2,username.length());
                }
                // Both colours are set because a recycled user holder keeps its previous tint.
                if (users.get(position - 2 - depts.size()).isCheck()){
                    userHolder.checkIcon.setTextColor(context.getResources().getColor(R.color.blue));
                }else {
                    userHolder.checkIcon.setTextColor(context.getResources().getColor(R.color.huise));
                }
                userHolder.headImage.setText(username);
                userHolder.clickLayout.setOnClickListener(v->{
                        onUserItemClick(userHolder,holder,v);
                });

            }
        }catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        

    }

    private void onAllCheckClick(AllCheckViewHolder viewHolder, RecyclerView.ViewHolder holder, View v) {
        // The check icon, not the tapped layout, is passed as the view, together with adapter
        // position 0.
        deptClickListener.onDeptClick(viewHolder.checkIcon,holder.getAdapterPosition());
    }

    private void onDeptEnterClick(RecyclerView.ViewHolder holder, View v) {
        // Subtracting 1 gives the dept index, matching the mapping in onBindViewHolder; the value
        // is read at tap time.
        deptEnterListener.onDeptEnter(v,holder.getAdapterPosition()-1);
    }

    private void onUserItemClick(UserViewHolder userHolder, RecyclerView.ViewHolder holder, View v) {
        // Subtracting depts.size() + 2 gives the user index; with 3 depts, a tap on position 6
        // reports 1. The check icon is passed as the view.
        userClickListener.onUserClick(userHolder.checkIcon,holder.getAdapterPosition() - depts.size()-2);
    }

    @Override
    public int getItemCount() {
        // A null dept list is replaced here by an empty one, so the index arithmetic elsewhere
        // never meets null.
        if(depts == null){
            depts = new ArrayList<>();
        }
        int itemSize;
        if(users!=null && users.size()>0){
            itemSize = depts.size()+users.size()+2;
        }else {
            itemSize = depts.size()+1;
            users=new ArrayList<User>();
        }
        return itemSize;
    }

    class AllCheckViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout clickLayout;
        private final IconTextView checkIcon;

        public AllCheckViewHolder(View itemView) {
            super(itemView);
            clickLayout = (RelativeLayout) itemView.findViewById(R.id.choose_person_all_check_rl);
            checkIcon = (IconTextView) itemView.findViewById(R.id.choose_person_all_check);
        }
    }

    /**
     * This holder has no fields and nothing is bound to it; the header row shows only what
     * item_choose_person_view inflates to.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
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

    class DeptViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final RelativeLayout clickLayout;

        public DeptViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.choose_dept_name);
            clickLayout = (RelativeLayout) itemView.findViewById(R.id.choose_dept);
        }
    }

    /**
     * which is an index into the user list.
     */
    public interface OnUserClickListener{
        void onUserClick(View v, int which);
    }
    /**
     * which is an index into the dept list.
     */
    public interface OnDeptEnterListener{
        void onDeptEnter(View v,int which);
    }
    /**
     * This is used only by the all-check row, where which is adapter position 0.
     */
    public interface DeptClickListener{
        void onDeptClick(View v, int which);
    }
}
