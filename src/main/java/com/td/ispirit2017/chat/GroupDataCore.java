/*
 * Caches group-chat messages in memory per topic key and tracks each member's read range per
 * topic. Pack types 2, 3 and 4 or the types im, disc and dept select the key's prefix. One shared
 * instance registers with EventBus when built, and reset unregisters it and swaps in a fresh one.
 * getGroupRead stores the read list from the server and, when asked, chains into getServiceData,
 * whose callback turns history rows into message entities and splits mixed text-and-image rows.
 * Status changes, removal, recall and read receipts edit the cached lists and post
 * GROUP_REFRESH_LIST so listeners redraw.
 */
package com.td.ispirit2017.chat;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.chat.utils.ChatTypeConvert;
import com.td.ispirit2017.util.chat.AudioPlayer;
import com.td.ispirit2017.db.DBManager;
import com.td.ispirit2017.event.GroupEvent;
import com.td.ispirit2017.im.entity.IMMessageEntity;
import com.td.ispirit2017.im.entity.IMMsgEntity;
import com.td.ispirit2017.im.entity.IMReadEntity;
import com.td.ispirit2017.im.event.MessageEvent;
import com.td.ispirit2017.model.entity.Group;
import com.td.ispirit2017.model.entity.SessionListBean;
import com.td.ispirit2017.module.chat.GroupCore;
import com.td.ispirit2017.module.chat.SessionDataCore;
import com.td.ispirit2017.util.ToastUtils;
import com.tencent.mars.xlog.Log;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 群聊逻辑类
 * <p>
 * IM:Topic-> IM_%d DISCUSS: DISC_%d DEPARTMENT: DEPT_%d
 */
public class GroupDataCore {

    /**
     * Created eagerly when the class loads. reset replaces it, so a reference kept across reset
     * still points at the old, unregistered instance.
     */
    private static GroupDataCore inst = new GroupDataCore();
    public static String TAG = GroupDataCore.class.getSimpleName();
    /**
     * Only the map itself is concurrent. The per-topic lists are plain ArrayLists that
     * getGroupData creates on demand.
     */
    private ConcurrentHashMap<String, List<IMMessageEntity>> mDataArrays = new ConcurrentHashMap<>(); //会话数组
    /**
     * Filled by the getGroupRead response. Each entry holds a member id and a range (minId, msgid]
     * of message ids not yet counted as read.
     */
    private ConcurrentHashMap<String, List<GroupReadEntity>> groupReadArray = new ConcurrentHashMap<>();  //群已读list

    private GroupDataCore() {
        // Registering here makes recvMessage an event subscriber for as long as this instance
        // lives.
        EventBus.getDefault().register(this);
    }

    public static GroupDataCore getInstance() {
        return inst;
    }

    /**
     * Returns the live cached list for the topic, creating an empty one the first time. The check
     * and put run under the instance lock, so two threads cannot each install a separate list for
     * the same topic. Callers change the returned list directly.
     */
    public List<IMMessageEntity> getGroupData(String topic) {
        synchronized (this) {
            if (!mDataArrays.containsKey(topic)) {
                mDataArrays.put(topic, new ArrayList<IMMessageEntity>());
            }
        }
        return mDataArrays.get(topic);
    }

    /**
     * Unregistering first stops the old instance from receiving events. The new instance starts
     * with empty caches and registers itself.
     */
    public void reset() {
        EventBus.getDefault().unregister(this);
        inst = new GroupDataCore();
    }

    /**
     * 根据群已读信息更新消息的未读人数
     *
     * @param imMessageEntity 聊天消息实体
     * @param groupReadEntity 群已读信息实体
     */
    private void comMsgUnreadCount(IMMessageEntity imMessageEntity, List<GroupReadEntity> groupReadEntity) {
        // The lower bound is excluded. For msgId 10 with ranges (5,12] and (0,8], only the first
        // range holds it, so the count drops by 1.
        for (int i = 0; i < groupReadEntity.size(); i++) {
            //消息处于该成员的已读区间内时未读人数减一
            if (imMessageEntity.getMsgId() <= groupReadEntity.get(i).getMsgid()
                    && imMessageEntity.getMsgId() > groupReadEntity.get(i).getMinId()) {
                imMessageEntity.setGroupPersonCount(imMessageEntity.getGroupPersonCount() - 1);
            }
        }
    }

