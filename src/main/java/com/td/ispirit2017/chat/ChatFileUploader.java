/*
 * Uploads a chat message's attachment to the server as a multipart POST and, once the server
 * accepts it, stores the message locally and passes it to the messaging service for delivery.
 * upload chooses the form fields and endpoint by message type and writes a bracketed content tag
 * into the message with buildMessageTag. It then posts the file with an UploadCallback that owns
 * that message. On status 1 the callback copies the server's content and file id into the message,
 * saves it through ChatDataCore, and sends a SendMessageTask only when a local id came back. The
 * shared instance keeps no per-upload state.
 */
package com.td.ispirit2017.chat;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.model.ChatMessage;
import com.td.ispirit2017.task.SendMessageTask;
import com.td.ispirit2017.module.chat.ChatKeys;
import com.td.ispirit2017.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.wrapper.remote.MarsServiceProxy;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;

public class ChatFileUploader {

    private static ChatFileUploader INSTANCE = new ChatFileUploader();

    public static ChatFileUploader getInstance() {
        return INSTANCE;
    }

    public static String TAG = "b";

    /**
     * The message's subject holds the local file path, so a null subject shows a toast and nothing
     * is posted. The message's timestamp field is used as the destination id here and again in the
     * session key on success.
     */
    public void upload(String url, String pSession, ChatMessage msg, String messageType, float duration) {
        if (msg.getSubject() == null) {
            ToastUtils.showShortToast("文件不存在");
            return;
        }
        File file = new File(msg.getSubject());
        Map<String, String> params = new HashMap<>();
        params.put("P_VER", "6");
        params.put("TYPE", "mobile");
        params.put("UPLOAD_MODE", "1");
        params.put("P", pSession);
        params.put("DEST_UID", msg.getTimestamp() + "");
        if ("file".equals(messageType)) {
            params.put("MSG_CATE", "file");
            params.put("MESSAGE_TYPE", "2");
            msg.setContent(buildMessageTag(messageType, file, duration));
        } else if ("image".equals(messageType)) {
            try {
                params.put("MESSAGE_TYPE", "3");
                params.put("MSG_CATE", messageType);
                msg.setContent(buildMessageTag(messageType, file, duration));
                // A non-empty extra path replaces the subject file for the upload. The tag rebuilt
                // just before posting then describes that file's name and size.
                if (!TextUtils.isEmpty(msg.getExtra())) {
                    file = new File(msg.getExtra());
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else if ("voice".equals(messageType)) {
            params.put("MSG_CATE", messageType);
            params.put("MESSAGE_TYPE", "4");
            params.put("DURATION", duration + "");
            msg.setContent(buildMessageTag(messageType, file, duration));
        } else if ("location".equals(messageType)) {
            Map<String, String> locationParam = new HashMap<>();
            locationParam.put("MSG_CATE", "location");
            locationParam.put("Q_UID", msg.getTimestamp() + "");
            locationParam.put("ATYPE", "sendSignleMsg");
            locationParam.put("P", pSession);
            locationParam.put("CONTENT", msg.getContent());
            params.put("MSG_CATE", messageType);
            params.put("MESSAGE_TYPE", "5");
            try {
                OkHttpUtils.post().url(url + "/mobile/message/data.php")
                        .params(locationParam)
                        .addFile("ATTACHMENT", file.getName(), file)
                        .build()
                        .execute(new UploadCallback(msg));
            } catch (Exception e) {
                ToastUtils.showToast("网络地址错误", 1000);
            }
            return;
        }
        // Only the upload name is trimmed after the last "-@-" marker, so "a-@-b-@-c.txt" is sent
        // as "c.txt". The tag still uses the file's full name.
        String filename = file.getName();
        if (filename.contains("-@-")) {
            filename = filename.substring(filename.lastIndexOf("-@-") + 3);
        }
        msg.setSubject(file.getAbsolutePath());
        // This rebuilds the tag from the final file, overwriting whatever the type branches wrote.
        msg.setContent(buildMessageTag(messageType, file, duration));
        // Any exception while building or queuing the request, such as a malformed base url, is
        // shown as a toast and the upload is dropped.
        try {
            OkHttpUtils.post().url(url + "/ispirit/im/upload.php")
                    .params(params)
                    .addFile("ATTACHMENT", filename, file)
                    .build()
                    .execute(new UploadCallback(msg));
        } catch (Exception e) {
            ToastUtils.showToast("网络地址错误", 1000);
        }
    }

    /**
     * The tag has the form opener, "0|", name, "|", value, closer. A 2048-byte "a.jpg" gives
     * "[im]0|a.jpg|2048[/im]", and a 3.5 s voice clip "v.amr" gives "[vm]0|v.amr|3.5[/vm]". Any
     * other type, location included, gives an empty string.
     */
    private String buildMessageTag(String messageType, File file, float duration) {
        StringBuilder builder = new StringBuilder();
        switch (messageType) {
            case "image":
                builder.append("[im]")
                        .append("0|")
                        .append(file.getName())
                        .append("|")
                        .append(file.length())
                        .append("[/im]");
                break;
            case "voice":
                builder.append("[vm]")
                        .append("0|")
                        .append(file.getName())
                        .append("|")
                        .append(duration)
                        .append("[/vm]");
                break;
            case "file":
                builder.append("[fm]")
                        .append("0|")
                        .append(file.getName())
                        .append("|")
                        .append(file.length())
                        .append("[/fm]");
                break;
            default:
                break;
        }
        return builder.toString();
    }

    private class UploadCallback extends StringCallback {

        private ChatMessage message;

        UploadCallback(ChatMessage msg) {
            this.message = msg;
        }

        /**
         * On a network failure the message is neither stored nor sent. Only a toast tells the
         * user.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showShortToast("文件发送失败");
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = JSON.parseObject(response);
                // A response without a status field is ignored silently. Any status other than 1
                // is also ignored.
                if (jsonObject.getString("status") == null)
                    return;
                Integer status = jsonObject.getInteger("status");
                if (status == 1) {

                    message.setContent(jsonObject.getString("content"));
                    // The server's file id is kept in the message's read-count field.
                    message.setReadCount(jsonObject.getInteger("file_id"));
                    message.setOutgoing(true);
                    message.setRetryCount(1);
                    // addMessage returns -1 when the message was not stored. In that case no send
                    // task is queued, but the picture cache below is still cleared.
                    int msgId = ChatDataCore.getInstance().addMessage(ChatKeys.buildSessionKey(message.getChatType(), message.getTimestamp()), message);
                    if (msgId != -1) {
                        message.setMsgId(msgId);
                        MarsServiceProxy.send(new SendMessageTask(message));
                    }
                    PictureFileUtils.deleteCacheDirFile(BaseApplication.getAppContext());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Parse or storage errors are reported to the crash reporter instead of reaching
                // the HTTP library.
                CrashReport.postCatchedException(e);
            }
        }

    }


}
