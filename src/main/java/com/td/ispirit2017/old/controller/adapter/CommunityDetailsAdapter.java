/*
 * Renders community posts and replies with a hand-written holder pattern. getView inflates a row
 * once, caches its child views in a ViewHolder stored as the view's tag, and on reuse only rebinds
 * the data. Each row gets the poster's name, the time, an avatar that Glide loads over the
 * network, and body text parsed as HTML. In that text, known emoji codes are swapped for img tags,
 * which the shared imageGetter turns into drawable resources. The context is used for inflating,
 * for reading the server address and session from SystemConfigPrefs, and for resource lookups.
 */
package com.td.ispirit2017.old.controller.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.td.ispirit2017.R;
import com.td.ispirit2017.model.entity.Community;
import com.td.ispirit2017.old.widgets.NoScrollGridView;
import com.td.ispirit2017.util.EmojiLookup;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.util.ArrayList;
import java.util.List;

// 动态一些相关信息
public class CommunityDetailsAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Kept as given; a null list yields zero rows through getCount.
     */
    private final List<Community> communities;

    public CommunityDetailsAdapter(Context context, List<Community> communities) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.communities = communities;
    }

    @Override
    public int getCount() {
        return communities == null ? 0 : communities.size();
    }

    @Override
    public Object getItem(int position) {
        return communities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row to reuse, so one is inflated with
        // attachToRoot false, leaving the list to attach it, and its child views are looked up
        // once.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_community_details,
                    parent, false);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avator);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.gridView);
            holder.contentText = (TextView) convertView.findViewById(R.id.content_text);
            holder.linkLayout = (LinearLayout) convertView.findViewById(R.id.link_layout);
            holder.createdAt = (TextView) convertView.findViewById(R.id.created_at);
            holder.upvoteCount = (TextView) convertView.findViewById(R.id.upvote_count);
            holder.commentCount = (TextView) convertView
                    .findViewById(R.id.comment_count);
            convertView.setTag(holder);
        } else {
            // On a recycled row, the cached holder is reused instead of calling findViewById
            // again.
            holder = (ViewHolder) convertView.getTag();
        }
        String content = null;

        // A reply gets the "回复@" prefix followed by the target and the text with no separator; for
        // example, target "X" and text "hi" give "回复@Xhi".
        if (communities.get(position).getModule().equals("reply")) {
            content = "回复@" + communities.get(position).getTo()
                    + communities.get(position).getText();
        } else {
            content = communities.get(position).getText();
        }
        String createdAt = communities.get(position).getCreated_at();
        String avatar = communities.get(position).getAvatar();
        String name = communities.get(position).getUser_name();
        // Avatar values "0" and "1" load nothing. Any other value is appended to the stored server
        // address, and the session is added as the P parameter; for example, network_ip "N",
        // avatar "/p?u=7" and session "S" give "N/p?u=7&P=S".
        switch (avatar) {
            case "0":
                break;
            case "1":
                break;
            default:
                String networkIp = SystemConfigPrefs.getString(context, "network_ip");
                String psession = SystemConfigPrefs.getString(context, "psession");
                Glide.with(context).load(networkIp + avatar + "&P=" + psession)
                        .placeholder(R.mipmap.avatar0).error(R.mipmap.avatar0).centerCrop().dontAnimate().into(holder.avatar);
                break;
        }
        holder.name.setText(name);
        // Emoji parsing runs only when the text has both brackets and does not contain an empty
        // "[]".
        if (content.contains("[") && content.contains("]")
                && !(content.contains("[]"))) {
            // 解析系统的表情
            ArrayList<String> iconList = EmojiLookup.getEmojiNames();
            ArrayList<?> urlList = EmojiLookup.getEmojiIcons();
            // The name and icon lists are parallel: every occurrence of the name at index i is
            // replaced by an img tag whose src is the icon entry at the same index.
            for (int i = 0; i < iconList.size(); i++) {
                if (content.contains(iconList.get(i))) {
                    content = content.replace(
                            iconList.get(i),
                            "<img src='" + urlList.get(i) + "'/>");
                }
            }
            // 解析新浪的表情
            if (content.contains("[sina") && content.contains("]")) {
                ArrayList<String> sinaIconList = EmojiLookup.getSinaEmojiNames();
                ArrayList<?> sinaUrlList = EmojiLookup.getSinaEmojiIcons();
                for (int i = 0; i < sinaIconList.size(); i++) {
                    if (content.contains(sinaIconList.get(i))) {
                        content = content.replace(
                                sinaIconList.get(i),
                                "<img src='" + sinaUrlList.get(i) + "'/>");
                    }
                }
            }

            String htmlString = "<html><body>" + content + "</body></html>";
            // Passing imageGetter turns each img src into an inline drawable; the plain branch
            // below passes no getter.
            holder.content.setText(Html.fromHtml(htmlString, imageGetter, null));
        } else {
            String htmlString = "<html><body>" + content + "</body></html>";
            holder.content.setText(Html.fromHtml(htmlString));
        }
        holder.createdAt.setText(createdAt);
        // Links and the image grid are hidden on every bind, so a recycled row never shows them.
        holder.linkLayout.setVisibility(View.GONE);
        holder.gridView.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Caches the child views of one inflated row; it is created only in getView's inflate branch
     * and read back through the row's tag.
     */
    private class ViewHolder {
        public ImageView avatar;
        public TextView name;
        private TextView content;
        private NoScrollGridView gridView;
        public TextView contentText;
        public LinearLayout linkLayout;
        public TextView createdAt;
        public TextView upvoteCount;
        public TextView commentCount;
    }

    /**
     * Turns an img src back into a drawable resource id. A src that is not a decimal integer or a
     * known resource id yields null. Bounds are set to the intrinsic size so the image shows inline.
     */
    private final Html.ImageGetter imageGetter = new Html.ImageGetter() {
        public Drawable getDrawable(String source) {
            Drawable d;
            try {
                int id = Integer.parseInt(source);
                // 根据id从资源文件中获取图片对象
                d = context.getResources().getDrawable(id);
            } catch (NumberFormatException | Resources.NotFoundException e) {
                return null;
            }
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        }
    };

}
