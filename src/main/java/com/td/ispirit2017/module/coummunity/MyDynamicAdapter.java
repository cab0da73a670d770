/*
 * Binds each community post row: avatar, name, linkified text, date, comment and upvote counts,
 * the upvote icon, and an image grid whose cells open a preview. The comment and upvote views are
 * registered as child clicks, so the hosting fragment handles those taps. Any exception while
 * binding is printed, and the row stays as far as it got.
 */
package com.td.ispirit2017.module.coummunity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseRecyclerAdapter;
import com.td.ispirit2017.model.entity.Community;
import com.td.ispirit2017.model.entity.ImgInfo;
import com.td.ispirit2017.module.previewimage.PreViewImageActivity;
import com.td.ispirit2017.old.controller.adapter.MyGridAdapter;
import com.td.ispirit2017.old.widgets.CircleImageView;
import com.td.ispirit2017.old.widgets.NoScrollGridView;
import com.td.ispirit2017.old.widgets.community.StretchyTextView;
import com.td.ispirit2017.old.widgets.community.TextLinkifier;
import com.td.ispirit2017.util.GridViewHeightUtils;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.util.ArrayList;
import java.util.List;

public class MyDynamicAdapter extends BaseRecyclerAdapter {
    /**
     * Used for image loading, preference reads, grid adapters and starting the preview; the
     * fragments pass their activity.
     */
    private Context context;

    public MyDynamicAdapter(@LayoutRes int layoutResID, @Nullable List<Community> data, Context context) {
        super(layoutResID, data);
        this.context = context;
    }

    /**
     * Casts each item to Community, so the data list must hold only Community objects.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCommunity(helper, (Community) item);
    }

    protected void bindCommunity(BaseViewHolder holder, Community item) {
        try {
            String content = item.getText();
            String date = item.getCreated_at();
            String username = item.getUser_name();
            Integer commentCount = item.getComments_count();
            Integer upvoteCount = item.getUpvote_count();
            // Any flag other than "1", including an empty string, shows the not-upvoted icon; both
            // branches set the icon, so a recycled row gets the icon for its own post.
            if (!item.getIs_upvote().equals("1")) {
                ((ImageView) holder.getView(R.id.item_community_upvote)).setImageResource(R.mipmap.market_icon_dislike);
            } else {
                ((ImageView) holder.getView(R.id.item_community_upvote)).setImageResource(R.mipmap.market_icon_liked);
            }
            // Registering these ids sends taps on the comment and upvote views to the fragment's
            // onItemChildClick instead of onItemClick.
            holder.addOnClickListener(R.id.item_community_comment)
                    .addOnClickListener(R.id.item_community_upvote);
            // 处理Gridview图像显示
            ArrayList<ImgInfo> imgInfo = item.getImgInfoList();
            // One thumbnail URL per image, so three images give a three-element array for the
            // grid.
            String[] urls = new String[imgInfo.size()];
            for (int j = 0; j < imgInfo.size(); j++) {
                urls[j] = imgInfo.get(j).getThumb();
            }
            // Avatars of 10 characters or fewer are not loaded.
            if (item.getAvatar().length() > 10) {
                String suffix = "";
                // Everything from the last "&r=" on is cut off. A path starting with /static only
                // gets the stored network_ip value in front; any other path also gets "&P=" and
                // the stored psession value added at the end.
                if (item.getAvatar().lastIndexOf("&r=") == -1) {
                    suffix = item.getAvatar();
                } else {
                    suffix = item.getAvatar().substring(0, item.getAvatar().lastIndexOf("&r="));
                }
                if (suffix.startsWith("/static")) {
                    suffix = SystemConfigPrefs.getString(context, "network_ip") + suffix;
                } else {
                    suffix = SystemConfigPrefs.getString(context, "network_ip") + suffix + "&P=" + SystemConfigPrefs.getString(context, "psession");
                }
                // Glide loads the built URL into the round avatar view.
                Glide.with(context).load(suffix).into((CircleImageView) holder.getView(R.id.item_community_avator));
            }
            ((TextView) holder.getView(R.id.item_community_name)).setText(username); //设置用户名
            // Either way, non-empty content is linkified into the stretchy text view, and the view
            // is hidden when the content is empty.
            if (content.contains("[") && content.contains("]") && !content.contains("[]")) {
                if (!TextUtils.isEmpty(content))
                    ((StretchyTextView) holder.getView(R.id.item_community_content))
                            .setContent(TextLinkifier.linkify(content, context));
                holder.getView(R.id.item_community_content).setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(content))
                    ((StretchyTextView) holder.getView(R.id.item_community_content))
                            .setContent(TextLinkifier.linkify(content, context));
                holder.getView(R.id.item_community_content).setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            }
            ((TextView) holder.getView(R.id.item_community_created_at)).setText(date);

            ((TextView) holder.getView(R.id.item_comment_count)).setText("(" + commentCount + ")");
            ((TextView) holder.getView(R.id.item_community_upvote_count)).setText("(" + upvoteCount + ")");
            // Posts with images show the grid, which gets its height fitted to its items because
            // it does not scroll; posts without images hide it.
            if (urls.length > 0) {
                holder.getView(R.id.item_community_gridView).setVisibility(View.VISIBLE);
                ((NoScrollGridView) holder.getView(R.id.item_community_gridView)).setAdapter(new MyGridAdapter(urls, context));
                GridViewHeightUtils.fitHeightToItems((GridView) holder.getView(R.id.item_community_gridView));
                ((NoScrollGridView) holder.getView(R.id.item_community_gridView)).setOnItemClickListener((parent, view1, position, id) -> {
                    // A tapped cell opens the preview at that cell's index.
                    openImagePreview(item, parent, view1, position, id);
                });
            } else {
                holder.getView(R.id.item_community_gridView).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the thumbnail URLs from the item, then starts the preview with the tapped position
     * and the full URL array.
     */
    private void openImagePreview(Community item, AdapterView<?> parent, View view, int position, long id) {
        String[] imgUrls = new String[item.getImgInfoList().size()];
        for (int i = 0; i < imgUrls.length; i++) {
            imgUrls[i] = item.getImgInfoList().get(i).getThumb();
        }
        Intent intent = new Intent(context, PreViewImageActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("urls", imgUrls);
        context.startActivity(intent);
    }
}
