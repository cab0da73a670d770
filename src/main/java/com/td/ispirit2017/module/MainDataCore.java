/*
 * Routes each incoming instant message by its numeric type. Text, voice and file messages are
 * recorded at once. Image and location messages are recorded only after their attachment downloads
 * over HTTP and the download callback succeeds. Recording a message sends an acknowledgement
 * through the Mars proxy, appends the message to the chat cache under a topic name, updates the
 * session list, posts an EventBus event and, when the app is in the background, may raise a JPush
 * local notification. A second entry point replaces the cached chats with a batch of synced recent
 * history.
 */
package com.td.ispirit2017.module;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.chat.ChatDataCore;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.im.entity.IMMessageSyncEntity;
import com.td.ispirit2017.im.entity.IMMsgEntity;
import com.td.ispirit2017.im.event.MessageEvent;
import com.td.ispirit2017.im.remote.MarsServiceProxy;
import com.td.ispirit2017.im.task.MessageDataAckTask;
import com.td.ispirit2017.model.entity.Group;
import com.td.ispirit2017.module.chat.ChatUtil;
import com.td.ispirit2017.module.chat.SessionDataCore;
import com.td.ispirit2017.util.SystemUtils;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.tencent.mars.xlog.Log;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class MainDataCore {
    /**
     * Shared instance returned by getInst; the class keeps no per-instance fields of its own.
     */
    public static MainDataCore inst = new MainDataCore();

    public static MainDataCore getInst() {
        return inst;
    }

    /**
     * Replaces the shared reference, so later getInst calls return the new object.
     */
    public void rest() {
        inst = new MainDataCore();

    }

    public static final String TAG = MainDataCore.class.getSimpleName();

    /**
     * 分配数据给Core 匹配唯一 不重复数据
     *
     * @param msgId
     */
    public void matchMessage(IMMsgEntity msgId) {
        // xlog fills the %d placeholders from the trailing arguments.
        Log.i(TAG, "match message msgid->%d,packtype->%d,srcId->%d,destId->%d.",
                msgId.getMsgId(), msgId.getPackType(), msgId.getSrcId(), msgId.getDestId());

        // Only the mixed branch reads this copy, and it consumes it while splitting.
        String content = msgId.getContent();
        // Any type outside 1 to 6 matches no branch, so that message is neither stored nor
        // acknowledged.
        if (msgId.getMsgType() == 1) {// 文本消息
            msgId.setMsgType((short) 1);
            addMessage(msgId);
        } else if (msgId.getMsgType() == 3) {//纯图片
            downloadImage(msgId);
        } else if (msgId.getMsgType() == 4) {//纯语音
            addMessage(msgId);
        } else if (msgId.getMsgType() == 5) {//纯定位
            downloadLocation(msgId);
        } else if (msgId.getMsgType() == 2) {//文件
            addMessage(msgId);
        } else if (msgId.getMsgType() == 6) {//图文混合消息，拆分出文字和图片
            // Walks the content, moving text outside each [im]...[/im] pair into sb and each whole
            // tagged pair into msgStrList. For example, "hi[im]a|b.png[/im]!" yields sb "hi!" and
            // the list ["[im]a|b.png[/im]"]. An opening tag with no closing tag is kept as text
            // from the tag onward.
            List<String> msgStrList = new ArrayList<String>();
            StringBuilder sb = new StringBuilder();
            do {
                int start = content.indexOf("[im]");
                if (start == -1) {
                    sb.append(content);
                    break;
                }
                sb.append(content.substring(0, start));
                int end = content.indexOf("[/im]", start);
                if (end == -1) {
                    sb.append(content.substring(start));
                    break;
                }
                // 5 is the length of "[/im]", so end lands just past the closing tag.
                end += 5;
                msgStrList.add(content.substring(start, end));
                content = content.substring(end);

            } while (content.length() > 0);

            // The text part reuses the original entity, retyped to 1, and is recorded before any
            // image download starts.
            if (!TextUtils.isEmpty(sb.toString())) {
                msgId.setMsgType((short) 1);
                msgId.setContent(sb.toString());
                addMessage(msgId);
            }
            if (msgStrList.size() > 0) {
                for (int i = 0; i < msgStrList.size(); i++) {
                    // Each image gets a fresh entity that copies the routing fields and the same
                    // msgId. The order in which the images are recorded depends on when each
                    // download completes.
                    IMMsgEntity msgEntity = new IMMsgEntity();
                    msgEntity.setContent(msgStrList.get(i));
                    msgEntity.setPackType(msgId.getPackType());
                    msgEntity.setMsgType((short) 3);
                    msgEntity.setServicePackId(msgId.getServicePackId());
                    msgEntity.setSrcId(msgId.getSrcId());
                    msgEntity.setMeSend(msgId.isMeSend());
                    msgEntity.setTime(msgId.getTime());
                    msgEntity.setDestId(msgId.getDestId());
                    msgEntity.setMsgId(msgId.getMsgId());
                    downloadImage(msgEntity);
                }
            }

        }

    }

    /**
     * Strips the [lm] tags and splits on "|". At least five fields are needed, with field 3 as the
     * attachment id and field 4 as the name; with fewer fields nothing is downloaded or recorded.
     * The file is saved in mapDir as the name plus ".jpg".
     */
    private void downloadLocation(final IMMsgEntity msgEntity) {
        Map<String, String> temp = new HashMap<String, String>();
        msgEntity.setMsgType((short) 5);
        String[] p = msgEntity.getContent().replace("[lm]", "").replace("[/lm]", "").split("\\|");
        if (p.length >= 5) {
            temp.put("ATTACHMENT_ID", p[3]);
            temp.put("ATTACHMENT_NAME", p[4]);
            // The session value stored under "psession" goes in parameter P, and the base address
            // comes from "network_ip".
            temp.put("P", SystemConfigPrefs.getString(BaseApplication.getContext(), "psession"));
            try {
                OkHttpUtils.post().params(temp).url(SystemConfigPrefs.getString(BaseApplication.getContext(), "network_ip") + "/ispirit/im/down.php").build()
                        .execute(new locationFileCallback(AppDirectories.mapDir, localFileName(p[4])+".jpg", msgEntity));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Image content needs at least two fields, the attachment id then the name; shorter content is
     * dropped without being recorded.
     */
    private void downloadImage(final IMMsgEntity msgEntity) {
        Map<String, String> temp = new HashMap<String, String>();
        msgEntity.setMsgType((short) 3);
        String[] p = msgEntity.getContent().replace("[im]", "").replace("[/im]", "").split("\\|");
        if (p.length >= 2) {
            temp.put("ATTACHMENT_ID", p[0]);
            temp.put("ATTACHMENT_NAME", p[1]);
            temp.put("P", SystemConfigPrefs.getString(BaseApplication.getContext(), "psession"));
            try {

                OkHttpUtils.post().params(temp).url(SystemConfigPrefs.getString(BaseApplication.getContext(), "network_ip") + "/ispirit/im/down.php").build()
                        .execute(new messageFileCallback(AppDirectories.photoDir, localFileName(p[1]), msgEntity));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps only the last path segment so the file is written directly in the target directory. A
     * bare "." or ".." becomes "_" or "__".
     */
    private static String localFileName(String name) {
        String fileName = new File(name).getName();
        if (".".equals(fileName) || "..".equals(fileName)) {
            fileName = fileName.replace('.', '_');
        }
        return fileName;
    }


    /**
     * On success, stores the absolute path of the downloaded file and records the message; on
     * error the message is not recorded.
     */
    public class messageFileCallback extends FileCallBack {

        private IMMsgEntity msgEntity;
        private messageFileCallback(String destFileDir, String destFileName, IMMsgEntity msgEntity) {
            super(destFileDir, destFileName);
            this.msgEntity = msgEntity;
        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(File response, int id) {
            msgEntity.setFileLocalPath(response.getAbsolutePath());
            addMessage(msgEntity);
        }
    }

    /**
     * Identical to the image callback, but used for location downloads, so those files go to the
     * map directory.
     */
    public class locationFileCallback extends FileCallBack {

        private IMMsgEntity msgEntity;
        private locationFileCallback(String destFileDir, String destFileName, IMMsgEntity msgEntity) {
            super(destFileDir, destFileName);
            this.msgEntity = msgEntity;
        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(File response, int id) {
            msgEntity.setFileLocalPath(response.getAbsolutePath());
            addMessage(msgEntity);
        }
    }

    /**
     * 把消息登录主界面的消息列表
     *
     * @param msgEntity
     */
    private void addMessage(IMMsgEntity msgEntity) {
        try {
            // Pack type 1 takes the user path and types 2 to 4 take the group path. Other types
            // store nothing, but can still reach the notification step below.
            switch (msgEntity.getPackType()) {
                case 1:
                    recvUserMsg(msgEntity);
                    break;
                case 2:
                case 3:
                case 4:
                    recvGroupMsg(msgEntity);
                    break;
            }
            // count only flags whether a notification is wanted: it is 0 for messages this user
            // sent.
            int count = 1;
            if (msgEntity.isMeSend()) //自己发送的消息不弹出通知
                count = 0;
            // A notification needs all three conditions: the app is in the background, the message
            // came from someone else, and the "isneedtixin" setting is on, which defaults to true
            // when unset.
            boolean isopen = SystemConfigPrefs.getBoolean(BaseApplication.getContext(), "isneedtixin", true);
            if (SystemUtils.isAppInBackground(BaseApplication.getContext()) && count != 0 && isopen) {
                JPushLocalNotification ln = new JPushLocalNotification();
                ln.setBuilderId(0);
                ln.setContent(switchContent(msgEntity.getContent()));
                ln.setTitle("移动办公助手");
                // Uses the message id, so image entities split from one mixed message share the
                // same notification id.
                ln.setNotificationId(msgEntity.getMsgId());
                ln.setBroadcastTime(System.currentTimeMillis());// 设置通知延迟的时间
                Map<String, Object> map = new HashMap<String, Object>();
                // The extras carry {"sms_type":"im"} as JSON, marking this as an IM notification.
                map.put("sms_type", "im");
                JSONObject json = new JSONObject(map);
                ln.setExtras(json.toString());
                JPushInterface.addLocalNotification(BaseApplication.getContext(), ln);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps content to a short label. The image check uses contains, so mixed text still shows as
     * an image, while the other tags must appear at both ends. Anything else is parsed as HTML and
     * reduced to plain text, using the legacy-mode overload on API 24 and above.
     */
    private String switchContent(String sb) {
        String s = "";
        if (sb.contains("[im]") && sb.contains("[/im]"))
            s = "[图片]";
        else if (sb.startsWith("[vm]") && sb.endsWith("[/vm]"))
            s = "[语音]";
        else if (sb.startsWith("[lm]") && sb.endsWith("[/lm]"))
            s = "[定位]";
        else if (sb.startsWith("[fm]") && sb.endsWith("[/fm]"))
            s = "[文件]";
        else {
            if (Build.VERSION.SDK_INT >= 24) {
                s = Html.fromHtml(sb, Html.FROM_HTML_MODE_LEGACY).toString();
            } else {
                s = Html.fromHtml(sb).toString();
            }
        }
        return s;
    }

    /**
     * 接收到群组消息直接回执并放入缓存，同时更新会话列表
     *
     * @param msgEntity
     */
    private void recvGroupMsg(IMMsgEntity msgEntity) {
        // The acknowledgement is addressed by group id and sent before the message is cached with
        // status 3.
        MessageDataAckTask messageDataAckTask = new MessageDataAckTask(0, msgEntity.getDestId(), msgEntity.getMsgId(), 0);
        MarsServiceProxy.send(messageDataAckTask);
        msgEntity.setMessageStatus(3);
        String sessionId = ChatUtil.getTopicName(msgEntity.getPackType(), msgEntity.getDestId());
        Group group = SessionDataCore.getInstance().getGroup(sessionId);
        // The group must already be known to SessionDataCore under this topic name; the count
        // stored is its member number minus one.
        msgEntity.setGroupPersonCount(group.getGroup_num() - 1);
        //更新session数据
        if (msgEntity.isMeSend()) {
            // The last argument is 0 for own messages and 1 for others; the rest of the session
            // update is the same.
            SessionDataCore.getInstance().updateSessionList(msgEntity.getPackType(), msgEntity.getDestId(), msgEntity.getContent(), msgEntity.getTime(), 0);
        } else {
            SessionDataCore.getInstance().updateSessionList(msgEntity.getPackType(), msgEntity.getDestId(), msgEntity.getContent(), msgEntity.getTime(), 1);
        }
        ChatDataCore.getInstance().addData(sessionId, msgEntity);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.MESSAGE_SEND_READ_FLAG, msgEntity));
    }

    /**
     * 把用户消息结果放入 SessionList
     *
     * @param msgEntity
     */
    private void recvUserMsg(IMMsgEntity msgEntity) {
        msgEntity.setMessageStatus(3);
        MessageDataAckTask messageDataAckTask = null;
        String sessionId = "";
        // The conversation is keyed by the other party: the destination when this user sent the
        // message, the source otherwise. The acknowledgement, cache key and session update all use
        // that same id.
        if (msgEntity.isMeSend()) {
            //自己发送的消息，以接收方作为会话
            messageDataAckTask = new MessageDataAckTask(0, msgEntity.getDestId(), msgEntity.getMsgId(), 0);
            MarsServiceProxy.send(messageDataAckTask);
            sessionId = ChatUtil.getTopicName(1, msgEntity.getDestId());
            ChatDataCore.getInstance().addData(sessionId, msgEntity);
            SessionDataCore.getInstance().updateSessionList(msgEntity.getPackType(), msgEntity.getDestId(), msgEntity.getContent(), msgEntity.getTime(), 0);

        } else {
            messageDataAckTask = new MessageDataAckTask(0, msgEntity.getSrcId(), msgEntity.getMsgId(), 0);
            MarsServiceProxy.send(messageDataAckTask);
            sessionId = ChatUtil.getTopicName(1, msgEntity.getSrcId());
            ChatDataCore.getInstance().addData(sessionId, msgEntity);
            SessionDataCore.getInstance().updateSessionList(msgEntity.getPackType(), msgEntity.getSrcId(), msgEntity.getContent(), msgEntity.getTime(), 1);
        }
        EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.MESSAGE_SEND_READ_FLAG, msgEntity));
    }

    /**
     * 解析处理最近离线消息
     *
     * @param imHistoryEntity
     */
    public void parseRecentData(List<IMMessageSyncEntity> imHistoryEntity) {
        // A null list is ignored. refreshData runs first. Then each topic's cached messages are
        // cleared and replaced. A non-empty topic posts its last message and copies that message's
        // content and time onto the sync entity.
        if (imHistoryEntity != null) {
            long beginTime = System.currentTimeMillis();
            SessionDataCore.getInstance().refreshData(imHistoryEntity);
            int msgSize = 0;
            for (int i = 0; i < imHistoryEntity.size(); i++) {
                msgSize += imHistoryEntity.get(i).getMsgList().size();
                String sessionId = ChatUtil.getTopicName(imHistoryEntity.get(i).getPackType(), imHistoryEntity.get(i).getPackId());
                ChatDataCore.getInstance().getTopicDatas(sessionId).clear();
                ChatDataCore.getInstance().addData(sessionId, imHistoryEntity.get(i).getMsgList());
                if (imHistoryEntity.get(i).getMsgList().size() > 0) {
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.MESSAGE_SEND_READ_FLAG, imHistoryEntity.get(i).getMsgList().get(imHistoryEntity.get(i).getMsgList().size() - 1)));
                    imHistoryEntity.get(i).setContent(imHistoryEntity.get(i).getMsgList().get(imHistoryEntity.get(i).getMsgList().size() - 1).getContent());
                    imHistoryEntity.get(i).setTime(imHistoryEntity.get(i).getMsgList().get(imHistoryEntity.get(i).getMsgList().size() - 1).getTime());
                }
            }
            long finishTime = System.currentTimeMillis();
            // Posted once after every topic is reloaded. The log then reports the topic count,
            // total message count and elapsed milliseconds.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.REFRESH_GROUP_READ));
            Log.i(TAG, "最近联系人数量->%d,总消息数量->%d,耗时->%d", imHistoryEntity.size(), msgSize, finishTime - beginTime);

        }
    }

}