    /**
     * 通知刷新群消息列表
     *
     * @param topicName  群ID
     * @param imMsgEntity 收到的消息实体
     */
    public int addData(String topicName, IMMsgEntity imMsgEntity) {
        EventBus.getDefault().post(new GroupEvent(GroupEvent.Event.GROUP_REFRESH_LIST));
        return 0;
    }

    public void addData(String topicName, List<IMMsgEntity> imMsgEntity, int groupNum) {
    }

    /**
     * 收到消息事件
     *
     * @param event 收到的事件
     */
    @Subscribe
    public void recvMessage(MessageEvent event) {
        IMMessageEntity imMessageEntity = event.getMessageEntity();

        if (imMessageEntity != null) {
            String topicType = "";
            if(imMessageEntity.getPackType()==2){
                topicType ="IM_"+imMessageEntity.getDestId();
            }else if(imMessageEntity.getPackType()==3){
                topicType ="DISC_"+imMessageEntity.getDestId();
            }else if(imMessageEntity.getPackType()==4){
                topicType ="DEPT_"+imMessageEntity.getDestId();
            }
        }
        switch (event.getEvent()) {
            default:
                break;
        }
    }

    /**
     * 更新未读消息列表
     *  @param imReadEntity 已读回执消息
     *
     */
    private void updateReadStatus(IMReadEntity imReadEntity) {
        // Builds the topic key from pack type 2, 3 or 4. Any other type gives an empty key.
        String topicName = "";
        if(imReadEntity.getPackType()==2){
            topicName ="IM_"+imReadEntity.getDestId();
        }else if(imReadEntity.getPackType()==3){
            topicName ="DISC_"+imReadEntity.getDestId();
        }else if(imReadEntity.getPackType()==4){
            topicName ="DEPT_"+imReadEntity.getDestId();
        }

        // If getGroupRead has not yet stored a read list for this topic, nothing is counted, but
        // the refresh event is still posted.
        List<GroupReadEntity> groupReadEntity = groupReadArray.get(topicName);
        if (groupReadEntity != null) {
            // An empty stored list stays empty, so a new member from a receipt is added only when
            // at least one member is already known.
            if (groupReadEntity.size() > 0) {
                boolean isExist = false;
                //判断本地已读列表中是否已有该成员
                for (int i = 0; i < groupReadEntity.size(); i++) {
                    // Members are matched by user id against the receipt's sender id.
                    if (groupReadEntity.get(i).getUerid() == imReadEntity.getSrcId()) {
                        isExist = true;
                        break;
                    }
                }
                // 本地已读列表中没有该成员,则添加
                if (!isExist) {
                    GroupReadEntity entity = new GroupReadEntity();
                    entity.setUerid(imReadEntity.getSrcId());
                    // A newly seen member starts with a lower bound of 0.
                    entity.setMinId(0);
                    groupReadEntity.add(entity);
                }
            }
        }
        // Lowers the unread count of each cached message of the topic once for every member whose
        // read range holds it, then asks the list to refresh.
        for (int i = 0; groupReadEntity != null && i < getGroupData(topicName).size(); i++) {
            IMMessageEntity msg = getGroupData(topicName).get(i);
            comMsgUnreadCount(msg, groupReadEntity);
        }
        // Each member's read range is counted once: its lower bound moves up to what was counted.
        for (int i = 0; groupReadEntity != null && i < groupReadEntity.size(); i++) {
            // For example, a range (5,12] becomes (12,12], so messages 6 to 12 are not counted
            // again on the next receipt.
            groupReadEntity.get(i).setMinId(groupReadEntity.get(i).getMsgid());
        }
        EventBus.getDefault().post(new GroupEvent(GroupEvent.Event.GROUP_REFRESH_LIST));
    }

