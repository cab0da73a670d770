/*
 * Binds the mixed rows of a search result list, where each SearchResultItem picks one of five
 * layouts through its item type: 0 person, 1 group, 2 "more", 3 title and 4 department. The
 * constructor registers the type-to-layout pairs, and convert casts each element and hands it to
 * convertItem, which switches on the holder's view type and fills that layout's views. Person rows
 * choose between a remote avatar and a coloured badge with the name, based on the avatar string.
 * The avatar URL is built from the stored server address and session, and Glide loads it with
 * MainActivity's cache time and signature.
 */
package com.td.ispirit2017.module.organizational;

import android.text.TextUtils;
import android.widget.ImageView;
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

public class SearchResultAdapter extends BaseMultiItemQuickAdapter{

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every element of the list must be a SearchResultItem; anything else fails here with a
        // ClassCastException.
        convertItem(baseViewHolder, (SearchResultItem) o);
    }

    SearchResultAdapter(List data) {
        super(data);
        // These type numbers must match the values SearchResultItem.getItemType returns, since the
        // base adapter picks the layout to inflate from that value.
        addItemType(4, R.layout.item_search_dept);
        addItemType(0, R.layout.item_search_user);
        addItemType(2, R.layout.item_search_more);

        addItemType(3, R.layout.item_search_title);
        addItemType(1, R.layout.item_search_group);
    }

    protected void convertItem(BaseViewHolder helper, final SearchResultItem item) {
        switch (helper.getItemViewType()) {
            // The department line shows longDeptName cut at its last '/', e.g. "HQ/Sales/East"
            // shows "HQ/Sales". A name with no '/' shows as empty.
            case 0: // 人员
                CircleTextImageView faceView = (CircleTextImageView) helper.getView(R.id.choose_user_head);
                // The avatar is kept under a keyed tag so the view's own tag stays with the image
                // loader, and any load still pending for a recycled row is cleared first.
                Glide.clear(faceView);
                faceView.setTag(R.id.choose_user_head, item.getUserAvatar());
                if (TextUtils.equals((CharSequence) faceView.getTag(R.id.choose_user_head), item.getUserAvatar())) {
                    // An empty or null avatar, "0" and "1" all end the same way: no image, the
                    // blue colour resource as fill and the user name as badge text.
                    if (TextUtils.isEmpty(item.getUserAvatar())) {
                        faceView.setImageResource(0);
                        faceView.setFillColor(mContext.getResources().getColor(R.color.blue));
                        faceView.setText(item.getUserName());
                    } else {
                        if ("0".equals(item.getUserAvatar())) {
                            faceView.setImageResource(0);
                            faceView.setFillColor(mContext.getResources().getColor(R.color.blue));
                            faceView.setText(item.getUserName());
                        } else if ("1".equals(item.getUserAvatar())) {
                            faceView.setImageResource(0);
                            faceView.setFillColor(mContext.getResources().getColor(R.color.blue));
                            faceView.setText(item.getUserName());
                        } else {
                            // Only an avatar value containing a "." is treated as a file name and
                            // fetched from the server; a value such as "abc" drops to the plain
                            // badge below.
                            if (item.getUserAvatar().contains(".")) {//如果包含后缀名,重新加载网络图片
                                faceView.setImageResource(0);
                                faceView.setText(null);
                                faceView.setFillColor(0);
                                // The keyed tag is nulled while the request is set up and written
                                // back with the avatar value once into() has been called.
                                faceView.setTag(R.id.choose_user_head, null);
                                // The URL joins the stored "network_ip", attach_old.php and the
                                // raw avatar file name. MainActivity.headerCacheTime goes in as r,
                                // and the session id is sent as a PHPSESSID cookie header.
                                GlideUrl glideUrl = new GlideUrl(SystemConfigPrefs.getString(mContext, "network_ip") + "/inc/attach_old.php?ATTACHMENT_ID=avatar&ATTACHMENT_NAME=" + item.getUserAvatar() + "&DIRECT_VIEW=1&r=" + MainActivity.headerCacheTime, new LazyHeaders.Builder()
                                        .addHeader("Cookie", "PHPSESSID=" + SystemConfigPrefs.getString(mContext, "psession"))
                                        .build());
                                Glide.with(mContext)
                                        .load(glideUrl)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .signature(MainActivity.cacheSignature)
                                        .error(R.mipmap.man_header).skipMemoryCache(false)
                                        .into(faceView);
                                faceView.setTag(R.id.choose_user_head, item.getUserAvatar());
                            } else {
                                // A value with no "." clears the image and sets fill and text.
                                faceView.setImageResource(0);
                                // This fill is a fixed ARGB literal rather than the R.color.blue
                                // resource used by the other badge cases.
                                faceView.setFillColor(0xFF0000FF);
                                faceView.setText(item.getUserName());
                            }
                        }
                    }
                }
                ((TextView)helper.getView(R.id.text_username)).setText(item.getUserName());
                ((TextView)helper.getView(R.id.text_deptname)).setText(item.getLongDeptName().substring(0, Math.max(0, item.getLongDeptName().lastIndexOf("/"))));
                break;

            case 4: // 部门
                ((TextView)helper.getView(R.id.text_deptname)).setText(item.getShortDeptName());
                ((TextView)helper.getView(R.id.text_long_deptname)).setText(item.getLongDeptName().substring(0, Math.max(0, item.getLongDeptName().lastIndexOf("/"))));
                break;
            case 1: // 群组
                // Only groupType 2 gets the chat_group icon; 0, 1 or any other value shows
                // chat_disc.
                if(item.getGroupType() == 2){
                    ((ImageView)helper.getView(R.id.img_group_avater)).setImageResource(R.mipmap.chat_group);
                }else {
                    ((ImageView)helper.getView(R.id.img_group_avater)).setImageResource(R.mipmap.chat_disc);
                }
                ((TextView)helper.getView(R.id.text_group_name)).setText(item.getGroupName());
                break;
            case 3: // 标题
                ((TextView)helper.getView(R.id.text_search_type)).setText(item.getLayoutRes());
                break;
            case 2: // 更多
                ((TextView)helper.getView(R.id.item_search_more_xx)).setText(item.getLayoutRes());
                break;
            // An unknown view type leaves the row's views as they were.
            default:
                break;
        }
    }
}
