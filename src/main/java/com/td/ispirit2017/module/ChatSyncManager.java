/*
 * Routes chat messages by format, stores them in memory and posts local notifications, restores
 * recent sessions, and requests module info from the server. dispatchMessage sends text-like
 * formats straight to showLocalNotification and attachment formats to a download first; the
 * download callbacks then call showLocalNotification, so attachments are stored only after the
 * download ends. showLocalNotification picks single or group handling by chat type, writes into
 * ChatDataCore and SessionManager, and posts a ChatEvent. requestInit fills the shared params map
 * and creates ModuleInfoCallback once; refreshServicesUrl reuses both and does nothing before
 * requestInit has run.
 */
package com.td.ispirit2017.module;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.callback.FileCallBack;
import okhttp3.Call;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.chat.ChatDataCore;
import com.td.ispirit2017.event.DataWrapper;
import com.td.ispirit2017.event2.ChatEvent;
import com.td.ispirit2017.model.ChatMessage;
import com.td.ispirit2017.model.ChatSession;
import com.td.ispirit2017.task.KeepAliveTask;
import com.td.ispirit2017.module.chat.ChatKeys;
import com.td.ispirit2017.module.chat.SessionManager;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.SystemUtils;
import com.tencent.mars.wrapper.remote.MarsServiceProxy;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 即时通讯服务管理者，管理初始化信息、历史消息、收到的消息
 */


public class ChatSyncManager {
    public static final String TAG = "c";
    /**
     * Public and mutable; resetInstance swaps in a fresh object, so anyone still holding the old
     * reference keeps its params and callback.
     */
    public static ChatSyncManager instance = new ChatSyncManager();
    /**
     * Filled only on the first requestInit call, then resent unchanged by later requestInit and
     * refreshServicesUrl calls.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Doubles as the marker that params has been filled; null until requestInit has run once.
     */
    private ModuleInfoCallback serviceCallback;
    private String baseUrl;
    /**
     * Overwritten by refreshServicesUrl before each use there.
     */
    private String servicesUrl = getBaseUrl() + "/mobile/services_count.php";

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static ChatSyncManager getInstance() {
        return instance;
    }

    public void resetInstance() {
        instance = new ChatSyncManager();
    }

