/*
 * Handler that passes each message to a MessageReceiver held through a weak reference. Messages
 * are dropped once the receiver has been collected, and the handler does not keep its owner alive.
 */
package com.evtania.app.service;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ReplyHandler extends Handler {
    private final WeakReference<MessageReceiver> owner;

    public ReplyHandler(MessageReceiver owner){
        this.owner = new WeakReference<MessageReceiver>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageReceiver receiver = owner.get();
        if(receiver!=null){
            receiver.onMessage(msg);
        }
    }
}
