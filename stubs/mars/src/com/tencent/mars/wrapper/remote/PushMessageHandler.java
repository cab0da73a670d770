// Stand-in for the Mars sample wrapper's PushMessageHandler (not served by any registry).
package com.tencent.mars.wrapper.remote;

public interface PushMessageHandler {

    void process(PushMessage message);
}
