/*
 * Backs an ExpandableListView with two sections of Group entries under titles from groupTitles.
 * For child counts and lookups, group 0 shows firstList and any other group index shows
 * secondList. Expansion state lives in the adapter's own map: setExpanded writes it and isExpanded
 * reads it. That state, not the isExpanded argument the list passes in, drives the arrow icon in
 * group headers. Group and child rows reuse convertView, with their holders stored as view tags.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.model.entity.Group;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群组 / 讨论组 ExpandableListView 适配器
 */

public class GroupExpandableAdapter extends BaseExpandableListAdapter {

    private final List<Group> firstList;
    private final List<Group> secondList;
    /**
     * Its size sets the group count, so a third title would add a third group that also reads
     * secondList for its child count.
     */
    private final List<String> groupTitles;
    private final Context context;
    /**
     * Keyed by group index. A missing key means collapsed.
     */
    private Map<Integer, Boolean> expandedStates = new HashMap<>();

    public GroupExpandableAdapter(Context context, List<Group> firstList, List<Group> secondList, List<String> groupTitles) {
        this.context = context;
        this.firstList = firstList;
        this.secondList = secondList;
        this.groupTitles = groupTitles;
    }

    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every index other than 0 maps to secondList.
        return groupPosition == 0 ? firstList.size() : secondList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupPosition == 0 ? firstList.get(childPosition) : secondList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; for example, the first child of each group gets id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public boolean isExpanded(int groupPosition) {
        // A missing entry is mapped to false rather than unboxed, since unboxing null would throw.
        return expandedStates.get(groupPosition) == null ? false : expandedStates.get(groupPosition);
    }

    public void setExpanded(boolean expand, int groupPosition) {
        expandedStates.put(groupPosition, expand); //改变状态
        // The redraw lets getGroupView pick up the new arrow. Callers must call this alongside
        // expanding or collapsing the list, because nothing here listens to expand events.
        notifyDataSetChanged(); //通知adapter状态改变
    }

    /**
     * 大项视图配置
     *
     * @param groupPosition 索引
     * @param isExpanded    是否展开
     * @param convertView   item视图
     * @param parent        父布局
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder = null;
        // A null convertView means a fresh row, so the layout is inflated and a holder is attached
        // as its tag. Otherwise the tag from an earlier inflate is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.group_group, parent, false);
            groupHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        groupHolder.nameText.setText(groupTitles.get(groupPosition));
        // The arrow follows the adapter's map, not the isExpanded parameter.
        if (this.isExpanded(groupPosition)) {
            groupHolder.arrowIcon.setText(R.string.if_arrow_down);
        } else {
            groupHolder.arrowIcon.setText(R.string.if_arrow_right);
        }
        return convertView;
    }


    /**
     * 子项视图配置
     *
     * @param groupPosition 父索引
     * @param childPosition 子索引
     * @param isLastChild   是否为末尾子项
     * @param convertView   子项视图
     * @param parent        父布局
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.group_item, parent, false);
            childHolder = new ChildViewHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // Group 1 reads secondList with the chat_disc avatar, and every other index reads
        // firstList with the chat_group avatar. If the index is past the list's end, the update is
        // skipped and the reused view keeps its previous avatar and name.
        if (groupPosition == 1) {
            if (childPosition < secondList.size()) {
                childHolder.avatarView.setImageResource(R.mipmap.chat_disc);
                childHolder.nameText.setText(secondList.get(childPosition).getGroup_name());
            }
        } else {
            if (childPosition < firstList.size()) {
                childHolder.avatarView.setImageResource(R.mipmap.chat_group);
                childHolder.nameText.setText(firstList.get(childPosition).getGroup_name());
            }
        }
        return convertView;
    }

    /**
     * 子项可以被选中
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 总项ViewHolder 内部类
     */
    class GroupViewHolder {
        // 分组名称
        private final TextView nameText;
        // 菜单展开图标
        private final IconTextView arrowIcon;

        public GroupViewHolder(View itemView) {
            nameText = (TextView) itemView.findViewById(R.id.group_group_tvname); //分组名称
            arrowIcon = (IconTextView) itemView.findViewById(R.id.item_grou_jian); //菜单展开图标
        }
    }

    /**
     * 子项ViewHolder 内部类
     */
    class ChildViewHolder {
        // 头像
        private final ImageView avatarView;
        // 群组名称
        private final TextView nameText;
        // 子项
        private final RelativeLayout rowLayout;

        public ChildViewHolder(View itemView) {
            avatarView = (ImageView) itemView.findViewById(R.id.item_group_child_avator); //头像
            nameText = (TextView) itemView.findViewById(R.id.item_group_child_name); //名称
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.item_group_child); //子项
        }
    }
}
