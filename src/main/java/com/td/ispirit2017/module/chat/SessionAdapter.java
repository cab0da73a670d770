/*
 * Fills each row of a RecyclerView chat session list from SessionManager's current sessions,
 * reading them by position at bind time. Person sessions look up the user in SessionManager's
 * cache first, then the database, and cache a database hit back. Group and discussion sessions
 * take their name from SessionManager.getGroup. Avatars load through Glide with the stored session
 * cookie and are cleared when a row is recycled. Each row's position is stored as the click
 * target's tag, which ItemClickListener turns back into item callbacks.
 */
package com.td.ispirit2017.module.chat;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.model.ChatSession;
import com.td.ispirit2017.model.entity.Group;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.module.main.MainActivity;
import com.td.ispirit2017.old.widgets.BadgeView;
import com.td.ispirit2017.storage.AvatarTransform;
import com.td.ispirit2017.util.ScreenUtils;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.TimeUtils;

public class SessionAdapter extends RecyclerView.Adapter<SessionAdapter.SessionViewHolder> {
    private static final String TAG = "c";
    private final ItemClickListener clickListener;
    private final LayoutInflater inflater;
    private Context context;

    @Override
    public void onViewRecycled(SessionViewHolder holder) {
        // Delegates so that pending Glide loads are cleared before the holder is reused.
        recycleHolder(holder);
    }

    SessionAdapter(Context context, ItemClickListener clickListener) {
        this.clickListener = clickListener;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }


    /**
     * Glide.clear cancels any pending avatar request for the view, so an old load cannot finish
     * into a row that now shows another session.
     */
    public void recycleHolder(SessionViewHolder holder) {
        if (holder != null)
            Glide.clear(holder.avatarView);
        super.onViewRecycled(holder);
    }
    @Override
    public SessionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView= inflater.inflate(R.layout.item_session_list_1, parent, false);

