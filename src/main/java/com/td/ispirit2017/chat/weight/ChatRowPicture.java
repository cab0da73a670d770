/*
 * Shows a picture chat message as one row. It picks the sent or received layout by message
 * direction, sizes the image view, and loads the picture with Glide from the message subject. An
 * empty subject means the picture is not known yet. In that case the attachment named in the
 * content is downloaded from the server's down.php endpoint into the photo directory, and the
 * saved path is written back into the subject and DbManager before it is shown. bindContent and
 * resizeImage both use pictureView, so findSubViews must have set it first.
 */
package com.td.ispirit2017.chat.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import okhttp3.Call;

import com.bumptech.glide.Glide;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.chat.emoticon.EmoticonItem;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.model.ChatMessage;
import com.td.ispirit2017.module.previewimage.PreViewImageActivity;
import com.td.ispirit2017.util.ScreenUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

public class ChatRowPicture extends ChatRow{
    /**
     * Found in findSubViews. Its layout params are resized in resizeImage, and it is filled by
     * Glide both in bindContent and from the download callback.
     */
    private ImageView pictureView;

    protected ChatRowPicture(Context context, ChatMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void inflateLayout() {
        // RECEIVE selects the received layout; every other direction uses the sent layout.
        inflater.inflate(message.getDirection() == ChatMessage.Direction.RECEIVE ?
                R.layout.item_chat_received_picture : R.layout.item_chat_sent_picture, this);
    }

    @Override
    protected void findSubViews() {
        pictureView = (ImageView) findViewById(R.id.item_chat_content_pic);
    }

    @Override
    protected void bindContent() {
        try {
            // A fixed 1024x500 box is passed. On a screen where 200dp is 400px, 1024/400 = 2 beats
            // 500/400 = 1, so the wide branch applies. The width is capped at 400 and the height
            // becomes 400*500/1024 = 195.
            resizeImage(1024, 500);
            if (message.getDirection() == ChatMessage.Direction.SEND) {
                updateReadStatus();
            }
            // An empty subject means the picture is neither cached nor addressable, so it is
            // fetched first. The else branch loads the subject directly.
            if (TextUtils.isEmpty(message.getSubject())) {
                Map<String,String> map=new HashMap<>();
                message.setMsgFormat((short)3);
                String contentImg=message.getContent();
                contentImg=contentImg.replace("","").replace("","");
                // Content must hold pipe-separated fields: the attachment id first, then the
                // attachment name. With fewer than two fields, split[1] throws and the catch below
                // absorbs it.
                String[] split = contentImg.split("\\|");
                map.put("ATTACHMENT_ID",split[0]);
                map.put("ATTACHMENT_NAME",split[1]);
                map.put("", sessionId);
                // The file is saved in photoDir under the attachment name's last path segment.
                // PictureDownloadCallback records and displays it.
                OkHttpUtils
                        .post()
                        .params(map)
                        .url(serverUrl + "/ispirit/im/down.php")
                        .build()
                        .execute(new PictureDownloadCallback(AppDirectories.photoDir, localFileName(split[1])));
            } else {
                // The isDestroyed check needs API 17, so nothing is loaded on older devices. The
                // cast requires the row's context to be an Activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context != null && !((Activity) context).isDestroyed()) {
                    Glide.with(context).load(message.getSubject()).centerCrop().placeholder(R.mipmap.image_load).into(pictureView);
                }
            }
        }catch (Exception e){
            // Any binding failure, including malformed content, is only printed, so the rest of
            // the list still renders.
            e.printStackTrace();
        }
    }

    /**
     * An inner class, so that after the download it can update the enclosing row's message and
     * pictureView.
     */
    public class PictureDownloadCallback extends FileCallBack {

        PictureDownloadCallback(String destFileDir, String destFileName) {
            super(destFileDir, destFileName);
        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(File response, int id) {
            // With the absolute path in the subject, later binds take the direct Glide branch
            // instead of downloading again. The updated message is also handed to
            // DbManager.updateMessagePath.
            message.setSubject(response.getAbsolutePath());
            DbManager.getInstance().updateMessagePath(message);
            Activity activity= (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context != null && !activity.isDestroyed()) {
                // Uses the application context, so the load is tied to the application lifecycle
                // rather than the activity. It runs only after the same API-level and
                // destroyed-activity check as bindContent.
                Glide.with(BaseApplication.getAppContext()).load(message.getSubject()).centerCrop().placeholder(R.mipmap.image_load).into(pictureView);

            }
        }
    }

    @Override
    protected void onContentClick(View view) {

        // The previewer gets a one-element array holding the subject, either a local path or a
        // URL, and position 0, so it shows just this image.
        Intent intent = new Intent(context,PreViewImageActivity.class);
        intent.putExtra("position",0);
        intent.putExtra("urls",new String[]{message.getSubject()});
        context.startActivity(intent);

    }

    /**
     * Drops any directory part of the attachment name: "a/b/pic.jpg" becomes "pic.jpg", so the
     * file lands directly in the target directory.
     */
    private static String localFileName(String attachmentName) {
        return new File(attachmentName).getName();
    }

    /**
     * Fits a width x height box between 75dp and 200dp per side, roughly keeping the aspect ratio.
     * EmoticonItem serves only as a holder, with index as the width and span as the height.
     */
    private void resizeImage(int width,int height){
        EmoticonItem item=new EmoticonItem();
        int max_picture_width= ScreenUtils.dp2px(context,200);
        int max_picture_height= ScreenUtils.dp2px(context,200);
        int min_picture_width = ScreenUtils.dp2px(context,75);
        int min_picture_height = ScreenUtils.dp2px(context,75);
        // With no size known, it falls back to the maximum width and the minimum height.
        if (width <= 0 && height <=0) {
            item.setIndex(max_picture_width);
            item.setSpan(min_picture_height);
        } else if (width / max_picture_width > height / max_picture_height){
            if (width >= max_picture_width) {
                item.setIndex(max_picture_width);
                item.setSpan(max_picture_width * height / width);
            } else {
                item.setIndex(width);
                item.setSpan(height);
            }
            // A very flat picture is raised to the minimum height, and its width is scaled by the
            // same factor but never exceeds the maximum.
            if (height < min_picture_height) {
                item.setSpan(min_picture_height);
                int calculatedWidth = min_picture_height * width / height;
                if (calculatedWidth > max_picture_width) {
                    item.setIndex(max_picture_width);
                } else {
                    item.setIndex(calculatedWidth);
                }
            }
        } else {
            if (height >= max_picture_height) {
                item.setSpan(max_picture_height);
                item.setIndex(max_picture_height * width / height);
            } else {
                item.setSpan(height);
                item.setIndex(width);
            }
            // A very narrow picture is widened to the minimum width, and its height is scaled to
            // match but capped at the maximum.
            if (width < min_picture_width) {
                item.setIndex(min_picture_width);
                int calculatedHeight = height * min_picture_width / width;
                if (calculatedHeight > max_picture_height) {
                    item.setSpan(max_picture_height);
                } else {
                    item.setSpan(calculatedHeight);
                }
            }
        }

        // Changes the layout params the view already has from inflation, so findSubViews must have
        // run first.
        pictureView.getLayoutParams().width = item.getIndex();
        pictureView.getLayoutParams().height = item.getSpan();

    }

}
