/*
 * Keeps the in-memory chat message lists and read states for each session key, mirrors changes
 * into DbManager, and asks screens to redraw by posting ChatEvents on the EventBus. Messages come
 * in through addMessage, saveMessages and the two local loaders, and format 6 text is split into a
 * text message plus one message per [im]...[/im] segment. Read progress is tracked two ways: a
 * last read id for one-to-one keys (prefixed "USER_") and a list of per-member ChatSyncState
 * entries for group keys, both refreshed from events or HTTP replies. The singleton registers with
 * the EventBus when it is built, so onRecvMessage receives send acknowledgements and pulled
 * history, and reset unregisters it and swaps in a fresh instance.
 */
package com.td.ispirit2017.chat;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.event2.ChatEvent;
import com.td.ispirit2017.model.ChatSession;
import com.td.ispirit2017.model.ChatMessage;
import com.td.ispirit2017.model.ChunkInfo;
import com.td.ispirit2017.model.Placeholder;
import com.td.ispirit2017.model.GroupMember;
import com.td.ispirit2017.model.SessionInfo;
import com.td.ispirit2017.model.SyncState;
import com.td.ispirit2017.model.entity.Group;
import com.td.ispirit2017.module.chat.ChatKeys;
import com.td.ispirit2017.module.chat.GroupManager;
import com.td.ispirit2017.module.chat.SessionManager;
import com.td.ispirit2017.task.ChatSyncTask;
import com.td.ispirit2017.util.chat.AudioPlayer;
import com.td.ispirit2017.cache.DbManager;
import com.tencent.mars.wrapper.remote.MarsServiceProxy;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ChatDataCore {

    /**
     * Last read createTime per session key, filled by setLastReadId, onReadEvent and markReadUpTo;
     * prepareMessages marks stored messages at or below it as read (retry count 4). It is a plain
     * HashMap, unlike the two maps below.
     */
    private Map<String, Long> lastReadIds = new HashMap<>();

    /**
     * Live message list per session key; getMessages creates the lists, and callers change them in
     * place.
     */
    private ConcurrentHashMap<String, List<ChatMessage>> messagesByChat = new ConcurrentHashMap<>();
    /**
     * Per-member read entries for group keys: in each ChatSyncState, msgType holds a user id,
     * msgId the newest id that user has read, and timestamp a working lower bound used by
     * updateReadStatus.
     */
    private ConcurrentHashMap<String, List<ChatSyncState>> readStatesByChat = new ConcurrentHashMap<>();

    /**
     * Created eagerly, so the EventBus registration in the constructor happens when the class is
     * first loaded.
     */
    private static ChatDataCore instance = new ChatDataCore();

    private ChatDataCore() {
        // Registration lets onRecvMessage receive every posted ChatEvent; reset undoes it before
        // building the next instance.
        EventBus.getDefault().register(this);
    }

    public static ChatDataCore getInstance() {
        return instance;
    }

    /**
     * May return null when no states were stored for the key; callers share the returned list with
     * this class.
     */
    List<ChatSyncState> getReadStates(String sessionKey) {
        return readStatesByChat.get(sessionKey);
    }

    /**
     * The check-then-put runs under the instance lock so two threads cannot each install a
     * different empty list for the same key. The read after the block is outside the lock, because
     * a ConcurrentHashMap entry, once installed, is never removed here.
     */
    public List<ChatMessage> getMessages(String key){
        synchronized (this) {
            if (!messagesByChat.containsKey(key)) {
                messagesByChat.put(key, new ArrayList<ChatMessage>());
            }
        }
        return messagesByChat.get(key);
    }

    /**
     * Handles the GetUserMsgid reply sent by requestUserMsgId, bringing the read marker of one
     * chat up to the server's value.
     */
    public class MsgIdCallback extends StringCallback {

        private short chatType;
        private int targetId;

        MsgIdCallback(short chatType,int targetId){
            this.chatType = chatType;
            this.targetId = targetId;
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                // The status is checked with fastjson and the msgid is then read with org.json.
                // Any parse error, including a missing msgid, is caught and only printed.
                if ("1".equals(JSON.parseObject(response).getString("status"))) {
                    JSONObject object = new JSONObject(response);
                    long msgId = object.getLong("msgid");
                    String chatKey = ChatKeys.buildSessionKey(chatType,targetId);
                    // markReadUpTo also saves this read id, so the database is written twice with
                    // the same value.
                    DbManager.getInstance().saveUserReadId(targetId, msgId);
                    markReadUpTo(chatKey, msgId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Network errors are ignored; the read marker keeps its old value.
         */
        @Override
        public void onError(Call request, Exception e, int id) {
        }
    }

    /**
     * Unregisters first so the old object stops getting events, then clears its maps and replaces
     * the singleton. Any caller still holding the old instance will see null maps afterwards.
     */
    public void reset(){
        EventBus.getDefault().unregister(this);
        messagesByChat = null;
        readStatesByChat = null;
        instance = new ChatDataCore();
    }

    /**
     * 更新数据库和内存中的消息
     */
    void updateMessageContent(long msgId, String chatKey, String content){

        // The database row is deleted first, and the in-memory copy is rewritten only when the
        // delete reports success. Matching is by createTime, so msgId here is a createTime value,
        // the same value AudioPlayer keeps in startTime.
        if (DbManager.getInstance().deleteMessage(chatKey,msgId)){
            for (int i=0;i<getMessages(chatKey).size();i++){
                if (getMessages(chatKey).get(i).getCreateTime() == msgId){
                    ChatMessage message = getMessages(chatKey).get(i);
                    // For format 4 messages, playback is torn down only when the player is playing
                    // and its startTime equals this message's id.
                    if (message.getMsgFormat()== 4){
                        // 如果正在播放
                        if (AudioPlayer.getInstance().startTime>0 && AudioPlayer.getInstance().startTime == msgId && AudioPlayer.getInstance().isPlaying()) {
                            AudioPlayer.getInstance().pause();
                            AudioPlayer.getInstance().stop();
                            AudioPlayer.getInstance().resume();
                            AudioPlayer.getInstance().release();
                        }
                    }
                    message.getRetryCount();
                    // The row is gone from the database but the in-memory message stays in the
                    // list, now format -1 with the new content.
                    message.setMsgFormat((short) -1);
                    message.setContent(content);
                }
            }
        }
        // Runs whether or not the delete succeeded. parseSessionKey returns the session type in
        // [0] and the target id in [1], which updateSessionContent takes for the preview text.
        EventBus.getDefault().post(new ChatEvent(ChatEvent.EventType.REFRESH_MESSAGE_LIST, true));
        SessionManager.getInstance()
                .updateSessionContent(ChatKeys.parseSessionKey(chatKey)[0], ChatKeys.parseSessionKey(chatKey)[1], content);
    }

    /**
     * Adds one message to the in-memory list for chatKey, saves it and posts a list refresh;
     * returns the id DbManager.saveMessage gives back.
     */
    public int addMessage(String chatKey, ChatMessage message) {

        // Format 6 content mixes plain text with [im]...[/im] segments. Example: "hi[im]a[/im]yo"
        // gives start 2, end 7 then 12 (5 is the length of "[/im]"), so the segment "[im]a[/im]"
        // goes to imList, then "yo" is appended and the text becomes "hiyo".
        if (message.getMsgFormat() == 6) {
            List<String> imList = new ArrayList<>();
            StringBuilder builder = new StringBuilder();

            int start = 0, end = 0;
            String text = message.getContent();
            while (text.length() > 0) {
                start = text.indexOf("[im]");
                if (start == -1) { // 没有包含插入表情
                    builder.append(text);
                    break;
                }
                builder.append(text.substring(0, start));
                end = text.indexOf("[/im]", start);
                // An opening tag with no closing tag is kept as literal text, so "x[im]y" ends up
                // as text "x[im]y" with no segments.
                if (end == -1) {
                    builder.append(text.substring(start));
                    break;
                }
                end += 5;
                imList.add(text.substring(start, end));
                text = text.substring(end);
            }

            if (!TextUtils.isEmpty(builder.toString())) {

                // The original message object is reused for the text part and turned into format
                // 1. If no text is left, it is not added to the list.
                message.setMsgFormat((short) 1);
                message.setContent(builder.toString());
                //插入文本
                getMessages(chatKey).add(message);
            }

            //插入互传附件或表情

            if (imList.size() > 0) {

                for (int i = 0, len = imList.size(); i < len; i++) {

                    // Each segment becomes its own format 3 message that copies the parent's ids,
                    // times, sender and file size, so it sorts and matches next to the text part.
                    ChatMessage messageIm = new ChatMessage();
                    messageIm.setContent(imList.get(i));
                    messageIm.setMsgFormat((short) 3);
                    messageIm.setVersion(message.getVersion());
                    messageIm.setClientId(message.getClientId());
                    messageIm.setTimestamp(message.getTimestamp());
                    messageIm.setCreateTime(message.getCreateTime());
                    messageIm.setChatType(message.getChatType());
                    messageIm.setFileSize(message.getFileSize());
                    messageIm.setMsgId(message.getMsgId());
                    messageIm.setSequence(message.getSequence());
                    messageIm.setSenderId(message.getSenderId());

                    getMessages(chatKey).add(messageIm);
                }
            }

        } else {
            getMessages(chatKey).add(message);
        }

        // Only the passed message goes to the database. Segment messages built above live only in
        // memory, and a format 6 message with no text is saved unchanged.
        int messageId = DbManager.getInstance().saveMessage(chatKey, message);
        EventBus.getDefault().post(new ChatEvent(ChatEvent.EventType.REFRESH_MESSAGE_LIST, true));

        return messageId;
    }

    /**
     * 存储消息到管理器中
     */
    public void saveMessages(String key,List<ChatMessage> messages){
        //存入数据库
        try {
            DbManager.getInstance().saveMessages(key, prepareMessages(key, messages));
            EventBus.getDefault().post(new ChatEvent(ChatEvent.EventType.REFRESH_MESSAGE_LIST,true,messages.size()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置最新的已读ID
     */
    public void setLastReadId(int toId,long lastReadId){

        lastReadIds.put(ChatKeys.buildSessionKey(1, toId), lastReadId);
        DbManager.getInstance().saveUserReadId(toId, lastReadId);
    }

    /**
     * 设置未读用户
     */
    public void setReadStates(String key,List<GroupMember> readStates){

        // The entry whose user id equals BaseApplication.CURRECT_UID is skipped. The whole list for
        // the key is replaced in memory and in the database.
        ArrayList<ChatSyncState> states = new ArrayList<>();
        for (GroupMember state:readStates){

            if (state.getUserId() == BaseApplication.CURRECT_UID){
                continue;
            }
            ChatSyncState syncState = new ChatSyncState();
            syncState.setTimestamp(0L);
            syncState.setMsgId(state.getMsgId());
            syncState.setMsgType(state.getUserId());
            states.add(syncState);
        }

        readStatesByChat.put(key,states);
        DbManager.getInstance().saveReadRecords(key,states);
    }

    /**
     * Pages in stored messages starting at fromId. When the database has none, it asks the server
     * for history with time 0, unless targetId is -1.
     */
    void loadOlderMessages(short chatType, int targetId, String chatKey, long fromId) {

        List<ChatMessage> messages = DbManager.getInstance()
                .loadMessages(chatKey, fromId);

        if (messages.size() <= 0 && targetId != -1) {

            requestHistory(chatType, 0, targetId);

            return;

        }

        // Copies rows up to and including the first one whose targetId is 0. onRecvMessage writes
        // 0 on the first pulled message, so that row marks where a page stops.
        List<ChatMessage> temp = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            temp.add(messages.get(i));
            if (messages.get(i).getTargetId() == 0) {
                break;
            }

        }
        // The page is reversed and appended at the end of the list, while loadLocalMessages puts
        // its reversed rows at the front.
        Collections.reverse(temp);
        getMessages(chatKey).addAll(temp);

        EventBus.getDefault().post(new ChatEvent(ChatEvent.EventType.REFRESH_MESSAGE_LIST, true));

    }

    /**
     * Loads stored rows from startTime and puts them, reversed, at the front of the in-memory
     * list.
     */
    void loadLocalMessages(String chatKey,long startTime){

        List<ChatMessage> temp = DbManager.getInstance()
                .loadMessages(chatKey, startTime);
        Collections.reverse(temp);

        getMessages(chatKey).addAll(0,temp);

        EventBus.getDefault().post(new ChatEvent(ChatEvent.EventType.REFRESH_MESSAGE_LIST, true));

    }

    /**
     * 改变消息发送状态
     */
    private void  updateMessageStatus(String chatKey,int msgId, long createTime, int status) {

        for (int i = 0; i < getMessages(chatKey).size(); i++) {
            ChatMessage msg = getMessages(chatKey).get(i);
            if (msg.getMsgId() == msgId) {
                getMessages(chatKey).get(i).setRetryCount(status);
                getMessages(chatKey).get(i).setCreateTime(createTime);
                DbManager.getInstance().updateMessage(chatKey,msg.getMsgId(),msg.getCreateTime(),0, status);
                break;
            }

        }
        EventBus.getDefault().post(new ChatEvent(ChatEvent.EventType.REFRESH_MESSAGE_LIST, false));
    }

    /**
     * 消息被对方阅读
     */
    public void onReadEvent(ChunkInfo message){

        String chatKey = ChatKeys.buildSessionKey(message.getChunkCount(), message.getFileId());

        if (message.getChunkCount() == 1) {

            // Walks from the end of the list backwards, marking every message with createTime at
            // or below the receipt as read (4), and stops at the first one already marked, taking
            // older ones as done. Example: with offset 50 and messages 60, 50, 40(read), message
            // 60 is skipped, 50 is marked, and the walk stops at 40.
            for (int i = getMessages(chatKey).size() - 1; i >= 0; i--) {

                ChatMessage model = getMessages(chatKey).get(i);

                if (model.getCreateTime() <= message.getOffset()) {

                    if (model.getRetryCount() == 4) {

                        break;
                    }

                    Log.i("ChatDataCore", "update message read ,read msgId->%d,readmsgContent->%s",
                            model.getCreateTime(), model.getContent());
                    model.setRetryCount(4);

                    DbManager.getInstance().updateMessage(chatKey, model.getMsgId(), model.getCreateTime(), 0, 4);

                }
            }

            DbManager.getInstance().saveUserReadId(ChatKeys.parseSessionKey(chatKey)[1], message.getOffset());
            lastReadIds.put(chatKey, message.getOffset());

        } else {

            List<ChatSyncState> readStates = readStatesByChat.get(chatKey);
            if (readStates != null && readStates.size() > 0) {

                boolean exist = false;
                for (int j = 0; j < readStates.size(); j++) {
                    if (readStates.get(j).getMsgType() == message.getStatus()){
                        exist = true;
                        // For a known reader, the old read id moves to timestamp and the new one
                        // to msgId; updateReadStatus zeroes timestamp again before counting.
                        readStates.get(j).setTimestamp(readStates.get(j).getMsgId());
                        readStates.get(j).setMsgId(message.getOffset());
                        break;
                    }

                }

                if (!exist) {
                    ChatSyncState state = new ChatSyncState();
                    state.setTimestamp(0);
                    state.setMsgType(message.getStatus());
                    state.setMsgId(message.getOffset());
                    readStates.add(state);
                }
                    } else{
                        // First receipt for this group: a new one-entry list is created and stored
                        // under the key.
                        readStates = new ArrayList<>();
                        ChatSyncState state = new ChatSyncState();
                        state.setMsgType(message.getStatus());
                        state.setTimestamp(0);
                        state.setMsgId(message.getOffset());

                        readStates.add(state);
                        readStatesByChat.put(chatKey,readStates);
                    }

                if (getMessages(chatKey).size() > 0) {

                    for (int i = 0; i < getMessages(chatKey).size(); i++) {

                        ChatMessage model = getMessages(chatKey).get(i);
                        Group group = SessionManager.getInstance().getGroup(chatKey);
                        // Each message's file size is reset to group size minus one and then
                        // lowered once per member who has read it, so it ends up as that message's
                        // unread count.
                        model.setFileSize(group.getGroup_num().intValue() - 1);
                        updateReadStatus(model, readStates);
                    }

                }
        }

        EventBus.getDefault().post(new ChatEvent(ChatEvent.EventType.REFRESH_MESSAGE_LIST, false));
    }

    /**
     * Lowers model's file size once for each other member whose read id is at or above the
     * message's createTime. It also removes the current user's entry from the shared list and
     * zeroes all timestamps on every call, so each message is counted on its own. Example: group
     * of 5 (start 4), other members read up to 30, 50 and 10, message 40: entries 50 and... only
     * 50 covers it, giving 3; a message at 20 gets 4 - 2 = 2.
     */
    private void updateReadStatus(ChatMessage model, List<ChatSyncState> readStates) {

        if (readStates == null) {
            return;
        }

        try {
            for (int i = 0; i < readStates.size(); i++) {
                // Removing while walking forward needs i-- so the entry that slides into slot i is
                // not skipped.
                if (readStates.get(i).getMsgType() == BaseApplication.CURRECT_UID) {
                    readStates.remove(i);
                    i--;
                } else {
                    readStates.get(i).setTimestamp(0);
                }
            }

            for (int i = 0; i < readStates.size(); i++) {


                // The timestamp check needs createTime above zero, so a message with createTime 0
                // never lowers the count.
                if (model.getCreateTime() <= readStates.get(i).getMsgId()
                        && model.getCreateTime() > readStates.get(i).getTimestamp()) {

                    Log.i("ChatDataCore","msgid->%d消息更新-2",model.getCreateTime());
                    model.setFileSize(model.getFileSize() - 1);
                    readStates.get(i).setTimestamp(model.getCreateTime());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理接收到的消息事件
     */
    @Subscribe(priority = 1)
    public void onRecvMessage(ChatEvent event) {

        switch (event.getType()) {

            case PULL_SERVICE_DATA_SUCCESS:

                ChatSession group = event.getGroup();
                // An empty pull changes nothing.
                if (group.getMessages().size()==0){

                    return;
                }

                if (group.getMessages().size()>1) {

                    // The key uses sessionType and maxId, the same fields requestHistory fills in.
                    // The first in-memory message gets targetId 1 in memory and is marked in the
                    // database so it no longer ends a page, and the first pulled message gets 0 so
                    // it becomes the new stop marker.
                    String chatKey = ChatKeys.buildSessionKey(group.getSessionType(), group.getMaxId());
                    getMessages(chatKey).get(0).setTargetId(1);
                    DbManager.getInstance().markMessageRead(chatKey, getMessages(chatKey).get(0).getCreateTime());
                    group.getMessages().get(0).setTargetId(0);
                    // The last pulled message is dropped before the rest go through saveMessages,
                    // so a pull of exactly one message only moves the marker and saves nothing.
                    group.getMessages().remove(group.getMessages().size() - 1);

                    saveMessages(chatKey,group.getMessages());
                }else {
                    String chatKey = ChatKeys.buildSessionKey(group.getSessionType(), group.getMaxId());
                    getMessages(chatKey).get(0).setTargetId(1);
                    DbManager.getInstance().markMessageRead(chatKey, getMessages(chatKey).get(0).getCreateTime());
                }

                break;

            //改变消息发送状态
            case ACK_SEND_MESSAGE_OK:
                // The message's timestamp field holds the target id for the key. A successful send
                // stores status 3, and other subscribers still get the event.
                updateMessageStatus(
                        ChatKeys.buildSessionKey(event.getMessage().getChatType(),event.getMessage().getTimestamp()),
                        event.getMessage().getMsgId(),
                        event.getMessage().getCreateTime(),
                        3);

                break;
            //改变消息发送状态
            case ACK_SEND_MESSAGE_TIME_OUT:
                // Timeout and failure always use a "USER_" key, whatever the chat type, store
                // status 2, and cancel further delivery of the event.
                String timeoutKey = "USER_" + event.getMessage().getTimestamp();
                EventBus.getDefault().cancelEventDelivery(event);
                updateMessageStatus(
                        timeoutKey,
                        event.getMessage().getMsgId(),
                        event.getMessage().getCreateTime(),
                        2);

                break;
            //改变消息发送状态
            case ACK_SEND_MESSAGE_FAILURE:

                String failureKey = "USER_" + event.getMessage().getTimestamp();
                EventBus.getDefault().cancelEventDelivery(event);
                getInstance().updateMessageStatus(
                        failureKey,
                        event.getMessage().getMsgId(),
                        event.getMessage().getCreateTime(),
                        2);

                break;
            default:
                break;


        }
    }

    /**
     * 准备需要加入列表的消息
     */
    private List<ChatMessage> prepareMessages(String chatKey,List<ChatMessage> signMessages){

        //互传消息拆分
        if (signMessages == null || signMessages.size() <= 0) {

            return new ArrayList<>();
        }

        List<ChatMessage> messages = new ArrayList<>();
        for (int i = 0; i < signMessages.size(); i++) {

            if (signMessages.get(i).getMsgFormat() == 6) {

                ChatMessage message = signMessages.get(i);

                List<String> imList = new ArrayList<>();
                StringBuilder builder = new StringBuilder();

                int start, end;
                String text = message.getContent();
                while (text.length() > 0) {
                    start = text.indexOf("[im]");
                    if (start == -1) { // 没有包含插入表情
                        builder.append(text);
                        break;
                    }

                    builder.append(text.substring(0, start));
                    end = text.indexOf("[/im]", start);
                    if (end == -1) {
                        builder.append(text.substring(start));
                        break;
                    }
                    end += 5;
                    imList.add(text.substring(start, end));
                    text = text.substring(end);
                }

                if (!TextUtils.isEmpty(builder.toString())) {

                    message.setMsgFormat((short) 1);
                    message.setContent(builder.toString());
                    //插入文本
                    messages.add(message);
                }

                //插入互传附件或表情

                if (imList.size() > 0) {

                    for (int j = 0; j < imList.size(); j++) {

                        // Unlike addMessage, segment messages here do not copy the file size; for
                        // group keys it is set below anyway.
                        ChatMessage messageIm = new ChatMessage();
                        messageIm.setContent(imList.get(j));
                        messageIm.setMsgFormat((short) 3);
                        messageIm.setVersion(message.getVersion());
                        messageIm.setClientId(message.getClientId());
                        messageIm.setTimestamp(message.getTimestamp());
                        messageIm.setCreateTime(message.getCreateTime());
                        messageIm.setChatType(message.getChatType());
                        messageIm.setMsgId(message.getMsgId());
                        messageIm.setSequence(message.getSequence());
                        messageIm.setSenderId(message.getSenderId());

                        messages.add(messageIm);
                    }
                }
            } else {
                messages.add(signMessages.get(i));
            }
        }

        //处理已读未读数据
        if (!chatKey.startsWith("USER_")) {

            Group group = SessionManager.getInstance().getGroup(chatKey);
            List<ChatSyncState> readStates = readStatesByChat.get(chatKey);

            // The size check always passes once the list is non-null, so an empty list still
            // resets each message's count to group size minus one.
            if (readStates != null && readStates.size() >= 0) {

                for (int j = 0; j < readStates.size(); j++) {
                    if (readStates.get(j).getMsgType() == BaseApplication.CURRECT_UID) {
                        readStates.remove(j);
                        j--;
                    } else {
                        readStates.get(j).setTimestamp(0);
                    }
                }

                for (int i = 0; i < messages.size(); i++) {
                    messages.get(i).setFileSize(group.getGroup_num().intValue() - 1);
                    updateReadStatus(messages.get(i), readStates);
                }
            }
        } else {


            // Example: with last read id 100, batch messages created at 90 and 100 get status 4
            // and one at 110 keeps its status. With no stored id, nothing is marked.
            if (lastReadIds.get(chatKey) != null) {
                long lastId = lastReadIds.get(chatKey);

                for (int i = 0; i < messages.size(); i++) {

                    if (messages.get(i).getCreateTime() <= lastId) {

                        messages.get(i).setRetryCount(4);

                    }
                }
            }
        }

        // Batch order is kept, and the whole batch goes in front of messages already held.
        getMessages(chatKey).addAll(0,messages);
        return messages;
    }

    void requestHistory(short type, long time, int to) {

        // Builds a history pull request; sessionType and maxId carry the chat type and target, and
        // time 0 is what loadOlderMessages passes when local storage is empty.
        ChatSession group = new ChatSession();
        group.setSessionType(type);
        group.setSortOrder(1);
        group.setStatus(BaseApplication.CURRECT_UID);
        group.setRoomType((short) 100);
        group.setMaxId(to);
        group.setLastTime(time);

        // Sent through the Mars service; this method does not wait for a reply.
        MarsServiceProxy.send(new ChatSyncTask(group));
    }


    /**
     * 获取用户最新的消息ID
     */
    void requestUserMsgId(String url, String pSession, int fromId, int toId, short type) {

        Map<String, String> params = new HashMap<>();
        params.put("P", pSession);
        params.put("fromid", String.valueOf(fromId));
        params.put("toid", String.valueOf(toId));
        params.put("action", "GetUserMsgid");

        // The path is appended to the given base url, so url must be the server root without this
        // path.
        url += "/ispirit/im/message.php";
        try {
            OkHttpUtils.post().params(params).url(url).build().execute(new MsgIdCallback(type,toId));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Applies a ban for a group: sequence is the session type and groupId the target. Unknown
     * groups are ignored.
     */
    public void onUserDisabled(SessionInfo sessionInfo) {
        //提取群组全部信息
        String key = ChatKeys.buildSessionKey(sessionInfo.getSequence(), sessionInfo.getGroupId());
        Group group = SessionManager.getInstance().getGroup(key);
        if (group == null) {
            return;
        }

        // readState 0 bans the whole group. addBanned below still runs for readState 0 when the
        // current user is not the creator.
        if (sessionInfo.getReadState() == 0) {

            GroupManager.getInstance().forbidAll(sessionInfo.getSequence(),sessionInfo.getGroupId());
        }

        // The group creator is never added to the banned list here.
        if (BaseApplication.CURRECT_UID != group.getGroup_creator()) {

            GroupManager.getInstance().addBanned(group,sessionInfo.getReadState(),sessionInfo.getTimestamp());
        }


        EventBus.getDefault().post(new ChatEvent(ChatEvent.EventType.DISABLE_USER));

    }

    public void onUserEnabled(SessionInfo sessionInfo) {

        // Only sequence 2 and 3 map to a group type; any other value passes an empty type to
        // findGroup.
        String type = "";

        if (sessionInfo.getSequence() == 2) {
            type = "im";
        } else if (sessionInfo.getSequence() == 3) {
            type = "disc";
        }
        Group group = GroupManager.getInstance().findGroup(type, sessionInfo.getGroupId());
        if (group == null) {
            return;
        }

        // readState 0 lifts the group-wide ban, and any other value is handed to removeBanned for
        // that one entry.
        if (sessionInfo.getReadState() == 0) {
            GroupManager.getInstance().unforbidAll(sessionInfo.getSequence(), sessionInfo.getGroupId());
        } else {

            GroupManager.getInstance().removeBanned(group, sessionInfo.getReadState());
        }

        EventBus.getDefault().post(new ChatEvent(ChatEvent.EventType.ENABLE_USER));
    }

    /**
     * Removes messages deleted elsewhere from memory and the database, then sets the session
     * preview to the newest remaining content, or "" when none are left. status and version here
     * are the session type and target id.
     */
    public void onMessagesDeleted(SyncState syncState) {

        try {
            String key = ChatKeys.buildSessionKey(syncState.getStatus(),syncState.getVersion());
            List<ChatMessage> messages = getMessages(key);

            List<Long> ids = syncState.getIdList();
            for (long id : ids) {
                removeMessage(key,messages,id);
            }

            EventBus.getDefault().post(new ChatEvent(ChatEvent.EventType.REFRESH_MESSAGE_LIST, false));
            String lastContent = "";
            if (messages.size() > 0) {
                lastContent = messages.get(messages.size() - 1).getContent();
            }
            SessionManager.getInstance().updateSessionContent(syncState.getStatus(), syncState.getVersion(), lastContent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeMessage(String chatKey,List<ChatMessage> messages, long msgId) {
        // Walks backwards so removing an entry does not shift the next one into a slot already
        // checked; every message with the matching createTime is removed.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getCreateTime() == msgId) {
                messages.remove(i);
                DbManager.getInstance().deleteMessage(chatKey,msgId);
            }
        }
    }

    public Placeholder getSessionInfo(int msgId, String key) {
        return null;
    }

    public Long getLastReadId(String key){
        return lastReadIds.get(key);
    }

    /**
     * Marks every in-memory message with createTime at or below lastId as read (4), with no early
     * stop as in onReadEvent, then stores lastId in memory and the database. Example: lastId 80
     * marks 70 and 80 but leaves 90.
     */
    void markReadUpTo(String chatKey, long lastId) {


        for (int i = 0; i < getMessages(chatKey).size(); i++) {
            ChatMessage model = getMessages(chatKey).get(i);
            if (model.getCreateTime() <= lastId) {
                model.setRetryCount(4);
            }
        }

        lastReadIds.put(chatKey, lastId);

        DbManager.getInstance().saveUserReadId(ChatKeys.parseSessionKey(chatKey)[1], lastId);

        EventBus.getDefault().post(new ChatEvent(ChatEvent.EventType.REFRESH_MESSAGE_LIST, false));
    }

    //获取会话通知数据
    public void requestGroupInfo(String url, String pSession, int groupType, int targetId) {

        Map<String, String> params = new HashMap<>();
        params.put("P", pSession);
        params.put("group_id", "" + targetId);
        params.put("action", "getGroup");
        params.put("type", String.valueOf(groupType));

        url += "/ispirit/im/message.php";
        try {
            OkHttpUtils.post().params(params).url(url).build().execute(new GroupFetchCallback(groupType, targetId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the getGroup reply into ChatSyncState entries and replaces the read list for the key
     * built from chatType and targetId.
     */
    private class GroupFetchCallback extends StringCallback {

        private int chatType;
        private int targetId;

        public GroupFetchCallback(int chatType,int targetId){
            this.chatType = chatType;
            this.targetId = targetId;
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject rn = new JSONObject(response);
                int status = rn.getInt("status");
                // Status 0 leaves the stored read list unchanged; any parse error is caught and
                // printed.
                if (status == 0) {

                    return;
                }
                com.alibaba.fastjson.JSONObject temp = JSON.parseObject(response);
                com.alibaba.fastjson.JSONArray objectArray = temp.getJSONArray("data");
                String s = objectArray.toJSONString();
                List<ChatSyncState> states = JSON.parseArray(s, ChatSyncState.class);
                String key = ChatKeys.buildSessionKey(chatType,targetId);
                readStatesByChat.put(key,states);
                refreshGroup(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(Call request, Exception e, int id) {
        }
    }

    /**
     * 刷新房间阅读状态 等
     */
    public void refreshGroup(String chatKey) {


        try {
            Group group = SessionManager.getInstance().getGroup(chatKey);
            List<ChatSyncState> readStates = readStatesByChat.get(chatKey);

            if (readStates != null && readStates.size() >= 0) {

                for (int j = 0; j < readStates.size(); j++) {
                    if (readStates.get(j).getMsgType() == BaseApplication.CURRECT_UID) {
                        readStates.remove(j);
                        j--;
                    } else {
                        readStates.get(j).setTimestamp(0);
                    }
                }

                for (int i = 0; i < getMessages(chatKey).size(); i++) {
                    getMessages(chatKey).get(i).setFileSize(group.getGroup_num().intValue() - 1);
                    updateReadStatus(getMessages(chatKey).get(i), readStates);
                }
            }
            EventBus.getDefault().post(new ChatEvent(ChatEvent.EventType.REFRESH_MESSAGE_LIST, true));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
