/*
 * Shows the members of a discussion group in a RecyclerView as one circular name tile per id, and
 * turns an id of "-1" into an add button. Callers replace the member arrays with setData and the
 * mute state with setDisable, and each call redraws every row. A row shows the mute icon when its
 * id appears in the comma-separated disablePersons text. Taps go to the onDiscItemClick listener,
 * which receives either the member's id or an add request.
 */
package com.td.ispirit2017.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.old.widgets.CircleTextImageView;

/**
 * 讨论组成员适配器
 *
 */
public class DiscPersonAdapter extends RecyclerView.Adapter<DiscPersonAdapter.PersonHolder> {

    /**
     * Indexed in step with names; names may be shorter or null, and such rows get an empty label.
     */
    private String[] ids;
    private String[] names;
    /**
     * Comma-separated muted ids; onBindViewHolder rewrites this field in place with a leading and
     * a trailing comma.
     */
    private String disablePersons = "";
    private LayoutInflater inflater;
    private onDiscItemClick click;
    /**
     * A value of 1 means the whole group is muted.
     */
    private int isAllDisable;
    private int groupCreator;

    public DiscPersonAdapter(Context context, String[] ids, String[] names, String disablePersons, int isAllDisable, int groupCreator, onDiscItemClick click) {
        this.ids = ids;
        this.disablePersons = disablePersons;
        this.click = click;
        this.isAllDisable = isAllDisable;
        this.groupCreator = groupCreator;
        this.names = names;
        inflater = LayoutInflater.from(context);
    }

    public void setData(String[] ids, String[] names) {
        this.ids = ids;
        this.names = names;
        notifyDataSetChanged();
    }

    /**
     * 刷新禁言列表
     *
     * @param disablePersons
     */
    public void setDisable(String disablePersons, int isAllDisable) {
        this.disablePersons = disablePersons;
        this.isAllDisable = isAllDisable;
        notifyDataSetChanged();
    }

    @Override
    public PersonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonHolder(inflater.inflate(R.layout.item_disc_person, parent, false));
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(PersonHolder holder, int position) {

        try {
            // A null id throws here, and the catch at the end leaves the holder as it was last
            // bound.
            if (ids[position].equals("-1")) {
                // 是添加按钮
                holder.imgPerson.setVisibility(View.GONE);
                holder.imgAdd.setVisibility(View.VISIBLE);
                // The lambdas capture the bound position, which is why the RecyclerView lint
                // warning is suppressed; setData and setDisable rebind every row, so the captured
                // positions are refreshed.
                holder.imgAdd.setOnClickListener(v -> click.onAddClick());

                holder.imgDisable.setVisibility(View.GONE);
            } else {
                holder.imgPerson.setOnClickListener(v -> click.onPersonClick(ids[position]));
                holder.imgPerson.setVisibility(View.VISIBLE);
                holder.imgAdd.setVisibility(View.GONE);

                String name = names != null && position < names.length && names[position] != null ? names[position] : "";
                // Long names are cut to three characters, so "Alexander" shows as "Ale...".
                if (name.length() > 3) {
                    holder.imgPerson.setText(name.substring(0, 3) + "...");
                } else {
                    holder.imgPerson.setText(name);
                }

                // 如果全部禁言
                if (isAllDisable == 1) {
                    // Ids are compared as text, so a non-numeric id does not abort the bind; the
                    // per-person check afterwards decides the icon's final visibility either way.
                    if (!ids[position].equals(String.valueOf(groupCreator))) {
                        // 全部禁言时不显示禁言的按钮
                        holder.imgDisable.setVisibility(View.GONE);
                    } else {
                        holder.imgDisable.setVisibility(View.GONE);
                    }
                }

                // Wrapping the list in commas makes the check below match whole ids: "12,5"
                // becomes ",12,5,", which contains ",5," but not ",2,". An empty list becomes ",",
                // and a null list throws into the catch below.
                if (!disablePersons.startsWith(",")) {
                    disablePersons = "," + disablePersons;
                }

                if (!disablePersons.endsWith(",")) {
                    disablePersons += ",";
                }

                if (disablePersons.contains("," + ids[position] + ",")) {
                    holder.imgDisable.setVisibility(View.VISIBLE);
                } else {
                    holder.imgDisable.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty id array gives no rows.
        return ids != null && ids.length > 0 ? ids.length : 0;
    }

    public interface onDiscItemClick {

        void onPersonClick(String uid);

        void onAddClick();
    }

    public static class PersonHolder extends RecyclerView.ViewHolder {

        private final CircleTextImageView imgPerson;
        private final ImageView imgAdd;
        private final ImageView imgDisable;

        public PersonHolder(View itemView) {
            super(itemView);

            imgPerson = (CircleTextImageView) itemView.findViewById(R.id.item_disc_person);
            imgAdd = (ImageView) itemView.findViewById(R.id.disc_person_add);
            imgDisable = (ImageView) itemView.findViewById(R.id.item_disc_disable);
        }

    }
}
