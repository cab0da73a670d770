/*
 * Wraps Context receiver registration so that a BroadcastReceiver is registered at most once
 * through this class, and is unregistered only if this class registered it. A lazily created
 * singleton holds the context weakly. The bookkeeping list is static, so it is shared across the
 * whole process. If the context has been garbage-collected, both register and unregister do
 * nothing.
 */
package com.evtania.app.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Manage Registered Receivers
 *
 */
public class ReceiverRegistry {

    private static ReceiverRegistry instance = null;
    private static List<BroadcastReceiver> registeredReceivers = new ArrayList<>();
    private WeakReference<Context> contextRef;

    /**
     * 用弱引用保存 context，避免内存泄露
     */
    private ReceiverRegistry(Context context) {
        this.contextRef = new WeakReference(context);
    }

    /**
     * Only the context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static synchronized ReceiverRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ReceiverRegistry(context);
        }
        return instance;
    }

    /**
     * Returns the sticky intent from registration, or null when the receiver is already tracked or
     * the context is gone.
     */
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Intent stickyIntent = null;
        Context context = this.contextRef.get();
        if (context != null) {
            if (!isRegistered(receiver)) {
                registeredReceivers.add(receiver);
                stickyIntent = context.registerReceiver(receiver, filter);
            }
        }
        return stickyIntent;
    }

    private boolean isRegistered(BroadcastReceiver receiver) {
        return registeredReceivers.contains(receiver);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        Context context = this.contextRef.get();
        if (context != null) {
            if (isRegistered(receiver)) {
                registeredReceivers.remove(receiver);
                context.unregisterReceiver(receiver);
            }
        }
    }
}
