/*
 * Handles recalling chat messages and keeping local data in step with recalls.
 * fetchRecalledMessages asks the server for recalls since the stored sync time. RecallSyncCallback
 * deletes each listed message from the local database, then moves the stored time forward to now.
 * deleteChatFile asks the server to recall one message; on success RecallCallback packs the
 * message's ids into a FileInfo, sends it as a GetDetailTask and replaces the local text with a
 * self-recall notice. showRecallNotification rewrites the text for a recall made by someone else.
 * Chat types 1 to 4 map to chat key prefixes USER_, IM_, DISC_ and DEPT_.
 */
package com.td.ispirit2017.chat;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.model.ChatMessage;
import com.td.ispirit2017.model.FileInfo;
import com.td.ispirit2017.task.GetDetailTask;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.ToastUtils;
import com.tencent.mars.wrapper.remote.MarsServiceProxy;

import java.util.HashMap;
import java.util.Map;

public class RecallManager {

    private RecallManager() {
    }

    private static RecallManager INSTANCE = new RecallManager();

    public static RecallManager getInstance() {
        return INSTANCE;
    }

    private static final String TAG = "e";

    public void fetchRecalledMessages(String url, String pSession) {
        // This reads the seconds value that RecallSyncCallback writes after a successful sync.
        String timestamp = SystemConfigPrefs.getString(BaseApplication.getAppContext(), "timestamp");
        Map<String, String> params = new HashMap<>();
        url = url + "/ispirit/im/message.php";
        params.put("action", "get_recall_message");
        params.put("P", pSession);
        params.put("uid", BaseApplication.CURRECT_UID + "");
        params.put("timestamp", timestamp);
        try {
            OkHttpUtils.post().params(params).url(url).build().execute(new RecallSyncCallback());
        } catch (Exception e) {
            ToastUtils.showToast("网络地址错误", 1000);
        }
    }

    /**
     * TYPE is chosen from chat types 1 to 4; any other chat type sends no TYPE. MSG_ID carries the
     * creation time and ID the timestamp field. Format 2 uses action "asked" for one-to-one chats
     * and "del" otherwise, with atype 1. Other formats always use "del", with atype 0 only for
     * format 1. For example, a one-to-one format 1 message sends TYPE=im, action=del, atype=0.
     */
    public void deleteChatFile(String url, String pSession, ChatMessage message) {
        Map<String, String> params = new HashMap<>();
        params.put("P", pSession);
        url = url + "/ispirit/im/del_file.php";
        if (message.getChatType() == 1) {
            params.put("TYPE", "im");
        } else if (message.getChatType() == 2) {
            params.put("TYPE", "group");
        } else if (message.getChatType() == 3) {
            params.put("TYPE", "discuss");
        } else if (message.getChatType() == 4) {
            params.put("TYPE", "dept");
        }
        params.put("MSG_ID", message.getCreateTime() + "");
        if (2 == message.getMsgFormat()) {
            if (message.getChatType() == 1) {
                params.put("action", "asked");
            } else {
                params.put("action", "del");
            }
            params.put("atype", "1");
            params.put("ID", message.getTimestamp() + "");
            try {
                OkHttpUtils.post().params(params).url(url).build().execute(new RecallCallback(message));
            } catch (Exception e) {
                ToastUtils.showToast("网络地址错误", 1000);
            }
        } else {
            if (1 == message.getMsgFormat()) {
                params.put("atype", "0");
            } else {
                params.put("atype", "1");
            }
            params.put("action", "del");
            params.put("ID", message.getTimestamp() + "");
            try {
                OkHttpUtils.post().params(params).url(url).build().execute(new RecallCallback(message));
            } catch (Exception e) {
                ToastUtils.showToast("网络地址错误", 1000);
            }
        }
    }

    public class RecallCallback extends StringCallback {

        private ChatMessage message;

