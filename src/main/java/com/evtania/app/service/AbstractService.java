package com.evtania.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

/**
 * Base of the library's bound services: clients bind and send Messages through a Messenger.
 * Each message is handed to {@link #onClientMessage}, which by default passes it on to
 * {@link #dispatchMessage}, then {@link #handleMessage}, then {@link #handleCommand}; a subclass
 * overrides the one hook it handles.
 */
public abstract class AbstractService extends Service {

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                onClientMessage(msg);
            } catch (RemoteException e) {
                Log.e("Service", "message " + msg.what + " failed", e);
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    protected void onClientMessage(Message msg) throws RemoteException {
        dispatchMessage(msg);
    }

    protected void dispatchMessage(Message msg) {
        handleMessage(msg);
    }

    protected void handleMessage(Message msg) {
        handleCommand(msg);
    }

    protected void handleCommand(Message msg) {
    }
}
