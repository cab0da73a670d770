/*
 * Handles message recall in three directions. sycnRecall pulls the recalls recorded on the server
 * since the last stored timestamp and deletes those messages from the local database. checkRecall
 * asks the server whether one of the user's own messages may be recalled; on approval it sends a
 * recall task and marks the message recalled locally. recallMessage applies recalls announced by
 * others. Local updates go through ChatDataCore.recallData with a topic name built from the pack
 * type (USER_, IM_, DISC_ or DEPT_ plus an id) and a notice text. The preferences field is set by
 * sycnRecall and read by its callback, so that callback relies on sycnRecall having run first.
 */
package com.td.ispirit2017.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.db.DBManager;
import com.td.ispirit2017.im.entity.IMMsgEntity;
import com.td.ispirit2017.im.entity.IMWithDrawMsgEntity;
import com.td.ispirit2017.im.remote.MarsServiceProxy;
import com.td.ispirit2017.im.task.WithDrawMsgTask;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 实现消息撤回的工具类
 *
 */
public class MsgWithDrawCore {
    private static final String TAG = MsgWithDrawCore.class.getSimpleName();
    private static MsgWithDrawCore inst = new MsgWithDrawCore();
    /**
     * Stays null until sycnRecall first runs.
     */
    SharedPreferences preferences;

    public static MsgWithDrawCore getInstance() {
        return inst;
    }

    private MsgWithDrawCore() {
    }

    /**
     * 同步服务器上撤回的消息
     *
     * @param ip
     * @param pSession
     */
    public void sycnRecall(final String ip, final String pSession) {
        preferences = BaseApplication.getContext().getSharedPreferences("im_config", Context.MODE_PRIVATE);
        // Before any successful sync, "0" is sent as the timestamp.
        String timeStamp = preferences.getString("timestamp", "0");
        Map<String, String> params = new HashMap<>();
        String url = ip + "/ispirit/im/message.php";
        params.put("action", "get_recall_message");
        params.put("P", pSession);
        params.put("uid", BaseApplication.CURRECT_UID + "");
        params.put("timestamp", timeStamp);
        try {
            OkHttpUtils.post().params(params).url(url).build().execute(new recallSycn());
        } catch (Exception e) {
            ToastUtils.showToast("网络地址错误", 1000);
        }

    }

    /**
     * 检查消息能否撤回
     *
     * @param ip
     * @param psession
     * @param msgEntity
     */
    public void checkRecall(String ip, String psession, IMMsgEntity msgEntity) {
        Map<String, String> params = new HashMap<>();
        params.put("P", psession);
        String url = ip + "/ispirit/im/del_file.php";
        // Pack types outside 1 to 4 send no TYPE parameter.
        if (msgEntity.getPackType() == 1) {
            params.put("TYPE", "im");
        } else if (msgEntity.getPackType() == 2) {
            params.put("TYPE", "group");
        } else if (msgEntity.getPackType() == 3) {
            params.put("TYPE", "discuss");
        } else if (msgEntity.getPackType() == 4) {
            params.put("TYPE", "dept");
        }
        params.put("MSG_ID", msgEntity.getMsgId() + "");
        // Message type 2 uses action "asked" in one-to-one chats and "del" elsewhere, always with
        // atype "1". Other types use "del", with atype "0" only for message type 1. Both branches
        // post to the same URL with the same callback.
        if (2 == msgEntity.getMsgType()) {
            if (msgEntity.getPackType() == 1) {
                params.put("action", "asked");
            } else {
                params.put("action", "del");
            }
            params.put("atype", "1");
            params.put("ID", msgEntity.getDestId() + "");
            try {
                OkHttpUtils.post().params(params).url(url).build().execute(new CanReCallMessage(msgEntity));
            } catch (Exception e) {
                ToastUtils.showToast("网络地址错误", 1000);
            }
        } else {
            if (1 == msgEntity.getMsgType()) {
                params.put("atype", "0");
            } else {
                params.put("atype", "1");
            }
            params.put("action", "del");
            params.put("ID", msgEntity.getDestId() + "");
            try {
                OkHttpUtils.post().params(params).url(url).build().execute(new CanReCallMessage(msgEntity));
            } catch (Exception e) {
                ToastUtils.showToast("网络地址错误", 1000);
            }
        }
    }

