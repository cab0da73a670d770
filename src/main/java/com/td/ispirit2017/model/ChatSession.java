package com.td.ispirit2017.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatSession{
    private short sessionType;
    private String title;
    private List<ChatMessage> messages;
    private int sortOrder;
    private int unreadCount;
    private int overrideCount=0;
    private int status;
    private int maxId;
    private long lastTime;
    private short roomType;
    private int groupId;
    private ArrayList<GroupMember> members;
    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }


    public ArrayList<GroupMember> getMembers() {
        if(members==null)
            members = new ArrayList<>();
        return members;
    }


    public int getMaxId() {
        return maxId;
    }

    public void setMaxId(int maxId) {
        this.maxId = maxId;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public short getRoomType() {
        return roomType;
    }

    public void setRoomType(short roomType) {
        this.roomType = roomType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUnreadCount() {
        if(unreadCount<0)
            unreadCount=0;
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getDisplayTitle() {
        if(!TextUtils.isEmpty(title)){
            return title;
        }
        return getMessages().size()>0?getMessages().get(getMessages().size()-1).getContent():"";
    }

    public int getDisplayCount() {
        if(overrideCount>0){
            return overrideCount;
        }
        return getMessages().size()>0?getMessages().get(getMessages().size()-1).getSenderId():0;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOverrideCount(int overrideCount) {
        this.overrideCount = overrideCount;
    }

    public List<ChatMessage> getMessages() {
        if(messages==null){
            messages = new ArrayList<>();
        }
        return messages;
    }

    public short getSessionType() {
        return sessionType;
    }

    public void setSessionType(short sessionType) {
        this.sessionType = sessionType;
    }
}
