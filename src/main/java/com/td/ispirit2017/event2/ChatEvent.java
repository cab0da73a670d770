/*
 * Carries one chat notification: an EventType plus whatever payload the chosen constructor sets,
 * which is a session, a message, a boolean flag, or a flag with an integer code. Fields the
 * constructor does not set keep their defaults (null, false or 0). A receiver should therefore
 * read only the payload that belongs to the event type. ChatSyncTask, for example, posts
 * PULL_SERVICE_DATA_SUCCESS with its session.
 */
package com.td.ispirit2017.event2;

import com.td.ispirit2017.model.ChatMessage;
import com.td.ispirit2017.model.ChatSession;

public class ChatEvent {
    public enum  EventType {
        MESSAGE_SEND_READ_FLAG,
        ACK_SEND_MESSAGE_OK,
        ACK_SEND_MESSAGE_TIME_OUT,
        ACK_SEND_MESSAGE_FAILURE,
        REFRESH_MESSAGE_LIST,
        PULL_SERVICE_DATA_SUCCESS,
        DISABLE_USER,
        ENABLE_USER,
        REFRESH_GROUP_READ,
    }

    private EventType type;
    private boolean flag;
    /**
     * Stays 0 unless the three-argument constructor taking a flag and a code is used.
     */
    private int code = 0;
    private ChatSession group;
    private ChatMessage message;

    public ChatMessage getMessage() {
        return message;
    }

    public ChatSession getGroup() {
        return group;
    }

    public ChatEvent(EventType type) {
        this.type = type;
    }
    public ChatEvent(EventType type, ChatSession group) {
        this.type = type;
        this.group = group;
    }

    public ChatEvent(EventType type, ChatMessage message) {
        this.type = type;
        this.message = message;
    }
    public ChatEvent(EventType type, boolean flag) {
        this.flag = flag;
        this.type = type;
    }

    public ChatEvent(EventType type, boolean flag, int code) {
        this.flag = flag;
        this.type = type;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isFlag() {
        return flag;
    }

    public EventType getType() {
        return type;
    }
}
