/*
 * Client side of a Messenger-based service. bind resolves the action, limited to packageName when
 * it is set, into an explicit intent; if nothing matches, it falls back to an explicit intent for
 * serviceClass. On connection the IBinder is wrapped in serviceMessenger. send then posts Messages
 * whose replyTo is replyMessenger, and its ReplyHandler passes replies to onMessage. States
 * BINDING, ATTACHED, DISCONNECTED and UNBINDING go out through onStateChanged.
 */
package com.evtania.app.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public abstract class MessengerService
        implements ManagedService, MessageReceiver {
    public final String tag = "Service Connector";
    private final Context context;
    private final String packageName;
    private final String action;
    private final Class<? extends Service> serviceClass;
    /**
     * ReplyHandler uses the no-argument Handler constructor, so this connector must be created on
     * a thread with a Looper, and replies run on that thread.
     */
    private final Messenger replyMessenger = new Messenger(new ReplyHandler(this));
    private boolean bound;
    /**
     * Non-null only between connection and disconnect or unbind; send uses it to test readiness.
     */
    private Messenger serviceMessenger = null;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);
            // Here ATTACHED is emitted before onBinderConnected, the opposite order from
            // BaseService.
            onStateChanged(ServiceLifecycle.ConnectionState.ATTACHED);
            onBinderConnected(name, service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // bound stays true after a disconnect, so a group's bindAll will not rebind; the next
            // send will call bind again.
            serviceMessenger = null;
            onStateChanged(ServiceLifecycle.ConnectionState.DISCONNECTED);
        }
    };

    public MessengerService(Context context, String packageName, String action, Class<? extends Service> serviceClass) {
        this.context = context;
        this.packageName = packageName;
        this.action = action;
        this.serviceClass = serviceClass;
    }

    /**
     * @return whether the service is attached or not.
     */
    @Override
    public boolean isBound() {
        return bound;
    }

    /**
     * @return the intent action, the service name.
     */
    @Override
    public String getName() {
        return this.action;
    }

    @Override
    public void bind() {
        Intent intent;

        onStateChanged(ServiceLifecycle.ConnectionState.BINDING);

        // With a null packageName, setPackage(null) leaves the search open to all installed
        // packages.
        intent = IntentResolver.resolveExplicit(context.getApplicationContext(), new Intent(this.action).setPackage(this.packageName));

        prepareIntent(intent);

        // If no service matches the action, the fallback binds to serviceClass inside this app's
        // own package.
        if(intent==null){
            intent = new Intent(context, serviceClass);
        }
        bound = context.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void unbind() {
        if (bound) {
            // bound is cleared before UNBINDING is emitted, so listeners already see isBound as
            // false.
            bound = false;
            onStateChanged(ServiceLifecycle.ConnectionState.UNBINDING);
            if (connection != null) {
                context.getApplicationContext().unbindService(connection);
                serviceMessenger = null;
            }
            onUnbound();
        }
    }

    /**
     * When not connected, the message is dropped, not queued, and only a bind is started; the
     * caller must send again after ATTACHED. A RemoteException means the remote process died and
     * is only printed.
     */
    public void send(int msgCode, Bundle data) {
        if (serviceMessenger != null) {
            Message msg = Message.obtain(null, msgCode);
            msg.setData(data);
            msg.replyTo = replyMessenger;
            try {
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            Log.e(tag, "Service [" + getLabel() + "] status: Unknown.");
            bind();
        }
    }

    public abstract void onStateChanged(ServiceLifecycle.ConnectionState state);

    /**
     * method to get the label to identify the service.
     */
    public abstract String getLabel();

    public void onBinderConnected(ComponentName name, IBinder binder){}

    /**
     * do additional works to prepare a intent.
     */
    public void prepareIntent(Intent intent){

    }

    public void onUnbound(){

    }
}
