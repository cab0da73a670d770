package com.td.ispirit2017.module.chat;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;
import android.text.TextUtils;


import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.model.ChatSession;
import com.td.ispirit2017.event.Event;
import com.td.ispirit2017.event.SessionEvent;
import com.td.ispirit2017.model.entity.Group;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionManager {
    /**
     * 逻辑管理对象，单例模式
     */
    private static SessionManager INSTANCE = new SessionManager();
    public static String TAG = "d";
    /**
     * Most recent first, because updateSession inserts at index 0.
     */
    private List<ChatSession> sessions = new ArrayList<>();
    private android.util.SparseArray<User> users = new android.util.SparseArray<>();

    public static SessionManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SessionManager();
        }
        return INSTANCE;
    }

    private SessionManager() {
    }

    /**
     * The lock only covers re-creating a null list. Callers get the live list.
     */
    public List<ChatSession> getSessions() {
        synchronized (this) {
            if (sessions == null) {
                sessions = new ArrayList<>();
            }
        }
        return sessions;
    }

    public User getUser(int uid) {
        return users.get(uid);
    }

    public Group getGroup(String sessionKey) {
        return GroupManager.getInstance().getGroupBySession(sessionKey);
    }

    public void putUser(int uid, User user) {
        users.put(uid, user);
    }

    /**
     * Any existing entry for type and id is removed, and its unread count is carried over. For
     * example, 3 unread plus unReadAdd 1 gives 4. The new entry goes to the top, is saved, and a
     * list refresh is raised.
     */
    public void updateSession(int type, int id, String content, int time, int unReadAdd) {
        int unReadCount = 0;
        for (int i = 0; i < getSessions().size(); i++) {
            if (getSessions().get(i).getSessionType()== type && getSessions().get(i).getSortOrder() == id) {
                unReadCount = getSessions().remove(i).getUnreadCount();
                break;
            }
        }

        ChatSession session = new ChatSession();
        session.setOverrideCount(time);
        session.setTitle(content);
        session.setSessionType((short) type);
        session.setSortOrder(id);
        session.setUnreadCount(unReadCount + unReadAdd);

        getSessions().add(0, session);
        DbManager.getInstance().saveRecentSession(session);
        EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.REFRESH_SESSION_LIST));
    }

    /**
     * Lowers unread by one and replaces the title in place, without reordering. No event is raised
     * when nothing matches.
     */
    public void updateSessionContent(int sessionType, int sessionId, String content) {
        for (int i = 0; i < getSessions().size(); i++) {
            if (getSessions().get(i).getSessionType() == sessionType && getSessions().get(i).getSortOrder() == sessionId) {
                getSessions().get(i).setUnreadCount(getSessions().get(i).getUnreadCount() - 1);
                getSessions().get(i).setTitle(content);
                EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.REFRESH_SESSION_LIST));
                break;
            }
        }
    }

    public void clearUnread(int sessionType, int sessionId) {
        for (int i = 0; i < getSessions().size(); i++) {
            if (getSessions().get(i).getSessionType() == sessionType && getSessions().get(i).getSortOrder() == sessionId) {
                getSessions().get(i).setUnreadCount(0);
                DbManager.getInstance().clearUnreadCount(sessionType, sessionId);
                break;
            }
        }
        // The refresh is raised even when no session matched.
        EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.REFRESH_SESSION_LIST));
    }

    /**
     * Replaces the whole list in memory and saves the same list to DbManager.
     */
    public void setSessions(List<ChatSession> newSessions) {
        getSessions().clear();
        getSessions().addAll(newSessions);
        DbManager.getInstance().saveRecentSessions(newSessions);
        EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.REFRESH_SESSION_LIST));
    }

    public void loadSessionsFromCache() {
        List<ChatSession> cached = DbManager.getInstance().getRecentSessions();
        // Appends without clearing, so running this twice repeats every cached session.
        getSessions().addAll(cached);
        EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.REFRESH_SESSION_LIST));
    }

    /**
     * Drops the singleton, so the next getInstance builds a fresh manager with an empty user
     * cache.
     */
    public void clearSessions() {
        getSessions().clear();
        if (INSTANCE != null)
            INSTANCE = null;
        if (sessions != null)
            sessions.clear();
    }

    public void openChat(String target) {
        // An empty target, or more than one id, goes to CREATE_DISC. One id opens a chat: "12" and
        // "12," both give 12, since trailing empty parts are dropped. A single non-numeric value
        // makes Integer.valueOf throw.
        if (TextUtils.isEmpty(target) || target.split(",").length != 1) {
            EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.CREATE_DISC, target));
        } else {
            int id = Integer.valueOf(target.split(",")[0]);
            EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.TO_CHAT, id));
        }
    }

    void createDiscGroup(String baseUrl, final String pSession, final String uids, final String name) {
        Map<String, String> params = new HashMap<>();
        params.put("ATYPE", "disc_group_new");
        params.put("DISC_GROUP_UID", uids);
        params.put("DISC_GROUP_NAME", name);
        params.put("P", pSession);
        params.put("REMARK", "");
        try {

            OkHttpUtils
                    .post()
                    .params(params)
                    .url(baseUrl + "/mobile/ls_group/data.php")
                    .build()
                    .execute(new CreateDiscCallback());
        } catch (Exception e) {
            ToastUtils.showToast("网络地址错误",1000);
        }
    }

    public class CreateDiscCallback extends StringCallback {

        @Override
        public void onError(Call request, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            // GROUP_ID is checked before error. A response with neither does nothing.
            // GROUP_REFRESH_GROUP is raised first so GroupManager reloads its list.
            JSONObject result = JSON.parseObject(response);
            if (result.containsKey("GROUP_ID")) {
                EventBus.getDefault().post(new Event(Event.Type.GROUP_REFRESH_GROUP));
                EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.CREATE_DISC_SUCC, result.getInteger("GROUP_ID").intValue()));
            } else if (result.containsKey("error")) {
                EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.CREATE_DISC_ERROR, result.getInteger("error").intValue()));
            }
        }
    }
}
