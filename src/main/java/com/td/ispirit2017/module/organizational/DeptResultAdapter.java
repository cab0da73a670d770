/*
 * Renders the mixed rows of a department result list. The constructor maps item type 0 to a user
 * row, 4 to a department row and 5 to a back row. The base adapter calls convert for each visible
 * row, and convert passes the row to bindItem. A user row shows a round avatar, either the user's
 * name drawn on a blue fill or an image that Glide loads from the server, with the name and the
 * parent department path beneath it. A department row shows the short name and the parent path,
 * and a back row only changes its background colour by id.
 */
package com.td.ispirit2017.module.organizational;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.td.ispirit2017.R;
import com.td.ispirit2017.module.main.MainActivity;
import com.td.ispirit2017.old.widgets.CircleTextImageView;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.util.List;

public class DeptResultAdapter extends BaseMultiItemQuickAdapter<SearchResultItem, BaseViewHolder> {

    DeptResultAdapter(List<SearchResultItem> data) {
        super(data);
        // These codes must match the values SearchResultItem.getItemType returns, because the same
        // codes pick the case in bindItem.
        addItemType(0, R.layout.item_search_user);
        addItemType(4, R.layout.item_search_dept);
        addItemType(5, R.layout.item_search_back);

    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, SearchResultItem item) {
        switch (item.getItemType()) {
            case 0:
                CircleTextImageView head = (CircleTextImageView) holder.getView(R.id.choose_user_head);
                // Cancels any Glide load still pending on this recycled view, so a late image for
                // an earlier row cannot land in it.
                Glide.clear(head);
                head.setTag(R.id.choose_user_head, item.getUserAvatar());
                if (TextUtils.equals((String) head.getTag(R.id.choose_user_head), item.getUserAvatar())) {
                    // An empty, "0" or "1" avatar, or any value without a dot, gets no image: the
                    // view shows the user's name as text on a solid fill instead.
                    if (TextUtils.isEmpty(item.getUserAvatar())) {
                        head.setImageResource(0);
                        head.setFillColor(mContext.getResources().getColor(R.color.blue));
                        head.setText(item.getUserName());
                    } else if ("0".equals(item.getUserAvatar())) {
                        head.setImageResource(0);
                        head.setFillColor(mContext.getResources().getColor(R.color.blue));
                        head.setText(item.getUserName());
                    } else if ("1".equals(item.getUserAvatar())) {
                        head.setImageResource(0);
                        head.setFillColor(mContext.getResources().getColor(R.color.blue));
                        head.setText(item.getUserName());
                    } else if (item.getUserAvatar().contains(".")) {
                        // Text, fill and tag are cleared so only the loading placeholder shows;
                        // the tag is set back once the load is started.
                        head.setImageResource(0);
                        head.setText(null);
                        head.setFillColor(Color.TRANSPARENT);
                        head.setTag(R.id.choose_user_head, null);
                        // The address is built from the stored "network_ip" value, the avatar name
                        // and MainActivity.headerCacheTime, and the stored "psession" value is
                        // sent as a PHPSESSID cookie header.
                        GlideUrl glideUrl = new GlideUrl(SystemConfigPrefs.getString(mContext, "network_ip")
                                + "/inc/attach_old.php?ATTACHMENT_ID=avatar&ATTACHMENT_NAME=" + item.getUserAvatar() +
                                "&DIRECT_VIEW=1&r=" + MainActivity.headerCacheTime, new LazyHeaders.Builder()
                                .addHeader("Cookie", "PHPSESSID=" + SystemConfigPrefs.getString(mContext, "psession"))
                                .build());
                        // Results are cached on disk and in memory under
                        // MainActivity.cacheSignature, so a new signature makes Glide fetch the
                        // image again; man_header is shown if the load fails.
                        Glide.with(mContext).load(glideUrl)
                                .placeholder(R.mipmap.ic_launcher)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(MainActivity.cacheSignature)
                                .error(R.mipmap.man_header)
                                .skipMemoryCache(false)
                                .into(head);
                        head.setTag(R.id.choose_user_head, item.getUserAvatar());
                    } else {
                        head.setImageResource(0);
                        head.setFillColor(Color.BLUE);
                        head.setText(item.getUserName());
                    }
                }
                ((TextView) holder.getView(R.id.text_username)).setText(item.getUserName());
                ((TextView) holder.getView(R.id.text_deptname)).setText(item.getLongDeptName().substring(0, Math.max(0, item.getLongDeptName().lastIndexOf("/"))));
                break;
            // Both the department row here and the user row above show the long path without its
            // last segment: "A/B/C" shows "A/B". A path with no slash shows an empty string,
            // because lastIndexOf returns -1 and Math.max raises it to 0.
            case 4:
                ((TextView) holder.getView(R.id.text_deptname)).setText(item.getShortDeptName());
                ((TextView) holder.getView(R.id.text_long_deptname)).setText(item.getLongDeptName().substring(0, Math.max(0, item.getLongDeptName().lastIndexOf("/"))));
                break;
            case 5:
                // The back row uses the pressed highlight colour when its id is 0 and gray for any
                // other id.
                if (item.getId() == 0) {
                    holder.getView(R.id.go_back_search).setBackgroundResource(R.color.view_item_press_color);
                } else {
                    holder.getView(R.id.go_back_search).setBackgroundResource(R.color.gray);

                }

                break;
        }
    }
}
