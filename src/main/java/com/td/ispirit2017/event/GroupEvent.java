/*
 * Event object posted on EventBus to tell group screens what changed. It carries an Event kind
 * and, optionally, a user id and a message entity.
 */
package com.td.ispirit2017.event;

import com.td.ispirit2017.im.entity.IMMessageEntity;

public class GroupEvent {

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public GroupEvent(Event event, int userId){
        this.event = event;
        this.userId = userId;
    }

    public IMMessageEntity getMsgEntity() {
        return msgEntity;
    }

    public void setMsgEntity(IMMessageEntity msgEntity) {
        this.msgEntity = msgEntity;
    }

    private Event event;
    private int userId;
    private IMMessageEntity msgEntity;

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    /**
     * Leaves userId at 0 and msgEntity null, so receivers of events built this way must not rely
     * on either.
     */
    public GroupEvent(Event event){
        this.event = event;
    }

    public enum Event {
        GROUP_REFRESH_GROUP,//群聊界面刷新
        REFRESH_GROUP_LIST,//刷新群聊列表
        REFRESH_CHAT_GROUP,//刷新群聊会话
        REMOVE_PERSON_SUCCESS,//移除成员成功
    }
}