    /**
     * 处理对方撤回的消息
     *
     * @param withDrawMsgEntity
     */
    public void recallMessage(IMWithDrawMsgEntity withDrawMsgEntity) {
        if (withDrawMsgEntity != null) {
            // The message id doubles as the id of the local notification to withdraw.
            JPushInterface.removeLocalNotification(BaseApplication.getContext(), withDrawMsgEntity.getMsgId());
            String topcName;
            if (withDrawMsgEntity.getPackType() == 1) {
                // In a one-to-one chat the recaller is the other party, so the topic is keyed by
                // the source id; recallSucc uses the destination id because the sender there is
                // the local user.
                topcName = "USER_" + withDrawMsgEntity.getSrcId();
                ChatDataCore.getInstance().recallData(withDrawMsgEntity.getMsgId(), topcName, "对方撤回了一条消息");
            } else if (withDrawMsgEntity.getPackType() == 2) {
                topcName = "IM_" + withDrawMsgEntity.getDestId();
                // The recaller's name comes from the local user database; when no user is found,
                // the notice drops the name.
                User user = DBManager.getInstance().findUserById(withDrawMsgEntity.getSrcId());
                if (user != null) {
                    ChatDataCore.getInstance().recallData(withDrawMsgEntity.getMsgId(), topcName, user.getUser_name() + "撤回了一条消息");
                } else {
                    ChatDataCore.getInstance().recallData(withDrawMsgEntity.getMsgId(), topcName, "撤回了一条消息");
                }
            } else if (withDrawMsgEntity.getPackType() == 3) {
                topcName = "DISC_" + withDrawMsgEntity.getDestId();
                User user = DBManager.getInstance().findUserById(withDrawMsgEntity.getSrcId());
                if (user != null) {
                    ChatDataCore.getInstance().recallData(withDrawMsgEntity.getMsgId(), topcName, user.getUser_name() + "撤回了一条消息");
                } else {
                    ChatDataCore.getInstance().recallData(withDrawMsgEntity.getMsgId(), topcName, "撤回了一条消息");
                }
            } else if (withDrawMsgEntity.getPackType() == 4) {
                topcName = "DEPT_" + withDrawMsgEntity.getDestId();
                User user = DBManager.getInstance().findUserById(withDrawMsgEntity.getSrcId());
                if (user != null) {
                    ChatDataCore.getInstance().recallData(withDrawMsgEntity.getMsgId(), topcName, user.getUser_name() + "撤回了一条消息");
                } else {
                    ChatDataCore.getInstance().recallData(withDrawMsgEntity.getMsgId(), topcName, "撤回了一条消息");
                }
            }
        }
    }

    /**
     * 撤回成功
     *
     * @param withDrawMsgEntity
     */
    public void recallSucc(IMWithDrawMsgEntity withDrawMsgEntity) {
        if (withDrawMsgEntity != null) {
            String topcName;
            if (withDrawMsgEntity.getPackType() == 1) {
                topcName = "USER_" + withDrawMsgEntity.getDestId();
                ChatDataCore.getInstance().recallData(withDrawMsgEntity.getMsgId(), topcName, "您撤回了一条消息");
            } else if (withDrawMsgEntity.getPackType() == 2) {
                topcName = "IM_" + withDrawMsgEntity.getDestId();
                ChatDataCore.getInstance().recallData(withDrawMsgEntity.getMsgId(), topcName, "您撤回了一条消息");
            } else if (withDrawMsgEntity.getPackType() == 3) {
                topcName = "DISC_" + withDrawMsgEntity.getDestId();
                ChatDataCore.getInstance().recallData(withDrawMsgEntity.getMsgId(), topcName, "您撤回了一条消息");
            } else if (withDrawMsgEntity.getPackType() == 4) {
                topcName = "DEPT_" + withDrawMsgEntity.getDestId();
                ChatDataCore.getInstance().recallData(withDrawMsgEntity.getMsgId(), topcName, "您撤回了一条消息");
            }
        }
    }

    public class CanReCallMessage extends StringCallback {
        private IMMsgEntity msgEntity;

        public CanReCallMessage(IMMsgEntity msgEntity) {
            this.msgEntity = msgEntity;
        }

        /**
         * Failures are ignored: no toast, and the message stays as it was.
         */
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject obj = JSON.parseObject(response);
                // A missing status throws when unboxed, and the catch below swallows it, so
                // nothing is shown to the user.
                if (obj.getInteger("status") == 1) {
                    IMWithDrawMsgEntity entity = new IMWithDrawMsgEntity();
                    entity.setPackType(msgEntity.getPackType());
                    entity.setSrcId(msgEntity.getSrcId());
                    entity.setDestId(msgEntity.getDestId());
                    entity.setSessionId(msgEntity.getDestId());
                    entity.setMsgId(msgEntity.getMsgId());
                    // Pack id 1 marks a recall of a message of type 2, and 0 marks any other type.
                    if (msgEntity.getMsgType() == 2) {
                        entity.setPackId(1);
                    }
                    else{
                        entity.setPackId(0);
                    }
                    String time = obj.getString("timestamp");
                    if(TextUtils.isEmpty(time)){
                        // Without a server timestamp, the device clock in whole seconds is used.
                        time = System.currentTimeMillis() / 1000 + "";
                    }

                    // A non-integer timestamp throws here, so neither the task is sent nor the
                    // local copy changed.
                    entity.setRecallTime(Integer.valueOf(time));
                    WithDrawMsgTask task = new WithDrawMsgTask(entity);
                    MarsServiceProxy.send(task);
                    // The local copy is marked recalled right after the task is handed off,
                    // without waiting for delivery.
                    recallSucc(entity);
                } else {
                    ToastUtils.showToast("无法撤回", 2000);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class recallSycn extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {

            try {
                JSONObject object = JSON.parseObject(response);
                // Status is compared as text, so both a numeric 1 and the string "1" pass.
                if ("1".equals(object.getString("status"))) {
                    JSONArray array = object.getJSONArray("data");
                    for (int i = 0; i < array.size(); i++) {
                        array.getJSONObject(i).getInteger("sessionId").intValue();
                        int type = array.getJSONObject(i).getInteger("type");
                        int fromId = array.getJSONObject(i).getInteger("fromId");
                        long msgId = array.getJSONObject(i).getLongValue("msgId");
                        DBManager.getInstance().deleteMessage(type, fromId, msgId);
                    }
                    // The saved timestamp is the device clock at response time. It is written only
                    // after every entry has been deleted, so an exception in the loop leaves the
                    // old value and the next sync asks again.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("timestamp", System.currentTimeMillis() / 1000 + "");
                    editor.apply();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
