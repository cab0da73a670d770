/*
 * Describes a session-level event by its Type plus one group of extra fields, depending on the
 * constructor used. (type, content) fills the text. (type, flag, extra) fills the short flag and
 * the int. (type, code) fills the code. (type) fills nothing. Fields left unset read as 0, or null
 * for content, so receivers should read only the getters that match the Type they handle.
 */
package com.td.ispirit2017.event;

public class SessionEvent {



    public enum Type {
        REFRESH_SESSION_LIST
        ,TO_CHAT
        ,CREATE_DISC
        ,CREATE_DISC_SUCC
        , CREATE_DISC_ERROR
        , RECEIVE_DELETE_MSG
    }

    private Type type;
    private int code;
    private String content;
    private short flag;
    private int extra;


    public SessionEvent(Type type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public SessionEvent(Type type, short flag, int extra) {
        this.type = type;
        this.flag = flag;
        this.extra = extra;
    }

    public short getFlag() {
        return flag;
    }

    public int getExtra() {
        return extra;
    }

    public Type getType() {
        return type;
    }

    public SessionEvent(Type type) {
        this.type = type;
    }

    public SessionEvent(Type type, int code) {
        this.type = type;
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
