/*
 * Keeps one shared in-memory list of enterprise groups, loaded from the server and edited in place
 * by chat events. getAllGroup sends the session and remembers ip and psession. The asynchronous
 * GetGroupData callback then swaps in the parsed groups, posts two refresh events and saves them
 * through DbManager. The lookup and update methods find a group by type string ("im" for pack type
 * 2, "disc" for 3) and group id, often taken from a topic name via ChatUtil. A GROUP_REFRESH_GROUP
 * event reloads with the last remembered ip and psession, so getAllGroup must run once first.
 */
package com.td.ispirit2017.module.chat;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.event.GroupEvent;
import com.td.ispirit2017.model.entity.Group;
import com.td.ispirit2017.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 企业群组
 */
public class GroupCore {
    public static String TAG = GroupCore.class.getSimpleName();
    private List<Group> groupList = new ArrayList<>();
    /**
     * Created eagerly. The constructor registers it with EventBus so updateGroup(GroupEvent) gets
     * events from the start.
     */
    private static GroupCore inst = new GroupCore();
    private String ip, psession;

    private GroupCore() {
        EventBus.getDefault().register(this);
    }

    public static GroupCore getInstance() {

        return inst;
    }

    public void getAllGroup(String ip, String psession) {
        try {
            this.ip = ip;
            this.psession = psession;
            // Only errors raised while building the request reach the catch below and show the
            // toast. The server reply is handled later by GetGroupData.
            OkHttpUtils.post().addParams("P", psession)
                    .addParams("ATYPE", "group_list").url(ip + "/mobile/ls_group/data.php")
                    .build().execute(new GetGroupData());
        } catch (Exception e) {
            ToastUtils.showToast("网络地址错误", 1000);
        }

    }

    private class GetGroupData extends StringCallback {

        /**
         * On a network failure the current list stays as it is.
         */
        @Override
        public void onError(Call call, Exception e, int i) {
        }

        @Override
        public void onResponse(String response, int i) {
            try {
                List<Group> groups = JSON.parseArray(response, Group.class);
                // A null or empty result leaves the list unchanged and posts no events. The list
                // is cleared and refilled in place, so references already returned by getData see
                // the new groups.
                if (groups != null && groups.size() > 0) {
                    getData().clear();
                    getData().addAll(groups);
                    EventBus.getDefault().post(new GroupEvent(GroupEvent.Event.REFRESH_GROUP_LIST));
                    EventBus.getDefault().post(new GroupEvent(GroupEvent.Event.REFRESH_CHAT_GROUP));
                    DbManager.getInstance().saveGroups(groups);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Tags the crash report with the callback class and endpoint, so parse failures
                // can be traced to this request.
                CrashReport.putUserData(BaseApplication.getContext(), "interfaceName", this.getClass().getSimpleName() + "_" + "/mobile/ls_group/data.php");
                CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
            }
        }
    }

    /**
     * Returns the first group whose type string and id both match, or null.
     */
    public Group getGroup(String type, int id) {
        for (Group group : groupList) {
            if (type.equals(group.getType())) {
                if (id == group.getGroup_id()) {
                    return group;
                }
            }
        }
        return null;
    }

    public void refreshGroupRead(String str) {
    }

