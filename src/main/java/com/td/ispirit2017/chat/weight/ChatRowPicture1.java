package com.td.ispirit2017.chat.weight;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import c.e;

import com.bumptech.glide.i_2;
import com.td.ispirit2017.R;
import com.td.ispirit2017.b.ImConfig;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.c.ChatMessageDao;
import com.td.ispirit2017.chat.a.ImageSize;
import com.td.ispirit2017.e.b.ChatMessage;
import com.td.ispirit2017.util.ScreenUtils;
import com.td.ispirit2017.util.ImagePreviewHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片消息row
 */
public class ChatRowPicture1 extends ChatRow {
    /**
     * Image message row. It downloads the attachment on first bind, then shows the stored local
     * file.
     */
    private ImageView pictureView;

    protected ChatRowPicture1(Context context, ChatMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void inflateView() {
        inflater.inflate(chatMessage.getDirection() == ChatMessage.Direction.RECEIVE ? R.layout.item_chat_received_picture : R.layout.item_chat_sent_picture, this);

    }

    @Override
    protected void findViews() {
        pictureView = (ImageView) findViewById(R.id.item_chat_content_pic);
    }

    @Override
    protected void bindData() {
        try {
            //设置SIZE
            resizeImage(1024, 500);
            if (TextUtils.isEmpty(chatMessage.getLocalPath())) {
                Map<String, String> params = new HashMap<>();
                // The status is set in memory only. It reaches the database only through the
                // update after a successful download.
                chatMessage.setStatus((short) 3);    //设置下载状态
                String content = chatMessage.getContent();
                content = content.replace("[im]", "");
                content = content.replace("[/im]", "");
                // After the tags are stripped, content is "id|name". For example,
                // "[im]123|a.jpg[/im]" gives ["123", "a.jpg"]. Content without '|' throws and is
                // caught below, and the row then stays unloaded.
                String[] file = content.split("\\|");
                params.put("ATTACHMENT_ID", file[0]);
                params.put("ATTACHMENT_NAME", file[1]);
                params.put("P", sessionId);
                com.d.a.a.a_2.e().a(params).a(baseUrl + "/ispirit/im/down.php").a().b(
                        new PictureDownloadCallback(ImConfig.DOWNLOAD_DIR, localFileName(file[1])));
            } else {
                Activity activity = (Activity) context;
                // isDestroyed exists from API 17 (JELLY_BEAN_MR1), so older devices skip loading.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context != null && !activity.isDestroyed()) {
                    i_2.b(context).a(chatMessage.getLocalPath()).a().b(R.mipmap.image_load).a(pictureView);
                }
            }
        } catch (Exception e) {
            com.b.a.a.a.a.a.a_2.a(e);
        }
    }

    /**
     * Keeps only the part after the last '/' or '\', so the file stays inside DOWNLOAD_DIR. "."
     * and ".." become "_" and "__". For example, "../x/a.jpg" becomes "a.jpg".
     */
    private static String localFileName(String name) {
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (base.equals(".") || base.equals("..")) {
            base = base.replace('.', '_');
        }
        return base;
    }

    @Override
    protected void onItemClick(View view) {
        ImagePreviewHelper.getInstance().preview(context, 0, new String[]{chatMessage.getLocalPath()});
    }

    /**
     * 设置图片size
     *
     * @param width  图片宽度
     * @param height 图片高度
     */
    private void resizeImage(int width, int height) {
        ImageSize size = new ImageSize();
        //默认最大200
        int maxImageWidth = ScreenUtils.dp2px(context, 200);
        int maxImageHeight = ScreenUtils.dp2px(context, 200);
        //默认最小75
        int minImageWidth = ScreenUtils.dp2px(context, 75);
        int minImageHeight = ScreenUtils.dp2px(context, 75);

        if (width <= 0 && height <= 0) {
            size.setWidth(maxImageWidth);
            size.setHeight(minImageHeight);
        } else {
            // Integer division compares how many max-sizes fit. At density 2, max is 400px and min
            // is 150px. For 1024x500, 2 > 1 picks the width branch, which gives 400 x
            // (500*400/1024) = 400x195.
            if ((width / maxImageWidth) > (height / maxImageHeight)) {
                //如果宽度大于高度
                if (width >= maxImageWidth) {
                    //大于最大尺寸则scale后为最大尺寸
                    size.setWidth(maxImageWidth);
                    size.setHeight(height * maxImageWidth / width);
                } else {
                    size.setWidth(width);
                    size.setHeight(height);
                }
                if (height < minImageHeight) {
                    //高度小于规定最小尺寸则为最小尺寸
                    size.setHeight(minImageHeight);
                    width = width * minImageHeight / height;
                    if (width > maxImageWidth) {
                        //大于最大尺寸则为最大尺寸
                        size.setWidth(maxImageWidth);
                    } else {
                        //小于最大尺寸则保持scale后尺寸
                        size.setWidth(width);
                    }
                }
            } else {
                //如果高度大于宽度
                if (height >= maxImageHeight) {
                    //大于最大尺寸则scale后为最大尺寸
                    size.setHeight(maxImageHeight);
                    size.setWidth(width * maxImageHeight / height);
                } else {
                    size.setHeight(height);
                    size.setWidth(width);
                }
                if (width < minImageWidth) {
                    //宽度小于规定最小尺寸则为最小尺寸
                    size.setWidth(minImageWidth);
                    height = height * minImageWidth / width;
                    if (height > maxImageHeight) {
                        //大于最大尺寸则为最大尺寸
                        size.setHeight(maxImageHeight);
                    } else {
                        //小于最大尺寸则保持scale后尺寸
                        size.setHeight(height);
                    }
                }
            }
        }

        ViewGroup.LayoutParams layoutParams = pictureView.getLayoutParams();
        layoutParams.width = size.getWidth();
        layoutParams.height = size.getHeight();
        //设置为固定大小
    }

    /**
     * 回调
     */
    public class PictureDownloadCallback extends com.d.a.a.b.b_2 {
        PictureDownloadCallback(String destFileDir, String destFileName) {
            super(destFileDir, destFileName);
        }

        @Override
        public void a(e call, Exception e, int i) {

        }

        @Override
        public void a(File response, int id) {
            // The path is persisted so later binds load from disk instead of downloading again.
            chatMessage.setLocalPath(response.getAbsolutePath());
            ChatMessageDao.getInstance().update(chatMessage);
            Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context != null && !activity.isDestroyed()) {
                i_2.b(BaseApplication.a()).a(chatMessage.getLocalPath()).a().b(R.mipmap.image_load).a(pictureView);
            }
        }
    }

}