    /**
     * 根据packId 改变消息状态
     *
     * @param groupId    群ID
     * @param packId     消息唯一标识
     * @param mMsgStatus 消息状态
     */
    private void updateMsgByPackId(String groupId, int packId, int msgId, int mMsgStatus) {

        // Walks the cached list from the newest end and updates only the first message with a
        // matching pack id, setting its status and its server message id. The refresh is posted
        // even when no message matches.
        for (int i = getGroupData(groupId).size() - 1; i >= 0; i--) {
            IMMessageEntity msg = getGroupData(groupId).get(i);
            if (msg.getPackId() == packId) {
                getGroupData(groupId).get(i).setMessageStatus(mMsgStatus);
                //更新消息ID
                getGroupData(groupId).get(i).setMsgId(msgId);
                Log.i(TAG, "update message status,message id->%d,messageContent ->%s,messageStatus->%s", msg.getMsgId(), msg.getContent(), msg.getMessageStatus());
                break;
            }
        }
        EventBus.getDefault().post(new GroupEvent(GroupEvent.Event.GROUP_REFRESH_LIST));
    }


    /**
     * 更新会话列表
     *  @param groupName  群名称
     * @param isAddDelet >0 增加 <0 删除
     */
    void updateSessionList(String contentSimple, String msgCate, String sendTimestamps, String groupName, String type, int groupId, int isAddDelet) {

        // Fills a session row with no avatar, uid 0 and no user name, then hands it to
        // SessionDataCore. isAddDelet is stored as the unread count unchanged, so a value such as
        // -2 passes through as-is.
        SessionListBean sessionListBean = new SessionListBean();


        sessionListBean.setAvatar("");
        sessionListBean.setTimestamps(sendTimestamps);
        sessionListBean.setMsg_cate(msgCate);
        sessionListBean.setGroup_id(groupId);
        sessionListBean.setGroup_name(groupName);
        sessionListBean.setContent(contentSimple);
        sessionListBean.setUnread_count(isAddDelet);
        sessionListBean.setType(type);
        sessionListBean.setUid(0);
        sessionListBean.setUser_name("");

        SessionDataCore.getInstance().saveSessionBean(sessionListBean);
    }

    /**
     * Requests one page of 10 history messages from message.php with action get_msg_old. A msgId
     * of 0 is sent with order 0, and any other id is sent as the anchor with order 2. The response
     * goes to msgListCallBack under a key built from the upper-cased type: type "disc" with id 7
     * gives "DISC_7".
     */
    void getServiceData(String ip, String psession, String type, int groupId, int msgId) { // msgId 为 0 时从最新消息开始获取
        String url = ip + "/ispirit/im/message.php";
        Map<String, String> params = new HashMap<>();
        params.put("group_id", "" + groupId);
        params.put("type", type);
        if (msgId == 0) {
            params.put("msg_id", 0 + "");
            params.put("order", "0");
        } else {
            params.put("msg_id", msgId + "");
            params.put("order", "2");
        }
        params.put("P", psession);
        params.put("page_size", "10");
        params.put("action", "get_msg_old");
        try {
            // Only exceptions raised while building or starting the request, such as from a
            // malformed url, reach the toast. Failures after that go to the callback's onError.
            OkHttpUtils.post()
                    .params(params)
                    .url(url)
                    .build()
                    .execute(new msgListCallBack(type.toUpperCase() + "_" + groupId));
        } catch (Exception e) {
            ToastUtils.showToast("网络地址错误", 1000);
        }
    }


