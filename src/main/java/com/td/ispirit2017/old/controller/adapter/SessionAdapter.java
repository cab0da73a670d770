package com.td.ispirit2017.old.controller.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.chat.ChatDataCore;
import com.td.ispirit2017.chat.GroupDataCore;
import com.td.ispirit2017.chat.chat_utils.EmotionUtils;
import com.td.ispirit2017.db.DBManager;
import com.td.ispirit2017.im.entity.IMMessageEntity;
import com.td.ispirit2017.model.entity.SessionListBean;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.module.MainActivity;
import com.td.ispirit2017.old.widgets.BadgeView;
import com.td.ispirit2017.util.FormatCurrentData;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the session list rows; binding can also fill in a session's missing preview from the chat
 * caches and write it back to the database.
 */
public class SessionAdapter extends RecyclerView.Adapter<SessionAdapter.ViewHolder> {

    private List<SessionListBean> sessionList;

    private final LayoutInflater mInflater;
    private final onItemclick listener;
    private final Context context;

    /**
     * Server address and session id are read once in the constructor and reused for every avatar
     * request.
     */
    private String url, psession;

    /**
     * Swaps in a new list and rebinds every row, which also refreshes the position tags used by
     * the click listener.
     */
    public void setSessionList(List<SessionListBean> sessionList) {
        this.sessionList = sessionList;
        SessionAdapter.this.notifyDataSetChanged();
    }

    public SessionAdapter(Context context, List<SessionListBean> sessionList, onItemclick listener) {
        this.listener = listener;
        // A null list becomes empty so that getItemCount and binding never dereference null.
        if (sessionList == null)
            sessionList = new ArrayList<>(0);
        this.sessionList = sessionList;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        if (TextUtils.isEmpty(url))
            url = SystemConfigPrefs.getString(context, "network_ip");
        if (TextUtils.isEmpty(psession))
            psession = SystemConfigPrefs.getString(context, "psession");
    }

    private static final String TAG = SessionAdapter.class.getSimpleName();

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_session_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        SessionListBean bean = sessionList.get(position);
        if ("user".equals(bean.getType())) {
            holder.tvName.setText(bean.getUser_name());
        } else {
            holder.tvName.setText(bean.getGroup_name());
        }

