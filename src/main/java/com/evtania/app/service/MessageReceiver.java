/*
 * Callback for incoming Messages; ReplyHandler delivers replies from a remote Messenger to it.
 */
package com.evtania.app.service;

import android.os.Message;

public interface MessageReceiver {
    void onMessage(Message msg);
}
