/*
 * Signals a socket state change, optionally with a SecretInfo payload. With the single-argument
 * constructor, getPayload returns null. The type field is public as well as exposed through
 * getType.
 */
package com.td.ispirit2017.event;

import com.td.ispirit2017.model.SecretInfo;

/**
 * socket连接事件
 */

public class SocketEvent {
    public Type type;

    private SecretInfo payload;

    public SocketEvent(Type type, SecretInfo payload) {
        this.type = type;
        this.payload = payload;
    }

    public SocketEvent(Type type) {
        this.type = type;
    }

    public SecretInfo getPayload() {
        return payload;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        RECV_CRYPT_MESSAGE, CONN_SUCCESS
    }


}
