/*
 * Holds a sync position made of a timestamp that starts at 0, a message type and a message id.
 * Each is exposed through a plain getter and setter.
 */
package com.td.ispirit2017.chat;

public class ChatSyncState {

    private long timestamp = 0;

    private int msgType;

    private long msgId;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
