/*
 * Carries a Type value and an optional int code. The single-argument constructor leaves the code
 * at 0, so a code of 0 cannot be told apart from a missing one.
 */
package com.td.ispirit2017.event;

public class Event {
    private Type type;

    public int getCode() {
        return code;
    }

    private int code;

    public Event(Type type, int code) {
        this.type = type;
        this.code = code;
    }

    public Type getType() {
        return type;
    }

    public Event(Type type) {
        this.type = type;
    }

    public enum Type {
        GROUP_REFRESH_GROUP, REFRESH_GROUP_LIST, REFRESH_CHAT_GROUP, REMOVE_PERSON_SUCCESS
    }

}
