package com.td.ispirit2017.model;

/**
 * A member's read state in a chat session, as the IM server sends it with a session (sync
 * reply and push): the member's uid and the id of the last message that member has read.
 */
public class GroupMember {
    private int userId;
    private long msgId;

    public GroupMember(int userId, long msgId) {
        this.userId = userId;
        this.msgId = msgId;
    }

    public int getUserId() {
        return userId;
    }

    public long getMsgId() {
        return msgId;
    }
}
