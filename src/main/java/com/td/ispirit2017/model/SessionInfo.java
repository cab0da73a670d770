/*
 * Holds per-session sync state: a sequence, a group id, a long timestamp and a read state. groupId
 * and readState start at -1, while sequence and timestamp start at 0. An id or read state that no
 * setter has assigned therefore reads as -1.
 */
package com.td.ispirit2017.model;

public class SessionInfo {
    private int sequence;
    private int groupId=-1;
    private long timestamp;
    private int readState=-1;
    public SessionInfo() {
    }
    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getReadState() {
        return readState;
    }

    public void setReadState(int readState) {
        this.readState = readState;
    }

}