        public RecallCallback(ChatMessage message) {
            this.message = message;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtils.showToast("无法撤回", 2000);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = JSON.parseObject(response);
                // A missing status unboxes as null and throws. The catch below prints it, so no
                // toast is shown in that case.
                if (jsonObject.getInteger("status") == 1) {
                    // The FileInfo fields carry message data. File type is the chat type, width
                    // is the client id, height and duration are the timestamp, and file size is
                    // the creation time. Rotation is 1 for format 2 and 0 otherwise.
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.setFileType(message.getChatType());
                    fileInfo.setWidth(message.getClientId());
                    fileInfo.setHeight(message.getTimestamp());
                    fileInfo.setDurationSec(message.getTimestamp());
                    fileInfo.setFileSize(message.getCreateTime());
                    if (message.getMsgFormat() == 2) {
                        fileInfo.setRotation(1);
                    } else {
                        fileInfo.setRotation(0);
                    }
                    // fall back to the current time in seconds when the server sends no timestamp
                    String timestamp = jsonObject.getString("timestamp");
                    // The server's seconds value, for example "12345", becomes page count 12345. A
                    // non-numeric value throws before anything is sent.
                    fileInfo.setPageCount(Integer.valueOf(TextUtils.isEmpty(timestamp) ? System.currentTimeMillis() / 1000 + "" : timestamp));
                    // The recall is sent to the messaging service before the local text changes,
                    // so a throw during the send leaves the message as it was.
                    MarsServiceProxy.send(new GetDetailTask(fileInfo));
                    showSelfRecallNotification(fileInfo);
                } else {
                    ToastUtils.showToast("无法撤回", 2000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For a recall made by another user, the FileInfo's file size is the message and notification
     * id, width is the sender's user id and height is the group, discussion or department id.
     */
    public void showRecallNotification(FileInfo fileInfo) {
        if (fileInfo == null) {
            return;
        }
        // Any pending local notification for this message is removed before its text is rewritten.
        JPushInterface.removeLocalNotification(BaseApplication.getAppContext(), fileInfo.getFileSize());
        if (fileInfo.getFileType() == 1) {
            // One-to-one chats are keyed by the sender (width), while the other types are keyed by
            // the conversation id (height).
            String chatKey = "USER_" + fileInfo.getWidth();
            ChatDataCore.getInstance().updateMessageContent(fileInfo.getFileSize(), chatKey, "对方撤回了一条消息");
        } else if (fileInfo.getFileType() == 2) {
            String chatKey = "IM_" + fileInfo.getHeight();
            // When the sender is not in the local database, the notice is shown without a name.
            User user = DbManager.getInstance().getUser(fileInfo.getWidth());
            if (user != null) {
                ChatDataCore.getInstance().updateMessageContent(fileInfo.getFileSize(), chatKey, user.getUser_name() + "撤回了一条消息");
            } else {
                ChatDataCore.getInstance().updateMessageContent(fileInfo.getFileSize(), chatKey, "撤回了一条消息");
            }
        } else if (fileInfo.getFileType() == 3) {
            String chatKey = "DISC_" + fileInfo.getHeight();
            User user = DbManager.getInstance().getUser(fileInfo.getWidth());
            if (user != null) {
                ChatDataCore.getInstance().updateMessageContent(fileInfo.getFileSize(), chatKey, user.getUser_name() + "撤回了一条消息");
            } else {
                ChatDataCore.getInstance().updateMessageContent(fileInfo.getFileSize(), chatKey, "撤回了一条消息");
            }
        } else if (fileInfo.getFileType() == 4) {
            String chatKey = "DEPT_" + fileInfo.getHeight();
            User user = DbManager.getInstance().getUser(fileInfo.getWidth());
            if (user != null) {
                ChatDataCore.getInstance().updateMessageContent(fileInfo.getFileSize(), chatKey, user.getUser_name() + "撤回了一条消息");
            } else {
                ChatDataCore.getInstance().updateMessageContent(fileInfo.getFileSize(), chatKey, "撤回了一条消息");
            }
        }
    }

    /**
     * Every type keys by height, which RecallCallback filled with the message's timestamp field.
     * No notification is removed, and types outside 1 to 4 change nothing.
     */
    public void showSelfRecallNotification(FileInfo fileInfo) {
        if (fileInfo == null) {
            return;
        }
        if (fileInfo.getFileType() == 1) {
            String chatKey = "USER_" + fileInfo.getHeight();
            ChatDataCore.getInstance().updateMessageContent(fileInfo.getFileSize(), chatKey, "您撤回了一条消息");
        } else if (fileInfo.getFileType() == 2) {
            String chatKey = "IM_" + fileInfo.getHeight();
            ChatDataCore.getInstance().updateMessageContent(fileInfo.getFileSize(), chatKey, "您撤回了一条消息");
        } else if (fileInfo.getFileType() == 3) {
            String chatKey = "DISC_" + fileInfo.getHeight();
            ChatDataCore.getInstance().updateMessageContent(fileInfo.getFileSize(), chatKey, "您撤回了一条消息");
        } else if (fileInfo.getFileType() == 4) {
            String chatKey = "DEPT_" + fileInfo.getHeight();
            ChatDataCore.getInstance().updateMessageContent(fileInfo.getFileSize(), chatKey, "您撤回了一条消息");
        }
    }

    /**
     * A failed request is ignored and the stored time is left unchanged, so the next fetch asks
     * again from the same point.
     */
    class RecallSyncCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = JSON.parseObject(response);
                // Status is compared as a string, so both a numeric 1 and the string "1" pass.
                if ("1".equals(jsonObject.getString("status"))) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.size(); i++) {
                        int sessionId = jsonArray.getJSONObject(i).getInteger("sessionId");
                        int chatType = jsonArray.getJSONObject(i).getInteger("type");
                        int chatId = jsonArray.getJSONObject(i).getInteger("fromId");
                        long msgId = jsonArray.getJSONObject(i).getLongValue("msgId");
                        // Each entry deletes one local message by chat type, sender id and message
                        // id.
                        DbManager.getInstance().deleteChatMessage(chatType, chatId, msgId);
                    }
                    // The sync time moves forward only after every entry is handled. An exception
                    // partway through keeps the old time, while deletions already made stay
                    // applied.
                    SystemConfigPrefs.putString(BaseApplication.getAppContext(), "timestamp", System.currentTimeMillis() / 1000 + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
