package com.td.ispirit2017.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat group or discussion group, as the OA server lists it (/mobile/ls_group/data.php,
 * message.php action=getGroup) and as the org cache stores it. type is the group kind ("disc",
 * "im", ...). banned_info holds the members that are muted, each with the end of the mute in epoch
 * seconds; forbidden_all is 1 while the whole group is muted.
 */
public class Group {
    private Integer group_id;
    private String group_name;
    private Integer group_num;
    private String group_uid;
    private int group_creator;
    private String type;
    private String group_subject;
    private String group_username;
    private int forbidden_all;
    private List<bannedter> banned_info;

    public Integer getGroup_id() {
        return group_id;
    }

    public void setGroup_id(Integer group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public Integer getGroup_num() {
        return group_num;
    }

    public void setGroup_num(Integer group_num) {
        this.group_num = group_num;
    }

    public String getGroup_uid() {
        return group_uid;
    }

    public void setGroup_uid(String group_uid) {
        this.group_uid = group_uid;
    }

    public int getGroup_creator() {
        return group_creator;
    }

    public void setGroup_creator(int group_creator) {
        this.group_creator = group_creator;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGroup_subject() {
        return group_subject;
    }

    public void setGroup_subject(String group_subject) {
        this.group_subject = group_subject;
    }

    public String getGroup_username() {
        return group_username;
    }

    public void setGroup_username(String group_username) {
        this.group_username = group_username;
    }

    public int getForbidden_all() {
        return forbidden_all;
    }

    public void setForbidden_all(int forbidden_all) {
        this.forbidden_all = forbidden_all;
    }

    public List<bannedter> getBanned_info() {
        if (banned_info == null) {
            banned_info = new ArrayList<>();
        }
        return banned_info;
    }

    public void setBanned_info(List<bannedter> banned_info) {
        this.banned_info = banned_info;
    }

    /**
     * The muted members, the same list as getBanned_info; callers add and remove entries in it.
     */
    public List<bannedter> getBanned_arr() {
        return getBanned_info();
    }

    /**
     * The uids of the muted members joined by commas, e.g. "12,30"; "" when nobody is muted.
     */
    public String getDisableIds() {
        StringBuilder sb = new StringBuilder();
        for (bannedter banned : getBanned_info()) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(banned.getUid());
        }
        return sb.toString();
    }

    /**
     * One muted member: uid and the end of the mute in epoch seconds.
     */
    public static class bannedter {
        private int uid;
        private int end_time;

        public bannedter() {
        }

        public bannedter(int uid, int end_time) {
            this.uid = uid;
            this.end_time = end_time;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }
    }
}
