// Stand-in for the Mars sample wrapper's PushMessage (not served by any registry): one push of
// the server, its command id and body as received.
package com.tencent.mars.wrapper.remote;

public class PushMessage {

    public int cmdId;
    public byte[] buffer;

    public PushMessage(int cmdId, byte[] buffer) {
        this.cmdId = cmdId;
        this.buffer = buffer;
    }
}
