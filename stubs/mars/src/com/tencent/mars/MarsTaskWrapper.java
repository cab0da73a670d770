// Stand-in for the Mars sample wrapper's task interface (an AIDL interface there; not served by any
// registry): what a task gives the long link. Here the link runs in the app's own process, so Stub
// is a plain base class instead of a Binder.
package com.tencent.mars;

import android.os.Bundle;

public interface MarsTaskWrapper {

    /** cmd_id, need_ack, long_support, short_support, host, cgi_path */
    Bundle getProperties();

    /** The request body to send. */
    byte[] req2buf();

    /** Handles the answer; StnLogic.RESP_FAIL_HANDLE_NORMAL when it was understood. */
    int buf2resp(byte[] buf);

    /** Always called once at the end: errType 0 on success. */
    void onTaskEnd(int errType, int errCode);

    abstract class Stub implements MarsTaskWrapper {
    }
}
