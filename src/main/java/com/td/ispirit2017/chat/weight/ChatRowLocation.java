/*
 * Row for a location message. Its content, stripped of [lm] tags, is split on "|" into latitude,
 * longitude, address text, attachment id and attachment name. bindContent shows the address and a
 * map thumbnail. When the subject holds no path it downloads the image into the map directory and
 * then saves that path to the message and the database; when a path exists it loads it with Glide.
 * Tapping the bubble opens MapInfoActivity with the address and the coordinates.
 */
package com.td.ispirit2017.chat.weight;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.Call;

import com.bumptech.glide.Glide;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.model.ChatMessage;
import com.td.ispirit2017.model.ChatMessage.Direction;
import com.td.ispirit2017.module.map.MapInfoActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

/**
 * 位置的
 */
public class ChatRowLocation extends ChatRow {

    private ImageView thumbnailView; //发送/接收的位置的图片
    private TextView addressView;//接收/发送的文本

    protected ChatRowLocation(Context context, ChatMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void inflateLayout() {
        // Both layouts must contain item_chat_tv_content and item_chat_iv_content.
        inflater.inflate(message.getDirection() == Direction.RECEIVE ? R.layout.item_chat_received_location : R.layout.item_chat_send_location, this);
    }

    @Override
    protected void findSubViews() {
        addressView = (TextView) findViewById(R.id.item_chat_tv_content);
        thumbnailView = (ImageView) findViewById(R.id.item_chat_iv_content);
    }


    @Override
    protected void bindContent() {
        try {
            // An empty subject means no image path is known yet, so the image is requested from
            // the server.
            if (TextUtils.isEmpty(message.getSubject())) {
                Map<String, String> params = new HashMap<>();
                message.setMsgFormat((short) 5);
                String content = message.getContent();
                content = content.replace("[lm]", "").replace("[/lm]", "");
                // Fields 3 and 4 are the attachment id and name. The saved file is the name plus
                // ".jpg", with slashes replaced.
                String[] tempStr = content.split("\\|");
                params.put("ATTACHMENT_ID", tempStr[3]);
                params.put("ATTACHMENT_NAME", tempStr[4]);
                params.put("P", sessionId);
                OkHttpUtils.post().params(params).url(serverUrl + "/ispirit/im/down.php").build().execute(new LocationImageCallback(AppDirectories.mapDir, toLocalFileName(tempStr[4] + ".jpg")));
            } else {
                // A path starting with /pda or /ispirit is made absolute with the server address
                // and gets &P= and the session appended. The rewritten value is stored in the
                // subject.
                if (message.getSubject().startsWith("/pda")) {
                    message.setSubject(serverUrl + message.getSubject() + "&P=" + sessionId);
                } else if (message.getSubject().startsWith("/ispirit")) {
                    message.setSubject(serverUrl + message.getSubject() + "&P=" + sessionId);
                }

                Glide.with(context)
                        .load(message.getSubject())
                        .placeholder(R.mipmap.image_load)
                        .into(thumbnailView);
            }

            // The address always comes from field 2, so "[lm]31.2|121.5|Some St|7|map1[/lm]" shows
            // "Some St". An exception earlier in the try block skips this step.
            String content = message.getContent();
            content = content.replace("[lm]", "").replace("[/lm]", "");
            String[] tempStr = content.split("\\|");
            addressView.setText(tempStr[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String toLocalFileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * Unlike bindContent, this parse has no try block, so fields 0 and 1 must parse as doubles and
     * field 2 must exist.
     */
    @Override
    protected void onContentClick(View v) {
        Intent intent = new Intent(context, MapInfoActivity.class);
        String content = message.getContent();
        content = content.replace("[lm]", "").replace("[/lm]", "");
        String[] tempStr = content.split("\\|");
        intent.putExtra("locationInfo", tempStr[2]);
        intent.putExtra("lat", Double.valueOf(tempStr[0]));
        intent.putExtra("lon", Double.valueOf(tempStr[1]));
        context.startActivity(intent);
    }

    public class LocationImageCallback extends FileCallBack {

        public LocationImageCallback(String destFileDir, String destFileName) {
            super(destFileDir, destFileName);
        }

        /**
         * Saves the downloaded path to the message and the database, then loads it center-cropped
         * through the application context.
         */
        @Override
        public void onResponse(File response, int id) {
            message.setSubject(response.getAbsolutePath());
            DbManager.getInstance().updateMessagePath(message);
            Glide.with(BaseApplication.getAppContext())
                    .load(message.getSubject())
                    .centerCrop()
                    .placeholder(R.mipmap.image_load)
                    .into(thumbnailView);
        }

        /**
         * Download errors are ignored. The subject stays empty, so the next bind requests the
         * image again.
         */
        @Override
        public void onError(Call request, Exception e, int id) {

        }
    }

}