    public void updateGroup(String tname, String idStr) {
        try {
            // A pack type other than 2 or 3 leaves type empty, so only a group whose type is ""
            // could match.
            int packType = ChatUtil.getInfoByTopicName(tname)[0];
            int packId = ChatUtil.getInfoByTopicName(tname)[1];
            String type = "";
            switch (packType) {
                case 2:
                    type = "im";
                    break;
                case 3:
                    type = "disc";
                    break;
            }
            // Every matching group is updated, not only the first.
            for (int i = 0; i < groupList.size(); i++) {
                if (type.equals(groupList.get(i).getType()) && packId == groupList.get(i).getGroup_id()) {
                    // The member count is the number of comma-separated ids, so "3,5,9" sets
                    // group_num to 3.
                    groupList.get(i).setGroup_num(idStr.split(",").length);
                    groupList.get(i).setGroup_uid(idStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void updateGroup(String tname) {
        try {
            int packType = ChatUtil.getInfoByTopicName(tname)[0];
            int packId = ChatUtil.getInfoByTopicName(tname)[1];
            String type = "";
            switch (packType) {
                case 2:
                    type = "im";
                    break;
                case 3:
                    type = "disc";
                    break;
            }
            for (int i = 0; i < groupList.size(); i++) {
                if (type.equals(groupList.get(i).getType()) && packId == groupList.get(i).getGroup_id()) {
                    // Lowers the member count by one for each matching group.
                    groupList.get(i).setGroup_num(groupList.get(i).getGroup_num() - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null when no group matches or when parsing the topic name throws.
     */
    public Group getGroup(String tname) {
        try {
            int packType = ChatUtil.getInfoByTopicName(tname)[0];
            int packId = ChatUtil.getInfoByTopicName(tname)[1];
            String type = "";
            switch (packType) {
                case 2:
                    type = "im";
                    break;
                case 3:
                    type = "disc";
                    break;
            }
            for (Group group : groupList) {
                if (type.equals(group.getType()) && packId == group.getGroup_id()) {
                    return group;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Other pack types return at once without changing anything. Only the first group with the
     * matching id and type gets forbidden_all set to 1.
     */
    public void setAlldisable(int packType, int sesId) {
        String type = "";
        switch (packType) {
            case 2:
                type = "im";
                break;
            case 3:
                type = "disc";
                break;
            default:
                return;
        }
        for (int i = 0; i < groupList.size(); i++) {
            // getGroup_id() returns an object, so sesId is boxed and compared by equals.
            if (groupList.get(i).getGroup_id().equals(sesId)) {
                if (groupList.get(i).getType().equals(type)) {
                    groupList.get(i).setForbidden_all(1);
                    break;
                }
            }
        }
    }

    /**
     * Mirrors setAlldisable but sets forbidden_all back to 0.
     */
    public void setAllenble(int packType, int sesId) {
        String type = "";
        switch (packType) {
            case 2:
                type = "im";
                break;
            case 3:
                type = "disc";
                break;
            default:
                return;
        }
        for (int i = 0; i < groupList.size(); i++) {
            if (groupList.get(i).getGroup_id().equals(sesId)) {
                if (groupList.get(i).getType().equals(type)) {
                    groupList.get(i).setForbidden_all(0);
                    break;
                }
            }
        }
    }

    public void saveGroupDisable(Group gp, int uid, long endDate) {
        for (int i = 0; i < groupList.size(); i++) {
            if (groupList.get(i).getGroup_id().equals(gp.getGroup_id()) && groupList.get(i).getType().equals(gp.getType())) {
                // endDate is passed through its string form into Integer.valueOf. A value outside
                // the int range throws NumberFormatException.
                groupList.get(i).getBanned_arr().add(new Group.bannedter(uid, Integer.valueOf(String.valueOf(endDate))));
                break;
            }
        }
    }

    public void removeGroupDisable(Group gp, int uid) {
        for (int i = 0; i < groupList.size(); i++) {
            if (groupList.get(i).getGroup_id().equals(gp.getGroup_id()) && groupList.get(i).getType().equals(gp.getType())) {
                for (int j = 0; j < groupList.get(i).getBanned_arr().size(); j++) {
                    // Removes only the first ban entry for uid in each matching group.
                    if (groupList.get(i).getBanned_arr().get(j).getUid() == uid) {
                        groupList.get(i).getBanned_arr().remove(j);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the list if it is null. Only that check is synchronized, and the list itself is
     * returned unguarded.
     */
    public List<Group> getData() {
        synchronized (this) {
            if (groupList == null) {
                groupList = new ArrayList<>();
            }
        }
        return groupList;
    }

    /**
     * Swaps in a new empty list. References taken earlier from getData keep the old groups.
     */
    public void reset() {
        groupList = new ArrayList<>();

    }

    /**
     * Reloads the whole list using the ip and psession from the last getAllGroup call.
     */
    @Subscribe
    public void updateGroup(GroupEvent event) {
        if (event.getEvent() == GroupEvent.Event.GROUP_REFRESH_GROUP) {
            getAllGroup(ip, psession);
        }
    }
}
