/*
 * Lists departments, each row with its name and a check icon tinted R.color.blue when the Dept's
 * check flag is set and R.color.huise otherwise. The adapter keeps the list reference it was
 * given. Callers change check flags on those Dept objects and then notify the adapter to redraw.
 * Taps on a row go to OnDeptClickListener with the row's position at tap time.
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
import com.td.ispirit2017.model.entity.Dept;

import java.util.List;

public class ChooseDeptAdapter extends RecyclerView.Adapter {

    private final List<Dept> depts;
    private final LayoutInflater inflater;
    private final OnDeptClickListener listener;
    private final Context context;

    public ChooseDeptAdapter(List<Dept> depts, Context context, OnDeptClickListener listener) {

        // The list must be non-null: it is stored as given, and getItemCount calls size() on it.
        this.depts = depts;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDeptHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDeptHolder((DeptViewHolder) holder,position);
    }

    public DeptViewHolder createDeptHolder(ViewGroup parent, int viewType) {
        View deptView = inflater.inflate(R.layout.item_choose_dept, parent, false);
        return new DeptViewHolder(deptView);
    }

    public void bindDeptHolder(final DeptViewHolder holder, int position) {
        // Both colours are set on every bind because holders are reused across departments.
        if(depts.get(position).isCheck()){
            holder.checkIcon.setTextColor(context.getResources().getColor(R.color.blue));
        }else {
            holder.checkIcon.setTextColor(context.getResources().getColor(R.color.huise));
        }
        holder.nameText.setText(depts.get(position).getDept_name());
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it matches the row's current place even if
                // the list shifted after binding.
                listener.onDeptClick(v,holder.getAdapterPosition());
            }
        });
    }


    @Override
    public int getItemCount() {
        return depts.size();
    }

    class DeptViewHolder extends RecyclerView.ViewHolder {
        private final IconTextView checkIcon;
        private final TextView nameText;
        private final LinearLayout clickLayout;

        public DeptViewHolder(View itemView) {
            super(itemView);
            checkIcon = (IconTextView) itemView.findViewById(R.id.dept_check);
            nameText = (TextView) itemView.findViewById(R.id.dept_name);
            clickLayout = (LinearLayout) itemView.findViewById(R.id.item_choose_dept);
        }
    }

    public interface OnDeptClickListener{
        void onDeptClick(View v, int which);
    }
}