    /**
     * 获取群消息的回执
     *
     * @param ip        地址
     * @param psession  凭证
     * @param type      类型
     * @param groupId   群ID
     * @param isNeednew 是否需要更新最新消息
     */
    public void getGroupRead(String ip, String psession, String type, int groupId, final boolean isNeednew) {
        // Maps im, disc and dept to the numeric types 2, 3 and 4; any other type sends no type
        // field. If isNeednew is true, the callback loads the newest history page whether or not
        // this request succeeds.
        Map<String, String> params = new HashMap<>();
        params.put("P", psession);
        params.put("group_id", groupId + "");
        params.put("action", "getGroup");
        if ("im".equals(type)) {
            params.put("type", "2");
        } else if ("disc".equals(type)) {
            params.put("type", "3");
        } else if ("dept".equals(type)) {
            params.put("type", "4");
        }
        String url = ip + "/ispirit/im/message.php";

        try {
            OkHttpUtils.post()
                    .params(params)
                    .url(url)
                    .build()
                    .execute(new groupReadCallback(ip, psession, type, groupId, isNeednew));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 群回执Callback
     */
    private class groupReadCallback extends StringCallback {
        private String ip;
        private String psession;
        private String type;
        private int groupId;
        private boolean isNeedData;

        public groupReadCallback(String ip, String psession, String type, int groupId, boolean isNeednew) {
            this.ip = ip;
            this.psession = psession;
            this.type = type;
            this.groupId = groupId;
            this.isNeedData = isNeednew;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // The history fetch still runs on failure, so the message list loads even without read
            // data.
            if (isNeedData) {
                getServiceData(ip, psession, type, groupId, 0);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                // The history load starts before parsing, so a malformed response does not stop
                // it.
                if (isNeedData) {
                    getServiceData(ip, psession, type, groupId, 0);
                }
                JSONObject jsonObject = JSON.parseObject(response);
                JSONArray jsArray = jsonObject.getJSONArray("data");
                // A response without a data array throws here and is caught below, which leaves
                // the earlier read list in place.
                List<GroupReadEntity> groupDataReads = JSON.parseArray(jsArray.toJSONString(), GroupReadEntity.class);
                String groupName = "";
                if ("im".equals(type)) {
                    groupName = "IM_" + groupId;
                } else if ("disc".equals(type)) {
                    groupName = "DISC_" + groupId;
                } else if ("dept".equals(type)) {
                    groupName = "DEPT_" + groupId;
                }
                // Replaces any earlier list for the topic as a whole, discarding the lower bounds
                // that updateReadStatus had moved. An unrecognized type stores the list under an
                // empty key.
                groupReadArray.put(groupName, groupDataReads);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The database delete runs first, and the cache is changed only if it succeeds. The first
     * cached message with the pack id is then removed and returned, and a refresh is posted.
     * Returns null with no refresh when the delete fails or no cached message matches.
     */
    public IMMessageEntity removeData(int packId, String topicName) {

        if (DBManager.getInstance().removeMessageByPackId(topicName, packId)) {
            for (int i = 0; i < getGroupData(topicName).size(); i++) {
                if (getGroupData(topicName).get(i).getPackId() == packId) {
                    IMMessageEntity msg = getGroupData(topicName).remove(i);
                    //更新列表
                    EventBus.getDefault().post(new GroupEvent(GroupEvent.Event.GROUP_REFRESH_LIST));
                    return msg;
                }
            }
        }
        return null;
    }

    /**
     * After a successful database delete, every cached message whose message id equals packId
     * becomes type -1 with showContent as its text, and countRead counts them. The refresh is
     * posted in all cases. The session row is then rewritten from the last cached message, with
     * -countRead as its unread change.
     */
    public void recallData(long packId, String topicName, String showContent) {
        int countRead = 0;
        if (DBManager.getInstance().removeMessage(topicName, packId)) {
            for (int i = 0; i < getGroupData(topicName).size(); i++) {
                if (getGroupData(topicName).get(i).getMsgId() == packId) {
                    IMMessageEntity msg = getGroupData(topicName).get(i);
                    // 撤回语音消息时停止播放
                    if (msg.getMsgType() == 4) {
                        AudioPlayer.getInstance().release();
                    }

                    msg.setMsgType((short) -1);
                    msg.setContent(showContent);
                    countRead++;
                }
            }
        }
        //更新
        EventBus.getDefault().post(new GroupEvent(GroupEvent.Event.GROUP_REFRESH_LIST));
        int grupId = 0;
        String type = "";
        Group group=null;
        if(topicName.startsWith("IM_")){
            grupId = Integer.valueOf(topicName.replace("IM_",""));
            type = "im";
            group = DBManager.getInstance().getGroup(topicName);
        }else if(topicName.startsWith("DISC_")){
            // The prefix is stripped and the rest parsed, so "DISC_12" gives 12. A non-numeric
            // rest throws NumberFormatException, which is not caught here.
            grupId = Integer.valueOf(topicName.replace("DISC_",""));
            type = "disc";
            group = DBManager.getInstance().getGroup(topicName);
        }else if(topicName.startsWith("DEPT_")){
            grupId = Integer.valueOf(topicName.replace("DEPT_",""));
            type = "dept";
            // Department topics are not looked up as stored groups. A Group is built from the
            // department id, with its name taken from the department record.
            group = new Group();
            group.setGroup_id(grupId);
            group.setGroup_name(DBManager.getInstance().getDeptById(grupId).getDept_name());
        }
        // A topic with an unknown prefix leaves group null, so the session list is not touched.
        if(group!=null && !getGroupData(topicName).isEmpty()){
            IMMessageEntity tempMsg = getGroupData(topicName).get(getGroupData(topicName).size()-1);
            updateSessionList(tempMsg.getContent(), ChatTypeConvert.getStrType(tempMsg.getMsgType(), tempMsg.getContent()), tempMsg.getSendTime(), group.getGroup_name(), type,grupId, -countRead);
        }

    }

    /**
     * Parses one page of history rows into message entities for the topic key it was created with.
     * A non-1 status posts a refresh event flagged as the end of loading.
     */
    private class msgListCallBack extends StringCallback {

        private String topicName;

        msgListCallBack(String topicName) {
            this.topicName = topicName;
        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject jsonObject = JSON.parseObject(response);
                int status = jsonObject.getInteger("status");
                if (status == 1) {
                    JSONArray dataArray = jsonObject.getJSONArray("data");
                    if (dataArray != null && dataArray.size() > 0) {
                        List<IMMessageEntity> msgList = new ArrayList<>(dataArray.size());
                        // The key splits on '_', so "IM_7" gives type "IM" and group id 7.
                        String[] topicInfo = topicName.split("_");
                        String type = topicInfo[0];
                        int groupId = Integer.valueOf(topicInfo[1]);
                        int groupNum = 0; // 群人数
                        // Finds the group's member count in GroupCore by lower-cased type and id.
                        // If no group matches, groupNum stays 0 and every message gets -1 as its
                        // count.
                        for (int n = 0; n < GroupCore.getInstance().getData().size(); n++) {

                            if (type.toLowerCase().equals(GroupCore.getInstance().getData().get(n).getType())) {
                                if (groupId == GroupCore.getInstance().getData().get(n).getGroup_id()) {
                                    groupNum = GroupCore.getInstance().getData().get(n).getGroup_num();
                                    break;
                                }
                            }
                        }
                        for (int i = 0; i < dataArray.size(); i++) {
                            IMMessageEntity msgEntity = new IMMessageEntity();
                            msgEntity.setMsgId(dataArray.getJSONObject(i).getInteger("msg_id"));
                            msgEntity.setSrcId(dataArray.getJSONObject(i).getInteger("msg_uid"));
                            msgEntity.setMessageStatus(4);
                            msgEntity.setUserName(dataArray.getJSONObject(i).getString("msg_name"));
                            msgEntity.setDestId(dataArray.getJSONObject(i).getInteger("group_id"));
                            // The starting unread count is one less than the group size.
                            msgEntity.setGroupPersonCount(groupNum - 1);

                            // An msg_from of 0 marks the message as not sent by this user; any
                            // other value marks it as sent by this user.
                            if (dataArray.getJSONObject(i).getInteger("msg_from") == 0) {
                                msgEntity.setMeSend(false);
                            } else {
                                msgEntity.setMeSend(true);
                            }

                            short tempType = 0;
                            // The pack type follows the topic prefix, as in recvMessage: 2, 3 or
                            // 4.
                            if (topicName.contains("IM_")) {
                                tempType = 2;
                            } else if (topicName.contains("DISC_")) {
                                tempType = 3;
                            } else if (topicName.contains("DEPT_")) {
                                tempType = 4;
                            }
                            msgEntity.setPackType(tempType);
                            msgEntity.setSendTime(dataArray.getJSONObject(i).getString("send_timestamps"));
                            msgEntity.setContent(dataArray.getJSONObject(i).getString("content_simple"));
                            msgEntity.setMsgType(dataArray.getJSONObject(i).getShort("message_type"));
                            // A type of 0 is re-derived from the content through ChatTypeConvert.
                            if (msgEntity.getMsgType() == 0) {
                                msgEntity.setMsgType(ChatTypeConvert.getIntType((short) 0, msgEntity.getContent()));

                            }
                            // 3 图片 5 位置 6 图文混排
                            if (msgEntity.getMsgType() == 3) {
                                // Image content has the form [im]id|name[/im], so
                                // "[im]55|a.png[/im]" yields ATTACHMENT_ID=55 and
                                // ATTACHMENT_NAME=a.png. Fewer than two fields throws, and the
                                // catch below abandons the rest of the page.
                                String strData = msgEntity.getContent().replace("[im]", "").replace("[/im]", "");
                                String[] splStrings = strData.split("\\|");
                                String url = String.format("/ispirit/im/down.php?ATTACHMENT_ID=%s&ATTACHMENT_NAME=%s", splStrings[0], splStrings[1]);
                                msgEntity.setFileLocalPath(url);
                            } else if (msgEntity.getMsgType() == 5) {
                                // For location content between [lm] tags, the fourth and fifth '|'
                                // fields give the attachment id and name.
                                String strData = msgEntity.getContent().replace("[lm]", "").replace("[/lm]", "");
                                String[] splStrings = strData.split("\\|");
                                String url = String.format("/ispirit/im/down.php?ATTACHMENT_ID=%s&ATTACHMENT_NAME=%s", splStrings[3], splStrings[4]);
                                msgEntity.setFileLocalPath(url);
                            } else if (msgEntity.getMsgType() == 6) {
                                // textImageManager adds its own entities to msgList, so continue
                                // skips adding the original row here.
                                textImageManager(msgEntity, topicName, msgList);
                                continue;
                            }
                            msgList.add(msgEntity);

                        }
                        // Reverses the rows from the order the server sent them.
                        Collections.reverse(msgList);
                        return;
                    } else {
                        return;
                    }
                } else {
                    //结束加载
                    EventBus.getDefault().post(new GroupEvent(GroupEvent.Event.GROUP_REFRESH_LIST, true, 0));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 对消息取图片与文字
     *
     * @param msgEntity 消息实体
     */
    private void textImageManager(IMMessageEntity msgEntity, String topicName, List<IMMessageEntity> msgList) {
        String text = msgEntity.getContent();
        int start;
        //用来存放图片
        List<String> imgLit = new ArrayList<String>();
        StringBuffer textMsg = new StringBuffer();
        while (text.length() > 0) {
            start = text.indexOf("[im]");
            if (start == -1) {
                textMsg.append(text);
                break;
            }
            textMsg.append(text.substring(0, start));
            int end = text.indexOf("[/im]", start);
            if (end == -1) {
                textMsg.append(text.substring(start));
                break;
            }
            // 5 is the length of "[/im]", so the segment includes the closing tag and the scan
            // resumes right after it.
            end += 5;
            imgLit.add(text.substring(start, end));
            text = text.substring(end);
        }
        if (!TextUtils.isEmpty(textMsg.toString())) {
            msgEntity.setMsgType((short) 1);
            msgEntity.setContent(textMsg.toString());
            msgList.add(msgEntity);
        }

        if (imgLit.size() > 0) {
            for (int j = 0; j < imgLit.size(); j++) {
                IMMessageEntity tempMsg = new IMMessageEntity();
                tempMsg.setContent(imgLit.get(j));
                tempMsg.setPackType(msgEntity.getPackType());
                tempMsg.setMsgType((short) 3);
                tempMsg.setServicePackId(msgEntity.getServicePackId());
                tempMsg.setGroupPersonCount(msgEntity.getGroupPersonCount());
                tempMsg.setSrcId(msgEntity.getSrcId());
                tempMsg.setMessageStatus(4);
                tempMsg.setSendTime(msgEntity.getSendTime());
                tempMsg.setUserName(msgEntity.getUserName());
                tempMsg.setMeSend(msgEntity.isMeSend());
                tempMsg.setDestId(msgEntity.getDestId());
                tempMsg.setMsgId(msgEntity.getMsgId());
                String strData = tempMsg.getContent().replace("[im]", "").replace("[/im]", "");
                String[] splStrings = strData.split("\\|");
                String url = String.format("/ispirit/im/down.php?ATTACHMENT_ID=%s&ATTACHMENT_NAME=%s", splStrings[0], splStrings[1]);
                tempMsg.setFileLocalPath(url);

                msgList.add(tempMsg);
            }

        }

    }


}
