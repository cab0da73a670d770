/*
 * Holds a user id, a message id and a minimum id that defaults to 0, as plain getter and setter
 * pairs with no logic linking the three.
 */
package com.td.ispirit2017.chat;

public class GroupReadEntity {

    private int uerid;
    private long msgid;
    private long minId = 0;

    public int getUerid() {
        return uerid;
    }

    public void setUerid(int uerid) {
        this.uerid = uerid;
    }

    public long getMsgid() {
        return msgid;
    }

    public void setMsgid(long msgid) {
        this.msgid = msgid;
    }

    public long getMinId() {
        return minId;
    }

    public void setMinId(long minId) {
        this.minId = minId;
    }
}
