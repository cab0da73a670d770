/*
 * Uploads the local file behind a chat message as a multipart form and, once the server accepts
 * it, stores the message locally and hands it to the messaging service. uploadFile builds form
 * parameters by message type and writes a bracketed content tag into the entity. It then posts to
 * upload.php, or, for locations, posts a separate parameter map to data.php. fileCallback replaces
 * the content with the server's and records the file id. It stores the message under its topic and
 * sends a MessageTask only when the store returns a pack id other than -1.
 */
package com.td.ispirit2017.chat;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.im.entity.IMMsgEntity;
import com.td.ispirit2017.im.remote.MarsServiceProxy;
import com.td.ispirit2017.im.task.MessageTask;
import com.td.ispirit2017.module.chat.ChatUtil;
import com.td.ispirit2017.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 处理文件上传的核心类
 *
 */
public class ChatFileCore {

    public static String TAG = ChatFileCore.class.getSimpleName();
    /**
     * Created when the class loads; getInstance hands out this one object.
     */
    private static ChatFileCore inst = new ChatFileCore();

    public static ChatFileCore getInstance() {
        return inst;
    }

    /**
     * 上传文件的接口 做了处理  发送多媒体信息的时候开放使用
     *
     * @param ip        ip地址
     * @param pSession  登录凭证
     * @param msgEntity 聊天消息实体类型
     * @param msgType   file,image,voice,location
     * @param seconds   语音的秒数
     */
    public void uploadFile(final String ip, final String pSession, final IMMsgEntity msgEntity, String msgType, float seconds) {
        // Only a null path stops the call here, before any parameter is built or request started.
        if (msgEntity.getFileLocalPath() == null) {
            ToastUtils.showShortToast("文件不存在");
            return;
        }
        File file = new File(msgEntity.getFileLocalPath());

        Map<String, String> params = new HashMap<>();
        params.put("P_VER", "6");
        params.put("TYPE", "mobile");
        params.put("UPLOAD_MODE", "1");
        params.put("P", pSession);
        params.put("DEST_UID", "" + msgEntity.getDestId());

        if ("file".equals(msgType)) { // 文件类型
            params.put("MSG_CATE", "file");
            params.put("MESSAGE_TYPE", "2");
            msgEntity.setContent(assembleContent(msgType, file, seconds));
        } else if ("image".equals(msgType)) { // 图片
            try {
                params.put("MESSAGE_TYPE", "3");
                params.put("MSG_CATE", msgType);
                msgEntity.setContent(assembleContent(msgType, file, seconds));
                // When a temporary upload copy exists, that copy is what gets posted, and the
                // content is rebuilt from it further down.
                if (!TextUtils.isEmpty(msgEntity.getTempUploadFilePath())) {
                    file = new File(msgEntity.getTempUploadFilePath());
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        } else if ("voice".equals(msgType)) {  // 语音

            params.put("MSG_CATE", msgType);
            params.put("MESSAGE_TYPE", "4");
            // The float is written as text, so 3.5 seconds is sent as "3.5".
            params.put("DURATION", seconds + "");
            msgEntity.setContent(assembleContent(msgType, file, seconds));
        } else if ("location".equals(msgType)) {  // 地址

            // 地址全部走初始化上传的地址
            Map<String, String> locationMap = new HashMap<>();

            locationMap.put("MSG_CATE", "location");
            locationMap.put("Q_UID", msgEntity.getDestId() + "");
            locationMap.put("ATYPE", "sendSignleMsg");
            locationMap.put("P", pSession);
            // The location text is taken from the entity, so the caller must have set the content
            // before calling.
            locationMap.put("CONTENT", msgEntity.getContent());

            params.put("MSG_CATE", msgType);
            params.put("MESSAGE_TYPE", "5");

            try {
                ((PostFormBuilder) OkHttpUtils.post().url(ip + "/mobile/message/data.php"))
                        .params(locationMap)
                        .addFile("ATTACHMENT", file.getName(), file).build()
                        .execute(new fileCallback(msgEntity));
            } catch (Exception e) {
                ToastUtils.showToast("网络地址错误", 1000);
            }

            // Returning here skips the file-name trimming and content rebuild below, so the
            // location content stays as the caller set it.
            return;
        }

        String fileName = file.getName();
        // 图片发送的时候  做一个截取操作   -@-
        if (fileName.contains("-@-")) {
            // Uses the last marker, so "a-@-b-@-photo.jpg" becomes "photo.jpg"; only the form's
            // file name changes, and the content tag below still uses the full name.
            fileName = fileName.substring(fileName.lastIndexOf("-@-") + 3);
        }
        // The entity now points at the file actually posted, which for an image may be the
        // temporary copy.
        msgEntity.setFileLocalPath(file.getAbsolutePath());
        msgEntity.setContent(assembleContent(msgType, file, seconds));

        // An exception while building or starting the request shows the address-error toast;
        // upload failures reported by the HTTP client go to fileCallback.onError instead.
        try {
            ((PostFormBuilder) OkHttpUtils.post().url(ip + "/ispirit/im/upload.php"))
                    .params(params)
                    .addFile("ATTACHMENT", fileName, file).build()
                    .execute(new fileCallback(msgEntity));
        } catch (Exception e) {
            ToastUtils.showToast("网络地址错误", 1000);
        }
    }

    /**
     * Produces "[fm]0|a.pdf|2048[/fm]" for a 2048-byte file, the same shape with [im] for images,
     * and "[vm]0|v.amr|3.5[/vm]" for voice, where the seconds replace the size; any other type
     * yields an empty string.
     */
    private String assembleContent(String msgType, File file, float seconds) {
        StringBuilder builder = new StringBuilder();
        switch (msgType) {
            case "file":
                builder.append("[fm]")
                        .append("0|")
                        .append(file.getName())
                        .append("|")
                        .append(file.length()).append("[/fm]");

                break;
            case "image":
                builder.append("[im]")
                        .append("0|")
                        .append(file.getName())
                        .append("|")
                        .append(file.length()).append("[/im]");
                break;
            case "voice":
                builder.append("[vm]")
                        .append("0|")
                        .append(file.getName())
                        .append("|")
                        .append(seconds).append("[/vm]");
                break;
        }
        return builder.toString();
    }

    private class fileCallback extends StringCallback {

        private IMMsgEntity msgEntity;

        fileCallback(IMMsgEntity msgEntity) {
            this.msgEntity = msgEntity;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed upload is logged and the user is told; the message is neither stored nor sent.
            e.printStackTrace();
            ToastUtils.showShortToast("文件上传失败");
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject object = JSON.parseObject(response);
                // A missing status, or any value other than 1, drops the response with no toast; a
                // non-numeric status throws and is reported below.
                if (object.getString("status") == null ||
                        object.getInteger("status") != 1)
                    return;

                msgEntity.setContent(object.getString("content"));
                msgEntity.setFileId(object.getInteger("file_id"));
                msgEntity.setMeSend(true);
                msgEntity.setMessageStatus(1);

                // The topic name comes from the pack type and destination id; when the store
                // returns -1 the message is not sent, yet the picture cache below is still
                // cleared.
                int packId = ChatDataCore.getInstance().addData(ChatUtil.getTopicName(msgEntity.getPackType(), msgEntity.getDestId()), msgEntity);
                if (packId != -1) {
                    msgEntity.setPackId(packId);
                    MessageTask msgTask = new MessageTask(msgEntity);
                    MarsServiceProxy.send(msgTask);
                }
                // Clears the picture selector's cache directory after every accepted response,
                // whatever the message type.
                PictureFileUtils.deleteCacheDirFile(BaseApplication.getContext());
            }
            catch (Exception e){
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
        }
    }
}
