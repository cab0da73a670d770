package com.td.ispirit2017.module.chat;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.db.DBManager;
import com.td.ispirit2017.event.GroupEvent;
import com.td.ispirit2017.event.SessionEvent;
import com.td.ispirit2017.im.entity.IMMessageSyncEntity;
import com.td.ispirit2017.model.entity.Group;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 最近会话列表数据中心
 */
public class SessionDataCore {

    public static String TAG = SessionDataCore.class.getSimpleName();
    private List<IMMessageSyncEntity> mDataArrays = new ArrayList<>();
    private SparseArray<User> sessionUserList = new SparseArray<>();
    private static SessionDataCore inst = new SessionDataCore();

    public static SessionDataCore getInstance() {
        if (inst == null) {
            inst = new SessionDataCore();
        }
        return inst;
    }

    private SessionDataCore() {

    }

    public List<IMMessageSyncEntity> getDatas() {
        synchronized (this) {
            if (mDataArrays == null) {
                mDataArrays = new ArrayList<IMMessageSyncEntity>();
            }
        }
        return mDataArrays;
    }

    public User getUser(int userId) {
        return sessionUserList.get(userId);
    }

    public Group getGroup(String tname) {
        return GroupCore.getInstance().getGroup(tname);
    }

    public void saveUser(int packId, User user) {
        sessionUserList.put(packId, user);
    }

    /**
     * 更新session列表
     *
     * @param packType
     * @param packId
     */
    public void updateSessionList(int packType, int packId, String content, int time, int alreadyRead) {
        int unread = 0;
        for (int i = 0; i < getDatas().size(); i++) {
            if (getDatas().get(i).getPackType() == packType && getDatas().get(i).getPackId() == packId) {
                unread = getDatas().remove(i).getUnReadCount();
                break;
            }
        }
        //本地缓存在加入未读数
        IMMessageSyncEntity entity = new IMMessageSyncEntity();
        entity.setTime(time);
        entity.setContent(content);
        entity.setPackType((short) packType);
        entity.setPackId(packId);
        entity.setUnReadCount(unread + alreadyRead);
        getDatas().add(0, entity);
        DBManager.getInstance().saveSession(entity);
        EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.REFRESH_SESSION_LIST));
    }

    /**
     * 更新session列表内容并减少一条未读数
     *
     * @param packType
     * @param packId
     * @param content
     */
    public void updateSessionList(int packType, int packId, String content) {
        for (int i = 0; i < getDatas().size(); i++) {
            if (getDatas().get(i).getPackType() == packType && getDatas().get(i).getPackId() == packId) {
                getDatas().get(i).setUnReadCount(getDatas().get(i).getUnReadCount() - 1);
                getDatas().get(i).setContent(content);
                EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.REFRESH_SESSION_LIST));
                break;
            }
        }
    }

    public void reset() {
        getDatas().clear();
        if (inst != null) {
            inst = null;
        }
        if (mDataArrays != null) {
            mDataArrays.clear();
        }
    }

    public void createNewDisc(String chooseUser) {
        if (!TextUtils.isEmpty(chooseUser) && chooseUser.split(",").length == 1) {
            //只选择了一个人，直接聊天
            int uid = Integer.valueOf(chooseUser.split(",")[0]);
            EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.TO_CHAT, uid));
        } else {
            //否则创建讨论组
            EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.CREATE_DISC));
        }
    }

    public class createDiscCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int i) {

        }

        @Override
        public void onResponse(String s, int i) {
            JSONObject jsobj = JSON.parseObject(s);
            if (jsobj.containsKey("GROUP_ID")) {
                EventBus.getDefault().post(new GroupEvent(GroupEvent.Event.GROUP_REFRESH_GROUP));
                EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.CREATE_DISC_SUCC, jsobj.getInteger("GROUP_ID")));
            } else if (jsobj.containsKey("error")) {
                EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.CREATE_DISC_ERROR, jsobj.getInteger("error")));
            }
        }
    }

    /**
     * 消除session列表未读数
     *
     * @param packType 会话类型
     * @param packId   会话id
     */
    public void updateUnreadCount(int packType, int packId) {
        for (int i = 0; i < getDatas().size(); i++) {
            if (getDatas().get(i).getPackType() == packType && getDatas().get(i).getPackId() == packId) {
                getDatas().get(i).setUnReadCount(0);
                DBManager.getInstance().updateSessionUnreadCount(packType, packId);
                break;
            }
        }
        EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.REFRESH_SESSION_LIST));
    }

    public void refreshData(List<IMMessageSyncEntity> msgEntities) {
        getDatas().clear();
        getDatas().addAll(msgEntities);
        DBManager.getInstance().saveSession(msgEntities);
        EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.REFRESH_SESSION_LIST));
    }

    public void showLocalData() {
        List<IMMessageSyncEntity> msgEntities = DBManager.getInstance().getSessionList();
        getDatas().addAll(msgEntities);
        EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.REFRESH_SESSION_LIST));
    }

    void newDisc(String ip, String psession, String chooseuser, String s) {
        Map<String, String> params = new HashMap<>();
        params.put("ATYPE", "disc_group_new");
        params.put("DISC_GROUP_UID", chooseuser);
        params.put("DISC_GROUP_NAME", s);
        params.put("P", psession);
        params.put("REMARK", "");
        try {
            OkHttpUtils.post().params(params).url(ip + "/mobile/ls_group/data.php")
                    .build().execute(new createDiscCallBack());
        } catch (Exception e) {
            ToastUtils.showToast("网络地址错误", 1000);
        }
    }
}
