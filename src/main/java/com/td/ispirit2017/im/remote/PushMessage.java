/*
 * Pairs a pushed command id with its raw payload bytes.
 */
package com.td.ispirit2017.im.remote;

public class PushMessage {

    public int cmdId;
    public byte[] buffer;

    public PushMessage(int cmdId, byte[] buffer) {
        this.cmdId = cmdId;
        this.buffer = buffer;
    }
}