    /**
     * Stores the message by chat type, then notifies only when the app is in the background, the
     * message is not outgoing and the "isneedtixin" preference (default true) is on. Chat types
     * other than 1 to 4 skip storage but can still notify. Any exception is printed and swallowed.
     */
    private void showLocalNotification(ChatMessage chatMessage) {
        try {


            switch (chatMessage.getChatType()) {
                case 1: {
                    handleSingleMessage(chatMessage);
                    break;
                }
                case 2:
                case 3:
                case 4:
                {
                    handleGroupMessage(chatMessage);
                    break;
                }
            }

            // Despite its name, this is true for messages received from others.
            boolean isOutgoing = !chatMessage.isOutgoing();
            boolean isPushMsg = SystemConfigPrefs.getBoolean(BaseApplication.getAppContext(), "isneedtixin", true);
            if (SystemUtils.isAppInBackground(BaseApplication.getAppContext()) && isOutgoing && isPushMsg) {
                JPushLocalNotification jPushLocalNotification = new JPushLocalNotification();
                jPushLocalNotification.setBuilderId(0);
                jPushLocalNotification.setContent(buildNotificationText(chatMessage.getContent()));
                jPushLocalNotification.setTitle("移动办公助手");
                // The message's create time doubles as the notification id.
                jPushLocalNotification.setNotificationId(chatMessage.getCreateTime());
                jPushLocalNotification.setBroadcastTime(System.currentTimeMillis());
                Map<String, Object> map = new HashMap<>();
                map.put("sms_type", "im");
                jPushLocalNotification.setExtras(new JSONObject(map).toString());
                JPushInterface.addLocalNotification(BaseApplication.getAppContext(), jPushLocalNotification);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Image content only has to contain both [im] tags, but voice, location and file content must
     * start and end with their tags. Anything else goes through Html.fromHtml, which removes
     * markup so only plain text is shown.
     */
    private String buildNotificationText(String content) {
        if (content.contains("[im]") && content.contains("[/im]"))
            return "[图片]";
        if (content.startsWith("[vm]") && content.endsWith("[/vm]"))
            return "[语音]";
        if (content.startsWith("[lm]") && content.endsWith("[/lm]"))
            return "[定位]";
        if (content.startsWith("[fm]") && content.endsWith("[/fm]"))
            return "[文件]";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(content, 0).toString();
        } else {
            return Html.fromHtml(content).toString();
        }

    }

    /**
     * Group chat types 2 to 4 share this path. The session key comes from the chat type plus
     * getTimestamp(), and the group must already be known to SessionManager under that key.
     */
    private void handleGroupMessage(ChatMessage chatMessage) {
        MarsServiceProxy.send(new KeepAliveTask(0, chatMessage.getTimestamp(), chatMessage.getCreateTime(), 0));
        chatMessage.setRetryCount(3);
        String sessionKey = ChatKeys.buildSessionKey(chatMessage.getChatType(), chatMessage.getTimestamp());

        // One less than the group's member count, e.g. 5 members gives 4.
        chatMessage.setFileSize(SessionManager.getInstance().getGroup(sessionKey).getGroup_num() - 1); //设置消息总人数
        // The last argument to updateSession is 0 for own messages and 1 for received ones.
        if (chatMessage.isOutgoing()) {
            SessionManager.getInstance().updateSession(chatMessage.getChatType(), chatMessage.getTimestamp(), chatMessage.getContent(), chatMessage.getSenderId(), 0);  //更新最近消息列表
        } else {
            SessionManager.getInstance().updateSession(chatMessage.getChatType(), chatMessage.getTimestamp(), chatMessage.getContent(), chatMessage.getSenderId(), 1);  //更新最近消息列表
        }

        ChatDataCore.getInstance().addMessage(sessionKey, chatMessage);

        EventBus.getDefault().post(new ChatEvent(ChatEvent.EventType.MESSAGE_SEND_READ_FLAG, chatMessage));
    }

    /**
     * The log in dispatchMessage labels getTimestamp() as destId and getClientId() as srcId. So
     * own messages are keyed by the destination and received ones by the source, which puts both
     * directions of one conversation under the same session key.
     */
    private void handleSingleMessage(ChatMessage chatMessage) {

        chatMessage.setRetryCount(3);
        if (chatMessage.isOutgoing()) {
            // 自己发送的消息
            MarsServiceProxy.send(new KeepAliveTask(0, chatMessage.getTimestamp(), chatMessage.getCreateTime(), 0));
            String sessionKey = ChatKeys.buildSessionKey(1, chatMessage.getTimestamp());
            ChatDataCore.getInstance().addMessage(sessionKey, chatMessage);
            SessionManager.getInstance().updateSession(chatMessage.getChatType(), chatMessage.getTimestamp(), chatMessage.getContent(), chatMessage.getSenderId(), 0);  //更新最近会话列表

        } else {
            // 别人发给我的消息
            MarsServiceProxy.send(new KeepAliveTask(0, chatMessage.getClientId(), chatMessage.getCreateTime(), 0));
            String sessionKey = ChatKeys.buildSessionKey(1, chatMessage.getClientId());
            ChatDataCore.getInstance().addMessage(sessionKey, chatMessage);
            SessionManager.getInstance().updateSession(chatMessage.getChatType(), chatMessage.getClientId(), chatMessage.getContent(), chatMessage.getSenderId(), 1);  //更新最近会话列表
        }

        EventBus.getDefault().post(new ChatEvent(ChatEvent.EventType.MESSAGE_SEND_READ_FLAG, chatMessage));
    }

    /**
     * 请求初始化系统参数
     */

    public void requestInit(String baseUrl,String psession,String lastUpdate,String jpushId) {
        // Built from the new baseUrl on every call, unlike servicesUrl.
        String moduleUrl;

        try {

            setBaseUrl(baseUrl);
            moduleUrl = getBaseUrl()+"/mobile/services_count.php";

            if ( serviceCallback != null ) {

                // Once a callback exists, the stored params from the first call are sent again, so
                // new psession, lastUpdate and jpushId arguments are ignored on later calls.
                OkHttpUtils.post().params(params).url( moduleUrl ).build().execute(serviceCallback);


            } else {
                // Only the first call reaches here; the callback created below stops later calls
                // from refilling the map.
                params.put("UID",  String.valueOf(BaseApplication.CURRECT_UID ) );
                params.put("LAST_UPDATE",lastUpdate==null?"":lastUpdate);
                params.put("MODULES","INIT");
                params.put("T_VER","0");
                params.put("Jpush_id",jpushId==null?"":jpushId);
                params.put("P",psession);
                params.put("ATYPE","getlogo");



                // The callback is created and assigned inside the execute call, so one instance
                // serves every later request.
                OkHttpUtils.post().params(params).url(moduleUrl).build().execute(serviceCallback = new ModuleInfoCallback());
            }

        }catch ( Exception e ){

            e.printStackTrace();
        }



    }



    /**
     * Unlike requestInit, takes the host from the "network_ip" preference rather than baseUrl.
     */
    public void refreshServicesUrl(){

        try {
            if ( this.serviceCallback != null ) {

                servicesUrl = SystemConfigPrefs.getString(BaseApplication.getAppContext(),"network_ip") + "/mobile/services_count.php";

                OkHttpUtils.post().params(params).url( servicesUrl ).build().execute(serviceCallback);

            }
        } catch ( Exception e ) {

            e.printStackTrace();

        }

    }

    /**
     * 分发收到的消息
     */
    public void dispatchMessage(ChatMessage chatMessage) {
        Log.i(TAG, "match message msgid->%d,packtype->%d,srcId->%d,destId->%d.", chatMessage.getCreateTime(), chatMessage.getChatType(), chatMessage.getClientId(), chatMessage.getTimestamp());

        String msgContent = chatMessage.getContent();
        // Formats 1, 2 and 4 are shown directly; 3 and 5 are downloaded first; 6 is split. Any
        // other format is dropped without being stored.
        if ( chatMessage.getMsgFormat() == 1 ) {
            chatMessage.setMsgFormat( (short) 1 );
            showLocalNotification( chatMessage );
        } else if ( chatMessage.getMsgFormat() == 3 ) {
            downloadFileAttachment( chatMessage );
        } else if ( chatMessage.getMsgFormat() == 4 ) {
            showLocalNotification( chatMessage );
        } else if ( chatMessage.getMsgFormat() == 5 ) {
            downloadImageAttachment(chatMessage);
        } else if ( chatMessage.getMsgFormat() == 2 ) {
            showLocalNotification(chatMessage);
        } else if ( chatMessage.getMsgFormat() == 6 ) {   //多媒体消息
            // Example: "hi[im]a|b[/im]ok" gives text "hiok" and the single image part
            // "[im]a|b[/im]". beginIndex is 2, closeIndex is 9, endPos is 14, and the rest is
            // "ok".
            List<String> imageresult = new ArrayList<>();    //多媒体消息中间的图片消息
            StringBuilder strBuilder = new StringBuilder();

            String mulValue = msgContent;
            while (mulValue.length() > 0) {
                int beginIndex = mulValue.indexOf("[im]");
                if (beginIndex == -1) {
                    strBuilder.append(mulValue);
                    break; //文本内容处理完
                }
                strBuilder.append(mulValue.substring(0, beginIndex)); //图片之前的文本内容

                int closeIndex = mulValue.indexOf("[/im]", beginIndex);
                // An opening tag without a closing tag is kept as plain text, and parsing stops.
                if (closeIndex == -1) {
                    strBuilder.append(mulValue.substring(beginIndex));
                    break;
                }
                // Adds 5, the length of "[/im]", so the closing tag stays inside the image part.
                int endPos = closeIndex + 5;
                imageresult.add(mulValue.substring(beginIndex, endPos)); //图片对象
                mulValue = mulValue.substring(endPos);
            }

            // The original message is reused for the text as format 1; if the content was only
            // images, it is never stored itself.
            if ( !TextUtils.isEmpty(strBuilder.toString())) {
                chatMessage.setMsgFormat( (short) 1 );
                chatMessage.setContent(strBuilder.toString());
                //多媒体中的文本消息,本地通知处理

                showLocalNotification(chatMessage);
            }


            if ( imageresult.size() > 0 ) {  //针对多媒体消息中的图片消息体处理

                for (int i = 0; i < imageresult.size(); i++ ) {
                    // Each image becomes a new format 3 message that copies the routing fields, so
                    // it lands in the same session as the text.
                    ChatMessage chatMessageForImage = new ChatMessage();
                    chatMessageForImage.setContent(imageresult.get(i));
                    chatMessageForImage.setChatType(chatMessage.getChatType());
                    chatMessageForImage.setMsgFormat((short) 3);
                    chatMessageForImage.setVersion(chatMessage.getVersion());
                    chatMessageForImage.setClientId(chatMessage.getClientId());
                    chatMessageForImage.setOutgoing(chatMessage.isOutgoing());
                    chatMessageForImage.setSenderId(chatMessage.getSenderId());
                    chatMessageForImage.setTimestamp(chatMessage.getTimestamp());
                    chatMessageForImage.setCreateTime(chatMessage.getCreateTime());

                    // 多媒体中的图片消息,下载处理
                    downloadFileAttachment(chatMessageForImage);
                }
            }
        }


    }

    /**
     * The map here is a local one and leaves the params field untouched. At least five '|' fields
     * are needed; field 3 is sent as the attachment id and field 4 as its name. Too few fields or
     * an unusable name returns early, so the message is neither stored nor shown.
     */
    private void downloadImageAttachment(ChatMessage chatMessage){
        Map<String, String> params = new HashMap<>();
        chatMessage.setMsgFormat( (short) 5 );

        String content =  chatMessage.getContent().replace("[lm]", "").replace("[/lm]", "");

        String[] outPut = content.split("\\|");
        if(outPut.length < 5) return;
        String imageFileName = attachmentFileName(outPut[4]);
        if (imageFileName == null) return;
        params.put("ATTACHMENT_ID", outPut[3]);
        params.put("ATTACHMENT_NAME", outPut[4]);
        params.put("P", SystemConfigPrefs.getString(BaseApplication.getAppContext(),"psession"));
        try {
            // Saved in mapDir under the name from field 4 with ".jpg" appended.
            OkHttpUtils.post().params(params).url(SystemConfigPrefs.getString(BaseApplication.getAppContext(),"network_ip")+"/ispirit/im/down.php").build().execute(new ImageDownloadCallback(AppDirectories.mapDir, imageFileName + ".jpg", chatMessage));
        } catch ( Exception e  ){

            e.printStackTrace();
        }
    }

    /**
     * 下载文件
     */
    private void downloadFileAttachment(ChatMessage chatMessage) {

        // Example: "[im]123|pic.png[/im]" becomes "123|pic.png", so the id is 123 and the name is
        // pic.png. Fewer than two fields or an unusable name returns early, and then nothing is
        // stored.
        Map<String, String> params = new HashMap<>();
        chatMessage.setMsgFormat( (short) 3 );

        String content = chatMessage.getContent().replace("[im]", "").replace("[/im]", "");
        String[] outPutFile = content.split("\\|");
        if ( outPutFile.length < 2 )
            return;
        String fileName = attachmentFileName( outPutFile[1] );
        if ( fileName == null )
            return;
        params.put( "ATTACHMENT_ID", outPutFile[0] );
        params.put( "ATTACHMENT_NAME", outPutFile[1] );
        params.put( "P", SystemConfigPrefs.getString( BaseApplication.getAppContext(), "psession" ));

        try {

            OkHttpUtils.post().params(params).url(SystemConfigPrefs.getString(BaseApplication.getAppContext(),"network_ip") + "/ispirit/im/down.php").build().execute(new FileDownloadCallback(AppDirectories.photoDir, fileName, chatMessage));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取附件名称中的文件名部分，不含目录
     */
    private static String attachmentFileName(String name) {
        // Keeps only the part after the last '/': "a/b/c.jpg" gives "c.jpg", and a name without
        // '/' comes back whole. "dir/", "." and ".." give null, so callers skip the download.
        if (name == null)
            return null;
        String base = name.substring(name.lastIndexOf('/') + 1);
        if (base.isEmpty() || base.equals(".") || base.equals(".."))
            return null;
        return base;
    }


    /**
     * 恢复最近联系人和历史消息记录
     *
     */

    public void syncRecentContacts(List<ChatSession> mSessions) {

        // A null list returns before SessionManager is touched; an empty list still replaces the
        // sessions, posts REFRESH_GROUP_READ and logs zero counts.
        long now = System.currentTimeMillis();

        if ( mSessions == null )
            return;

        SessionManager.getInstance().setSessions(mSessions);

        int sum = 0;

        //恢复历史消息到内存当中
        for ( int i = 0; i < mSessions.size(); i++ ) {
            sum = sum + mSessions.get(i).getMessages().size();

            String sessionKey = ChatKeys.buildSessionKey(mSessions.get(i).getSessionType(), mSessions.get(i).getSortOrder());
            //初始化最近会话列表
            ChatDataCore.getInstance().getMessages(sessionKey).clear();
            ChatDataCore.getInstance().saveMessages(sessionKey, mSessions.get(i).getMessages());

            if ( mSessions.get( i ).getMembers().size() > 0 ) { //读状态处理

                // Single chats keep one last-read id taken from the first member's msgId; other
                // types keep the whole member list as read states.
                if (mSessions.get(i).getSessionType() == 1 ) { //单聊
                    ChatDataCore.getInstance().setLastReadId(mSessions.get(i).getSortOrder(), mSessions.get(i).getMembers().get(0).getMsgId());
                } else {
                    ChatDataCore.getInstance().setReadStates(sessionKey, mSessions.get(i).getMembers());
                }

            }

            if ( mSessions.get(i).getMessages().size() > 0 ) {
                EventBus.getDefault().post(new ChatEvent(ChatEvent.EventType.MESSAGE_SEND_READ_FLAG, mSessions.get(i).getMessages().get(mSessions.get(i).getMessages().size() - 1)));

                // The newest message, the last in the list, supplies the session title, and its
                // sender id goes to setOverrideCount.
                mSessions.get(i).setTitle(mSessions.get(i).getMessages().get(mSessions.get(i).getMessages().size() - 1).getContent());
                mSessions.get(i).setOverrideCount( mSessions.get(i).getMessages().get( mSessions.get(i).getMessages().size() - 1 ).getSenderId() );
            }

        }

        long end = System.currentTimeMillis();

        // Posted once after every session has been restored, not once per session.
        EventBus.getDefault().post(new ChatEvent(ChatEvent.EventType.REFRESH_GROUP_READ));

        Log.i(TAG, "最近联系人数量->%d,总消息数量->%d,耗时->%d", mSessions.size(), sum, end - now);
    }



    /**
     * Saves into photoDir under the name the caller resolved; used for format 3 and for image
     * parts split out of format 6.
     */
    public class FileDownloadCallback extends FileCallBack {
        private ChatMessage message;

        private FileDownloadCallback(String destFileDir, String destFileName, ChatMessage message) {
            super(destFileDir, destFileName);
            this.message = message;
        }

        /**
         * A failed download still shows the message, without a local path.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            showLocalNotification(message);
        }

        @Override
        public void onResponse(File file, int id) {
            // The subject field carries the local file path onward into storage.
            message.setSubject(file.getAbsolutePath());
            showLocalNotification(message);
        }
    }

    /**
     * 下载文件
     */

    public class ImageDownloadCallback extends FileCallBack {

        private ChatMessage message;

        private ImageDownloadCallback(String destFileDir, String destFileName, ChatMessage message) {
            super(destFileDir, destFileName);
            this.message = message;
        }


        @Override
        public void onError(Call call, Exception e, int id) {
            showLocalNotification(message);
        }

        @Override
        public void onResponse(File file, int id) {
            message.setSubject(file.getAbsolutePath());
            showLocalNotification(message);
        }

    }

    /**
     *  模块版本回调
     */

    private class ModuleInfoCallback extends StringCallback {

        /**
         * Failures are ignored, and no event is posted.
         */
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {

            try {

                // Expects a JSON object with a "module" array and posts only its first element.
                // Invalid JSON or a missing or empty array is caught and printed, and then nothing
                // is posted.
                JSONObject body = JSON.parseObject(response).getJSONArray("module").getJSONObject(0);

                EventBus.getDefault().post(new DataWrapper(body));

            } catch (Exception e) {

                e.printStackTrace();

            }
        }

    }

}
