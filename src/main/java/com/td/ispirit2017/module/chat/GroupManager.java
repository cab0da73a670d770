/*
 * Keeps an in-memory list of chat groups for the whole app as a single instance that registers
 * itself with the default EventBus when the class loads. loadGroups posts the session to the
 * group-list endpoint. Its callback then replaces the list contents, posts refresh events and
 * saves the groups to the database. The other methods find groups by a type label and an id, where
 * a session key's numeric type 2 maps to "im" and 3 to "disc". They change member counts, the
 * forbid-all flag or banned entries in place, and a GROUP_REFRESH_GROUP event repeats the last
 * load.
 */
package com.td.ispirit2017.module.chat;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;
import android.os.Looper;


import com.alibaba.fastjson.JSON;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.event.Event;
import com.td.ispirit2017.model.entity.Group;
import com.td.ispirit2017.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupManager {
    /**
     * Created eagerly, so the EventBus registration in the constructor happens once, when the
     * class is initialised.
     */
    private static GroupManager INSTANCE = new GroupManager();
    public static String TAG = "b";
    private List<Group> groups = new ArrayList<>();
    /**
     * Remembered by loadGroups so updateGroup can repeat the request without arguments.
     */
    private String baseUrl, pSession;

    public static GroupManager getInstance() {
        return INSTANCE;
    }

    private GroupManager() {
        EventBus.getDefault().register(this);
    }

    /**
     * The request runs asynchronously, and the list only changes later in
     * GroupListCallback.onResponse. An exception while building the request shows a short toast
     * instead of propagating.
     */
    public void loadGroups(String url, final String session) {
        try {
            // Stored before the request is built, so even a failed attempt becomes the target of
            // later refreshes.
            baseUrl = url;
            pSession = session;
            OkHttpUtils
                    .post()
                    .addParams("P", session)
                    .addParams("ATYPE", "group_list")
                    .url(url + "/mobile/ls_group/data.php")
                    .build()
                    .execute(new GroupListCallback());
        } catch (Exception e) {
            ToastUtils.showToast("网络地址错误",1000);
        }

    }

    /**
     * Linear scan that returns the first group whose type label and id both match, or null. type
     * must not be null, since equals is called on it.
     */
    public Group findGroup(String type, int id) {
        for (Group group : groups) {
            if (type.equals(group.getType()) && id == group.getGroup_id()) {
                return group;
            }
        }
        return null;
    }

    public void updateGroupMembers(String sessionKey, String uids) {
        try {
            // Index 0 of the parsed key is the session type and index 1 the group id. A key that
            // fails to parse lands in the catch and leaves the groups unchanged.
            int type = ChatKeys.parseSessionKey(sessionKey)[0];
            int sessionId = ChatKeys.parseSessionKey(sessionKey)[1];
            String groupType = "";
            switch (type) {
                case 2:
                    groupType = "im";
                    break;
                case 3:
                    groupType = "disc";
                    break;
                default:
                    break;
            }
            // Every group that matches type and id is updated, not just the first.
            for (int i = 0; i < groups.size(); i++) {
                Group group = groups.get(i);
                if (groupType.equals(group.getType()) && sessionId == group.getGroup_id()) {
                    // The member count is the number of comma-separated ids, so "3,7,9" gives 3.
                    // An empty string still yields 1, because split returns one empty element.
                    groups.get(i).setGroup_num(uids.split(",").length);
                    groups.get(i).setGroup_uid(uids);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void decrementGroupNum(String sessionKey) {
        try {
            int type = ChatKeys.parseSessionKey(sessionKey)[0];
            int sessionId = ChatKeys.parseSessionKey(sessionKey)[1];
            String groupType = "";
            switch (type) {
                case 2:
                    groupType = "im";
                    break;
                case 3:
                    groupType = "disc";
                    break;
                default:
                    break;
            }
            for (int i = 0; i < groups.size(); i++) {
                Group group = groups.get(i);
                if (groupType.equals(group.getType()) && sessionId == group.getGroup_id()) {
                    // Subtracts one per call with no lower bound checked, so a count of 0 becomes
                    // -1.
                    groups.get(i).setGroup_num(groups.get(i).getGroup_num() - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same key parsing as updateGroupMembers. Returns null when nothing matches or the
     * key cannot be parsed.
     */
    public Group getGroupBySession(String sessionKey) {
        try {
            int type = ChatKeys.parseSessionKey(sessionKey)[0];
            int sessionId = ChatKeys.parseSessionKey(sessionKey)[1];
            String groupType = "";
            switch (type) {
                case 2:
                    groupType = "im";
                    break;
                case 3:
                    groupType = "disc";
                    break;
                default:
                    break;
            }
            for (Group group : groups) {
                if (groupType.equals(group.getType()) && sessionId == group.getGroup_id()) {
                    return group;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the session-key methods, an unknown type returns at once. Only the first matching
     * group gets the flag, which is set to 1 here and back to 0 by unforbidAll.
     */
    public void forbidAll(int type, int groupId) {
        String groupType = "";
        switch (type) {
            case 2:
                groupType = "im";
                break;
            case 3:
                groupType = "disc";
                break;
            default:
                return;
        }
        for (int i = 0; i < groups.size(); i++) {
            // getGroup_id() is compared with equals against the boxed groupId, so a group with a
            // null id throws here.
            if (groups.get(i).getGroup_id().equals(groupId) && groups.get(i).getType().equals(groupType)) {
                groups.get(i).setForbidden_all(1);
                break;
            }
        }
    }

    public void unforbidAll(int type, int groupId) {
        String groupType = "";
        switch (type) {
            case 2:
                groupType = "im";
                break;
            case 3:
                groupType = "disc";
                break;
            default:
                return;
        }
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getGroup_id().equals(groupId) && groups.get(i).getType().equals(groupType)) {
                groups.get(i).setForbidden_all(0);
                break;
            }
        }
    }

    /**
     * The passed group supplies only its id and type. The entry is added to the matching group in
     * the list, which need not be the same object.
     */
    public void addBanned(Group group, int uid, long time) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getGroup_id().equals(group.getGroup_id()) && groups.get(i).getType().equals(group.getType())) {
                // time is converted through its decimal string to an Integer. A value outside the
                // int range throws NumberFormatException, and then nothing is added.
                groups.get(i).getBanned_arr().add(new Group.bannedter(uid, Integer.valueOf(String.valueOf(time))));
                break;
            }
        }
    }

    public void removeBanned(Group group, int uid) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getGroup_id().equals(group.getGroup_id()) && groups.get(i).getType().equals(group.getType())) {
                // Only the first banned entry with this uid is removed from each matching group.
                // The break stops the index loop from running on after the removal shifts the
                // entries.
                for (int j = 0; j < groups.get(i).getBanned_arr().size(); j++) {
                    if (groups.get(i).getBanned_arr().get(j).getUid() == uid) {
                        groups.get(i).getBanned_arr().remove(j);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Recreates the list if it is null. The lock covers only that check, not the return or any
     * later use of the list.
     */
    public List<Group> getGroups() {
        synchronized (this) {
            if (groups == null) {
                groups = new ArrayList<>();
            }
        }
        return groups;
    }

    public void clearGroups() {
        // Swaps in a new list rather than clearing the old one, so a list obtained earlier from
        // getGroups keeps its old contents.
        groups = new ArrayList<>();
    }

    @Subscribe
    public void updateGroup(Event event) {
        // Other event types are ignored. The reload reuses the url and session from the last
        // loadGroups call.
        if (event.getType() == Event.Type.GROUP_REFRESH_GROUP) {
            loadGroups(baseUrl, pSession);
        }
    }

    private class GroupListCallback extends StringCallback {

        @Override
        public void onError(Call request, Exception e, int id) {
            e.printStackTrace();
            ToastUtils.showToast("群组列表加载失败",1000);
        }

        @Override
        public void onResponse(String response, int id) {
            try {

                // fastjson maps the JSON array onto Group objects. A null or empty result leaves
                // the current list untouched.
                List<Group> result = (List<Group>) JSON.parseArray(response, Group.class);
                if (result != null && result.size() > 0) {
                    // The shared list is filled before the refresh events are posted, so
                    // subscribers reading getGroups see the new data. Saving to the database comes
                    // last.
                    getGroups().clear();
                    getGroups().addAll(result);
                    EventBus.getDefault().post(new Event(Event.Type.REFRESH_GROUP_LIST));
                    EventBus.getDefault().post(new Event(Event.Type.REFRESH_CHAT_GROUP));
                    DbManager.getInstance().saveGroups(result);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Parse or save failures are reported to Bugly with the endpoint path attached as
                // user data. Groups already replaced in the list stay replaced.
                CrashReport.putUserData(BaseApplication.getAppContext(), "interfaceName", this.getClass().getSimpleName() + "_/mobile/ls_group/data.php");
                CrashReport.postCatchedException(e,  Looper.getMainLooper().getThread());
            }
        }
    }
}
