/*
 * A plain holder with one getter and setter per field and no logic of its own. Setters store the
 * value unchanged and getters return it, so an unset String reads null and an unset int reads 0.
 */
package com.td.ispirit2017.model.entity;

/**
 * One row of the older session list: a chat with a user (uid, user_name) or a group (group_id,
 * group_name), with its last message, time and unread count.
 */
public class SessionListBean {
    private String avatar;
    /**
     * Kept as text; nothing here parses or formats the time.
     */
    private String timestamps;
    private String msg_cate;
    /**
     * For a row filled only with uid, this reads 0 unless set, because it is a primitive int; the
     * same holds for uid on a group row.
     */
    private int group_id;
    private String group_name;
    private String content;
    /**
     * Defaults to 0 when the server data leaves it unset, so an unread badge driven by it shows
     * nothing.
     */
    private int unread_count;
    /**
     * Stored as given; no value is checked or mapped here.
     */
    private String type;
    private int uid;
    private String user_name;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTimestamps() {
        return timestamps;
    }

    public void setTimestamps(String timestamps) {
        this.timestamps = timestamps;
    }

    public String getMsg_cate() {
        return msg_cate;
    }

    public void setMsg_cate(String msg_cate) {
        this.msg_cate = msg_cate;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
