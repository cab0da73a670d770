/*
 * Feeds an ExpandableListView of schedule entries grouped by day: each Schedule is a group row
 * showing its month and day, and the entries in its cal_content list are its child rows.
 * setSchedules swaps in a new list and redraws. Group rows label today, tomorrow and the day
 * after, and each row's add button reports its group position to an ItemClickListener through the
 * view tag. A group whose first entry has the content nodata is drawn as placeholder rows instead
 * of real entries.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.model.entity.Schedule;
import com.td.ispirit2017.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日程ExpandableListView的适配器
 */
public class ScheduleAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final ItemClickListener clickListener;
    /**
     * Today's date in yyyy-MM-dd, fixed when the adapter is built and compared as a string with
     * each group's cal_date.
     */
    private final String today;
    /**
     * Null until setSchedules is called; only getGroupCount checks for null, so the other methods
     * assume the list is set whenever the group count is above zero.
     */
    private List<Schedule> schedules = null;

    public void setSchedules(List<Schedule> schedules) {
        this.schedules = schedules;
        notifyDataSetChanged();
    }

    public ScheduleAdapter(Context context, ItemClickListener clickListener) {
        this.context = context;
        this.today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        this.clickListener = clickListener;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, so the list view asks for no rows before data
        // arrives.
        return schedules == null ? new ArrayList<>().size() : schedules.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the day's entry list, so a day holding only the nodata
        // entry shows one child.
        return schedules.get(groupPosition).getCal_content().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return schedules.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return schedules.get(groupPosition).getCal_content().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions: the group index for groups and the index within the group for
        // children.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        // A recycled row reuses the holder stored in its tag; a new row is inflated and tagged
        // once.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_schedule_group, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        String fullDate = schedules.get(groupPosition).getCal_date();// yyyy-MM-dd
        // The fixed offsets expect yyyy-MM-dd: characters 5-6 are the month and 8-9 the day, both
        // kept with their leading zeros.
        String month = fullDate.substring(5, 7);
        String day = fullDate.substring(8, 10);
        holder.month.setText(month);
        holder.day.setText(day);
        holder.newCalendar.setVisibility(View.VISIBLE);

        if (fullDate.equals(today)) {
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText("今天");
            // 今天的字体颜色是红色的
            holder.month.setTextColor(Color.RED);
            holder.day.setTextColor(Color.RED);
            holder.date.setTextColor(Color.RED);
        } else if (fullDate.equals(DateUtil.getDateAfterDays(1))) {
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText("明天");
            // 非今天的字体颜色是黑色的
            holder.month.setTextColor(Color.BLACK);
            holder.day.setTextColor(Color.BLACK);
            holder.date.setTextColor(Color.BLACK);
        } else if (fullDate.equals(DateUtil.getDateAfterDays(2))) {
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText("后天");
            // 非今天的字体颜色是黑色的
            holder.month.setTextColor(Color.BLACK);
            holder.day.setTextColor(Color.BLACK);
            holder.date.setTextColor(Color.BLACK);
        } else {
            // 非今天的字体颜色是黑色的
            holder.month.setTextColor(Color.BLACK);
            holder.day.setTextColor(Color.BLACK);
            holder.date.setTextColor(Color.BLACK);
            // Any other day hides the label. Every branch sets all three colors because a recycled
            // row may still be red from today.
            holder.date.setVisibility(View.GONE);
        }
        // The group position is written to the tag on each bind so a recycled button reports its
        // current group; ItemClickListener reads it back.
        holder.newCalendar.setOnClickListener(this.clickListener);
        holder.newCalendar.setTag(groupPosition);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_schedule_child, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        Schedule item = schedules.get(groupPosition);

        // Only the first entry is checked, so when it is nodata every child row of that day hides
        // time, content, icon and state and shows the placeholder text.
        if (item.getCal_content().get(0).getContent().equals("nodata")) {
            holder.noData.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.GONE);
            holder.content.setVisibility(View.GONE);
            holder.idIcon.setVisibility(View.GONE);
            holder.state.setVisibility(View.GONE);
        } else {
            holder.noData.setVisibility(View.GONE);
            holder.time.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.VISIBLE);
            holder.idIcon.setVisibility(View.VISIBLE);
            holder.state.setVisibility(View.VISIBLE);
            holder.content.setText(item.getCal_content().get(childPosition).getContent());
            // Time is shown as start-end, built from cal_time and end_time.
            holder.time.setText(item.getCal_content().get(childPosition).getCal_time()
                    + "-" + item.getCal_content().get(childPosition).getEnd_time());
            holder.state.setText(item.getCal_content().get(childPosition).getCal_level_desc());
            // A non-empty level color must be in a form Color.parseColor accepts, such as #RRGGBB,
            // or the call throws; without one the text is made fully transparent, since #00000000
            // has zero alpha.
            if (item.getCal_content().get(childPosition).getCal_level_color() != null &&
                    item.getCal_content().get(childPosition).getCal_level_color().length() > 0) {
                holder.state.setTextColor(Color.parseColor(item.getCal_content().get(childPosition).getCal_level_color()));
            } else {
                holder.state.setTextColor(Color.parseColor("#00000000"));
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Shared click handler for the add buttons: it reads the Integer group position stored as the
     * view tag and passes it to onItemClick, so it only works on views tagged by getGroupView.
     */
    public abstract static class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onItemClick(v, (Integer) v.getTag());
        }

        public abstract void onItemClick(View v, int position);
    }

    class GroupViewHolder {
        private final TextView month;
        private final TextView day;
        private final TextView date;
        private final IconTextView newCalendar;

        public GroupViewHolder(View view) {
            month = (TextView) view.findViewById(R.id.item_schedule_group_month);
            day = (TextView) view.findViewById(R.id.item_schedule_group_day);
            date = (TextView) view.findViewById(R.id.item_schedule_group_date);
            newCalendar = (IconTextView) view.findViewById(R.id.item_schedule_group_newcalendar);
        }
    }

    class ChildViewHolder {
        private final TextView content;
        private final TextView time;
        private final TextView state;
        private final TextView noData;
        private final IconTextView idIcon;

        public ChildViewHolder(View view) {
            content = (TextView) view.findViewById(R.id.item_schedule_child_content);
            time = (TextView) view.findViewById(R.id.item_schedule_child_time);
            state = (TextView) view.findViewById(R.id.item_schedule_child_state);
            noData = (TextView) view.findViewById(R.id.item_schedule_child_nodata);
            idIcon = (IconTextView) view.findViewById(R.id.item_schedule_child_id);
        }
    }
}