        // A zero or negative count hides the badge. At 99 or more it is capped, so 150 shows "99+"
        // and 5 shows "5".
        if (bean.getUnread_count() <= 0) {
            holder.tvUnRead.setVisibility(View.GONE);
        } else {
            holder.tvUnRead.setVisibility(View.VISIBLE);
            if (bean.getUnread_count() >= 99)
                holder.tvUnRead.setBadgeCount("99+");
            else
                holder.tvUnRead.setBadgeCount("" + bean.getUnread_count());
        }
        // Any failure while filling in the preview is logged, and the row still binds with
        // whatever content the bean already has.
        try {
            int size;
            IMMessageEntity msgEntity;
            // Without stored content, take the last cached message and persist it to the session
            if (TextUtils.isEmpty(bean.getContent())) {
                // The cache key depends on the type: "history_" plus uid for users, and "IM_",
                // "DISC_" or "DEPT_" plus group_id for groups. The last entry is used, and the
                // database row keeps its current unread count.
                if ("user".equals(bean.getType())) {
                    size = ChatDataCore.getInstance().getTopicDatas("history_" + bean.getUid()).size();
                    if (size > 0) {
                        msgEntity = (IMMessageEntity) ChatDataCore.getInstance().getTopicDatas("history_" + bean.getUid()).get(size - 1);
                        bean.setContent(msgEntity.getContent());
                        bean.setTimestamps(msgEntity.getSendTime());
                        DBManager.getInstance().updateSession("user", bean.getUid(), msgEntity.getContent(), msgEntity.getSendTime(), bean.getUnread_count());
                    }
                } else if ("im".equals(bean.getType())) {
                    size = GroupDataCore.getInstance().getGroupData("IM_" + bean.getGroup_id()).size();
                    if (size > 0) {
                        msgEntity = (IMMessageEntity) GroupDataCore.getInstance().getGroupData("IM_" + bean.getGroup_id()).get(size - 1);
                        bean.setContent(msgEntity.getContent());
                        bean.setTimestamps(msgEntity.getSendTime());
                        DBManager.getInstance().updateSession("im", bean.getGroup_id(), msgEntity.getContent(), msgEntity.getSendTime(), bean.getUnread_count());
                    }
                } else if ("disc".equals(bean.getType())) {
                    size = GroupDataCore.getInstance().getGroupData("DISC_" + bean.getGroup_id()).size();
                    if (size > 0) {
                        msgEntity = (IMMessageEntity) GroupDataCore.getInstance().getGroupData("DISC_" + bean.getGroup_id()).get(size - 1);
                        bean.setContent(msgEntity.getContent());
                        bean.setTimestamps(msgEntity.getSendTime());
                        DBManager.getInstance().updateSession("disc", bean.getGroup_id(), msgEntity.getContent(), msgEntity.getSendTime(), bean.getUnread_count());
                    }
                } else if ("dept".equals(bean.getType())) {
                    size = GroupDataCore.getInstance().getGroupData("DEPT_" + bean.getGroup_id()).size();
                    if (size > 0) {
                        msgEntity = (IMMessageEntity) GroupDataCore.getInstance().getGroupData("DEPT_" + bean.getGroup_id()).get(size - 1);
                        bean.setContent(msgEntity.getContent());
                        bean.setTimestamps(msgEntity.getSendTime());
                        DBManager.getInstance().updateSession("dept", bean.getGroup_id(), msgEntity.getContent(), msgEntity.getSendTime(), bean.getUnread_count());
                    }
                }
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
        if (!TextUtils.isEmpty(bean.getContent())) {
            try {
                // Content wrapped whole in one of these tag pairs shows a fixed label instead of
                // its markup. Tagged content embedded elsewhere is only recognised for [im].
                if (bean.getContent().startsWith("[im]") && bean.getContent().endsWith("[/im]")) {
                    holder.tvContent.setText("[\u56fe\u7247]");
                } else if (bean.getContent().startsWith("[vm]") && bean.getContent().endsWith("[/vm]")) {
                    holder.tvContent.setText("[\u8bed\u97f3]");
                } else if (bean.getContent().startsWith("[lm]") && bean.getContent().endsWith("[/lm]")) {
                    holder.tvContent.setText("[\u5b9a\u4f4d]");
                } else if (bean.getContent().startsWith("[fm]") && bean.getContent().endsWith("[/fm]")) {
                    holder.tvContent.setText("[\u6587\u4ef6]");
                } else if (bean.getContent().contains("[im]") && bean.getContent().contains("[/im]")) {
                    holder.tvContent.setText("[\u56fe\u7247]");
                } else {
                    // Other content is stripped of HTML and then passed through emotion
                    // substitution.
                    holder.tvContent.setText(EmotionUtils.getInstance(context).getEmotionContent(Html.fromHtml(bean.getContent() == null ? "" : bean.getContent()).toString()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.tvContent.setText("");
        }
        // An empty timestamp clears the field so a recycled row does not keep an old time.
        if (!TextUtils.isEmpty(bean.getTimestamps())) {
            holder.tvSendTime.setText(FormatCurrentData.getTimeRange(bean.getTimestamps()));
        } else {
            holder.tvSendTime.setText("");
        }
        // The tag is the position at bind time. onItemclick reads it back as an int, so it must be
        // set on every bind.
        holder.rlItem.setOnClickListener(listener);
        holder.rlItem.setOnLongClickListener(listener);
        holder.rlItem.setTag(position);
        // Only user sessions load a per-person avatar. Group types get fixed icons, and unknown
        // types get a default image.
        if ("user".equals(bean.getType())) {
            personHeader(bean.getUid(), bean, holder.avator);
        } else if ("disc".equals(bean.getType())) {
            holder.avator.setImageResource(R.mipmap.chat_disc);
        } else if ("im".equals(bean.getType())) {
            holder.avator.setImageResource(R.mipmap.chat_group);
        } else if ("dept".equals(bean.getType())) {
            holder.avator.setImageResource(R.mipmap.chat_group);
        } else {
            holder.avator.setImageResource(R.mipmap.image_load);
        }

    }

    /**
     * Loads a user's avatar. An unknown user or an empty avatar value gets the default male
     * header.
     */
    private void personHeader(int userid, SessionListBean bean, ImageView img) {
        User user = DBManager.getInstance().findUserById(userid);
        if (user != null && !TextUtils.isEmpty(user.getUser_avatar())) {
            try {
                // A value containing "." is treated as a server file name and fetched with the
                // stored session id sent as a cookie.
                if (user.getUser_avatar().contains(".")) {
                    String cookie = "PHPSESSID=" + psession;
                    // MainActivity.cacheTime is part of the URL and stringSignature is part of the
                    // cache key, so changing either makes Glide fetch again instead of using the
                    // disk cache.
                    String url1 = url + "/inc/attach_old.php?ATTACHMENT_ID=avatar&ATTACHMENT_NAME=" + user.getUser_avatar() + "&DIRECT_VIEW=1&r=" + MainActivity.cacheTime;
                    GlideUrl glideUrl = new GlideUrl(url1, new LazyHeaders.Builder()
                            .addHeader("Cookie", cookie)
                            .build());
                    // The application context keeps the load from being tied to an activity's
                    // lifecycle.
                    Glide.with(BaseApplication.getContext()).load(glideUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .signature(MainActivity.stringSignature)
                            .error(R.mipmap.man_header)
                            .placeholder(R.mipmap.man_header)
                            .skipMemoryCache(false)
                            .into(img);
                } else if ("0".equals(user.getUser_avatar())) {
                    img.setImageResource(R.mipmap.man_header);
                } else if ("1".equals(user.getUser_avatar())) {
                    img.setImageResource(R.mipmap.women_header);
                } else {
                    img.setImageResource(R.mipmap.women_header);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            img.setImageResource(R.mipmap.man_header);
        }
    }

    @Override
    public int getItemCount() {
        return sessionList.size();
    }

    /**
     * Holds the views of item_session_list so they are looked up only once per row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout rlItem;
        private final ImageView avator;
        private final TextView tvName;
        private final TextView tvContent;
        private final TextView tvSendTime;
        private final BadgeView tvUnRead;

        public ViewHolder(View itemView) {
            super(itemView);
            avator = (ImageView) itemView.findViewById(R.id.fm_session_header_photo);
            tvName = (TextView) itemView.findViewById(R.id.fm_session_name);
            tvContent = (TextView) itemView.findViewById(R.id.fm_session_content);
            tvSendTime = (TextView) itemView.findViewById(R.id.fm_session_send_time);
            tvUnRead = (BadgeView) itemView.findViewById(R.id.fm_session_unread);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.fm_session_item);
        }
    }

    /**
     * Turns view clicks into position callbacks using the tag set in onBindViewHolder.
     */
    public static abstract class onItemclick implements View.OnClickListener, View.OnLongClickListener {
        @Override
        public void onClick(View v) {
            // Unboxing the tag throws if the view was never tagged.
            int position = (int) v.getTag();
            onitemClick(v, position);
        }

        @Override
        public boolean onLongClick(View v) {
            int position = (int) v.getTag();
            // Returning true consumes the long press.
            return onlongClick(v, position);
        }

        public abstract void onitemClick(View v, int Position);

        public abstract boolean onlongClick(View v, int Position);
    }
}
