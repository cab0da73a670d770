package com.td.ispirit2017.event;

/**
 * EventBus event for a push that came in: the raw push line from PushServer, or none when a
 * receiver only signals that a notification arrived.
 */
public class PushEvent {
    private String message;

    public PushEvent() {
    }

    public PushEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
