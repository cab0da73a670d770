/*
 * Connects to a service by intent action and reports each step through onStateChanged. bind emits
 * BINDING, then either targets the given package directly or resolves an explicit intent with
 * IntentResolver. It then records whether bindService succeeded. On connection the binder goes to
 * onBinderConnected before ATTACHED is emitted, and a lost connection emits CRASHED. unbind emits
 * UNBINDING, releases the connection and then calls onUnbound.
 */
package com.evtania.app.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

abstract class BaseService implements ServiceLink{
    private final Context context;
    private final String action;
    private final Class<?> serviceClass;
    private final String packageName;

    /**
     * onBinderConnected runs before ATTACHED is emitted, so a subclass already holds the binder
     * when listeners see ATTACHED.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            onBinderConnected(name, service);
            onStateChanged(ServiceLifecycle.ConnectionState.ATTACHED);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The system reports a disconnect when the hosting process dies; bound stays true, so
            // unbind can still release the connection.
            onStateChanged(ServiceLifecycle.ConnectionState.CRASHED);
        }
    };

    /**
     * Holds the result of bindService; it is reset only by unbind or by a failed resolution.
     */
    private boolean bound;

    public BaseService(Context context, String action, Class<?> clazz, String packageName) {
        this.context = context;
        this.action = action;
        this.serviceClass = clazz;
        this.packageName = packageName;
    }

    public void onBinderConnected(ComponentName name, IBinder binder){}

    @Override
    public boolean isBound() {
        return bound;
    }

    @Override
    public String getName() {
        return action;
    }

    @Override
    public void bind() {
        Intent resolveIntent;
        onStateChanged(ServiceLifecycle.ConnectionState.BINDING);

        // With a package name the intent stays implicit but limited to that package; without one,
        // resolution returns null when no service matches the action.
        if (packageName != null) {
            resolveIntent = new Intent(action);
            resolveIntent.setPackage(packageName);
        } else {
            resolveIntent = IntentResolver.resolveExplicit(context.getApplicationContext(), new Intent(action));
        }
        // When nothing resolves, BINDING has already been emitted but no later state follows;
        // bound is false, so unbind does nothing.
        if (resolveIntent == null) {
            bound = false;
            return;
        }
        // The hook runs on the final intent, so extras added here reach the bound service.
        prepareIntent(resolveIntent);
        bound = context.getApplicationContext().bindService(resolveIntent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void unbind() {
        // The guard avoids calling unbindService on a connection that was never bound, which
        // Android rejects with IllegalArgumentException.
        if (bound) {
            onStateChanged(ServiceLifecycle.ConnectionState.UNBINDING);
            if (connection != null) {
                context.getApplicationContext().unbindService(connection);
                bound = false;
            }
            onUnbound();
        }
    }

    /**
     * do additional works to prepare a intent.
     */
    public void prepareIntent(Intent intent){

    }

    public abstract void onStateChanged(ServiceLifecycle.ConnectionState state);

    public void onUnbound(){

    }
}