        return new SessionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SessionViewHolder holder, int position) {

        try {
            // The whole bind runs in one try block. An exception skips every later step, leaving
            // those views with whatever a previous bind put there.
            ChatSession session = SessionManager.getInstance().getSessions().get(position);
            short type = session.getSessionType();
            // Type 1 rows use the session's sort order value as the user key.
            if (type == 1) {
                User user = SessionManager.getInstance().getUser(session.getSortOrder());
                if (user == null) {
                    // On a cache miss this falls back to the database and caches the result, so
                    // the next bind of this user skips the query.
                    user = DbManager.getInstance().getUser(session.getSortOrder());
                    if (user != null)
                        SessionManager.getInstance().putUser(session.getSortOrder(), user);
                }

                // Without a user, the row shows an empty name and the default male avatar.
                if (user == null) {
                    holder.nameView.setText("");
                    holder.avatarView.setImageResource(R.mipmap.man_header);
                } else {
                holder.nameView.setText(user.getUser_name());

                String imgUrlTemp= (String) holder.avatarView.getTag(R.id.imageloader_uri);

                // Built from the stored network_ip, the avatar name, and
                // MainActivity.headerCacheTime as the r query value. Only the default branch below
                // loads it.
                final String imgUrl = SystemConfigPrefs.getString(BaseApplication.getAppContext(), "network_ip") +
                        "/inc/" +
                        "attach_old.php?ATTACHMENT_ID=avatar&ATTACHMENT_NAME=" +user.getUser_avatar()+
                        "&DIRECT_VIEW=1&"+"r=" + MainActivity.headerCacheTime;

                if(!TextUtils.isEmpty(user.getUser_avatar())) {
                    // An avatar value of "0" picks the bundled male image and "1" the female one.
                    // Any other non-empty value is fetched from the server.
                    switch (user.getUser_avatar()) {
                        case "0":
                            holder.avatarView.setImageResource(R.mipmap.man_header);
                            break;
                        case "1":
                            holder.avatarView.setImageResource(R.mipmap.women_header);
                            break;

                        default:
                            //设置加载头像
                            GlideUrl glideUrl = new GlideUrl(imgUrl,
                                    new LazyHeaders.Builder().addHeader("Cookie", "PHPSESSID=" + SystemConfigPrefs.getString(BaseApplication.getAppContext(), "psession")).build());

                            // The image is sized to 48dp in pixels on both sides, uses the male
                            // image as placeholder and error image, and is cached on disk as the
                            // source file. MainActivity.cacheSignature is the cache signature, so
                            // changing it makes Glide fetch the image again.
                            int headerWidth= ScreenUtils.dp2px(context,48.0F);
                            Glide.with(context).load(glideUrl)
                                    .override(headerWidth, headerWidth)
                                    .placeholder(R.mipmap.man_header)
                                    .error(R.mipmap.man_header)
                                    .signature(MainActivity.cacheSignature)
                                    .transform(new BitmapTransformation[]{new AvatarTransform(context)})
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(holder.avatarView);
                    }
                }else{
                    holder.avatarView.setImageResource(R.mipmap.man_header);
                }
                }


            } else if (type == 2) {
                holder.avatarView.setImageResource(R.mipmap.chat_group);
                // Group and discussion rows rebuild the session key from the type and sort order.
                // If getGroup returns null, the name call throws and the rest of the row is
                // skipped.
                String sessionKey = ChatKeys.buildSessionKey(type, session.getSortOrder());
                Group group = SessionManager.getInstance().getGroup(sessionKey);
                holder.nameView.setText(group.getGroup_name());
            } else if (type == 3) {
                holder.avatarView.setImageResource(R.mipmap.chat_disc);
                String sessionKey = ChatKeys.buildSessionKey(type, session.getSortOrder());
                Group group = SessionManager.getInstance().getGroup(sessionKey);
                holder.nameView.setText(group.getGroup_name());
            } else if (type == 4) {
                // Type 4 sets only the avatar, so the name view keeps its previous text.
                holder.avatarView.setImageResource(R.mipmap.chat_group);
            }
            
            // getDisplayTitle supplies the preview text, and getDisplayCount supplies the value
            // shown as relative time.
            holder.contentView.setText(formatContent(session.getDisplayTitle()));
            String time = TimeUtils.formatRelativeTime(session.getDisplayCount());
            holder.dateView.setText(time);
            holder.badgeView.setBadgeCount(session.getUnreadCount());
            // ItemClickListener reads this position tag back on click.
            holder.itemLayout.setTag(position);
            holder.itemLayout.setOnClickListener(clickListener);
            holder.itemLayout.setOnLongClickListener(clickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message markup becomes a short label. An image needs both [im] tags anywhere in the text,
     * while voice, location and file need the text to start and end with their tags, so
     * "[vm]x[/vm]" gives the voice label. Other text is parsed as HTML and returned as plain text,
     * with the legacy mode flag on API 24 and above. content must not be null.
     */
    private String formatContent(String content) {
        if (content.contains("[im]") && content.contains("[/im]"))
            return "[图片]";
        if (content.startsWith("[vm]") && content.endsWith("[/vm]"))
            return "[语音]";
        if (content.startsWith("[lm]") && content.endsWith("[/lm]"))
            return "[定位]";
        if (content.startsWith("[fm]") && content.endsWith("[/fm]"))
            return "[文件]";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY).toString();
        return Html.fromHtml(content).toString();
    }


    @Override
    public int getItemCount() {
        // Read from SessionManager on each call, so the count matches the list that
        // onBindViewHolder indexes.
        return SessionManager.getInstance().getSessions().size();
    }

    /**
     * Looks up the row's child views once per inflated layout.
     */
    class SessionViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView;
        private final TextView nameView;
        private final TextView contentView;
        private final TextView dateView;
        private final BadgeView badgeView;
        private final View itemLayout;

        public SessionViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.item_session_avator);
            nameView = (TextView) itemView.findViewById(R.id.item_session_name);
            contentView = (TextView) itemView.findViewById(R.id.item_session_content);
            dateView = (TextView) itemView.findViewById(R.id.item_session_date);
            badgeView = (BadgeView) itemView.findViewById(R.id.item_session_badge);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }

    /**
     * Subclasses receive the adapter position stored in the clicked view's tag. The cast requires
     * that tag to be an Integer, which onBindViewHolder sets on itemLayout.
     */
    public static abstract class ItemClickListener implements View.OnClickListener, View.OnLongClickListener {

        @Override
        public void onClick(View v) {
            onItemClick(v, (int) v.getTag());
        }

        @Override
        public boolean onLongClick(View v) {
            // The long-click result is passed through, so returning true consumes the event.
            return onItemLongClick(v, (int) v.getTag());
        }

        public abstract void onItemClick(View view, int position);

        public abstract boolean onItemLongClick(View view, int position);
    }
}
