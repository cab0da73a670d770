/*
 * Binds User rows of a single caller-given layout, each showing an avatar, the user name and the
 * parent part of the department path. Avatar handling matches the person row of
 * SearchResultAdapter. An empty avatar, "0", "1" or a value without "." gives a coloured badge
 * with the name. A value containing "." is loaded with Glide from the stored server address, with
 * the session sent as a cookie. When a User has no long department name, the path is read from
 * DbManager by department id and stored back on that User before the cut.
 */
package com.td.ispirit2017.module.organizational;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.chad.library.adapter.base.BaseViewHolder;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseRecyclerAdapter;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.module.main.MainActivity;
import com.td.ispirit2017.old.widgets.CircleTextImageView;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.util.List;

public class SearchUserResultAdapter extends BaseRecyclerAdapter {

    /**
     * The layout must contain choose_user_head, text_username and text_deptname, which convertUser
     * looks up on every bind.
     */
    SearchUserResultAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Each list element must be a User; other types fail with a ClassCastException.
        convertUser(baseViewHolder, (User) o);
    }

    protected void convertUser(BaseViewHolder helper, User item) {
        CircleTextImageView faceView = (CircleTextImageView) helper.getView(R.id.choose_user_head);
        // Cancel any image request still pending for this recycled view.
        Glide.clear(faceView);
        // The avatar is kept under a keyed tag, leaving the plain tag to Glide.
        faceView.setTag(R.id.choose_user_head, item.getUser_avatar());
        if (TextUtils.equals((CharSequence) faceView.getTag(R.id.choose_user_head), item.getUser_avatar())) {
            // Null or empty avatar, "0" and "1" all clear the image and show the user name on the
            // blue colour resource fill.
            if (TextUtils.isEmpty(item.getUser_avatar())) {
                faceView.setImageResource(0);
                faceView.setFillColor(mContext.getResources().getColor(R.color.blue));
                faceView.setText(item.getUser_name());
            } else {
                if ("0".equals(item.getUser_avatar())) {
                    faceView.setImageResource(0);
                    faceView.setFillColor(mContext.getResources().getColor(R.color.blue));
                    faceView.setText(item.getUser_name());
                } else if ("1".equals(item.getUser_avatar())) {
                    faceView.setImageResource(0);
                    faceView.setFillColor(mContext.getResources().getColor(R.color.blue));
                    faceView.setText(item.getUser_name());
                } else {
                    // Only an avatar containing a "." is treated as a server file name: "u12.jpg"
                    // builds a request, while "u12" falls through to the badge.
                    if (item.getUser_avatar().contains(".")) {//如果包含后缀名,重新加载网络图片
                        faceView.setImageResource(0);
                        faceView.setText(null);
                        faceView.setFillColor(0);
                        // The keyed tag is nulled during setup and set back to the avatar value
                        // after into() has queued the load.
                        faceView.setTag(R.id.choose_user_head, null);
                        // Avatar URL is the stored "network_ip", then attach_old.php with the file
                        // name, then headerCacheTime as r. The session goes in a PHPSESSID cookie.
                        GlideUrl glideUrl = new GlideUrl(SystemConfigPrefs.getString(mContext, "network_ip") + "/inc/attach_old.php?ATTACHMENT_ID=avatar&ATTACHMENT_NAME=" + item.getUser_avatar() + "&DIRECT_VIEW=1&r=" + MainActivity.headerCacheTime, new LazyHeaders.Builder()
                                .addHeader("Cookie", "PHPSESSID=" + SystemConfigPrefs.getString(mContext, "psession"))
                                .build());
                        Glide.with(mContext)
                                .load(glideUrl)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(MainActivity.cacheSignature)
                                .error(R.mipmap.man_header).skipMemoryCache(false)
                                .into(faceView);
                        faceView.setTag(R.id.choose_user_head, item.getUser_avatar());
                    } else {
                        // This badge uses a fixed ARGB fill literal in place of the blue colour
                        // resource.
                        faceView.setImageResource(0);
                        faceView.setFillColor(0xFF0000FF);
                        faceView.setText(item.getUser_name());
                    }
                }
            }
        }
        ((TextView)helper.getView(R.id.text_username)).setText(item.getUser_name());
        // A missing long dept name is looked up by dept id and written back onto the User, so
        // later binds skip the lookup. A path with no '/' shows as empty;
        // "HQ/Sales/East" shows "HQ/Sales".
        if(TextUtils.isEmpty(item.getLong_dept_name())){
            item.setLong_dept_name(DbManager.getInstance().getDeptPath(item.getDept_id()));
        }
        ((TextView)helper.getView(R.id.text_deptname)).setText(item.getLong_dept_name().substring(0, Math.max(0, item.getLong_dept_name().lastIndexOf("/"))));
    }
}
