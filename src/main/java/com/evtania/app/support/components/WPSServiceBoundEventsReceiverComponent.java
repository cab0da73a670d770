/*
 * Fans WPS service attach and detach broadcasts out to a list of StatusListener objects. A lazily
 * created shared instance holds one receiver. attach registers it for the two service actions
 * through ReceiverRegistry when the provider's Context is non-null, and detach unregisters it. On
 * each broadcast the receiver fetches the current list from the provider given to setListener. It
 * then calls onServiceAttached or onServiceDetached on every non-null entry with the broadcast's
 * component extra.
 */
package com.evtania.app.support.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evtania.app.support.ReceiverRegistry;
import com.evtania.app.support.StatusListener;

import java.lang.ref.WeakReference;

/**
 * WPS 服务的连接事件监听及分发
 */

public class WPSServiceBoundEventsReceiverComponent implements LifecycleComponent {

    private static WPSServiceBoundEventsReceiverComponent instance = null;

    private WPSServiceBoundEventsReceiverComponent() {
    }

    /**
     * Read at each broadcast, so it may be set or replaced before or after attach; while it is
     * null, broadcasts are ignored.
     */
    private ListenerListProvider listener;
    /**
     * Created with the instance, so the same receiver object is registered and unregistered.
     */
    private final FileEventsBroadcastReceiver receiver = new FileEventsBroadcastReceiver(this);

    public static WPSServiceBoundEventsReceiverComponent getInstance() {
        if (WPSServiceBoundEventsReceiverComponent.instance == null) {
            WPSServiceBoundEventsReceiverComponent.instance = new WPSServiceBoundEventsReceiverComponent();
        }
        return WPSServiceBoundEventsReceiverComponent.instance;
    }

    public WPSServiceBoundEventsReceiverComponent setListener(ListenerListProvider listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void attach(ContextProvider contextProvider) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("SERVICE_ATTACHED_BROADCAST_Evt");
        filter.addAction("SERVICE_DETACHED_BROADCAST_Evt");
        if (contextProvider.getContext() != null) {
            ReceiverRegistry.getInstance(contextProvider.getContext()).registerReceiver(receiver, filter);
        }
    }

    @Override
    public void detach(ContextProvider contextProvider) {
        if (contextProvider.getContext() != null) {
            ReceiverRegistry.getInstance(contextProvider.getContext()).unregisterReceiver(receiver);
        }
    }

    protected class FileEventsBroadcastReceiver extends BroadcastReceiver {

        public FileEventsBroadcastReceiver(WPSServiceBoundEventsReceiverComponent owner) {
            this.owner = new WeakReference<>(owner);
        }

        /**
         * Weak, so the registered receiver does not by itself keep the component reachable.
         */
        private WeakReference<WPSServiceBoundEventsReceiverComponent> owner;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops the broadcast when the action is null, the owner has been collected or no
            // provider is set.
            if (intent.getAction() != null && owner.get() != null && owner.get().listener != null) {
                String action = intent.getAction();
                ListenerListProvider listenerProvider = owner.get().listener;
                if ("SERVICE_ATTACHED_BROADCAST_Evt".equals(action)) {
                    if (!listenerProvider.getListeners().isEmpty()) {
                        //用于状态监听, WPS服务已连接
                        for (StatusListener item : listenerProvider.getListeners()) {
                            if (item != null) {
                                // When the component extra is absent, null is passed.
                                item.onServiceAttached(intent.getStringExtra("component"));
                            }
                        }
                    }
                } else if ("SERVICE_DETACHED_BROADCAST_Evt".equals(action)) {
                    if (!listenerProvider.getListeners().isEmpty()) {
                        //用于状态监听, 一般=`WPS服务连接已断开`
                        for (StatusListener item : listenerProvider.getListeners()) {
                            if (item != null) {
                                item.onServiceDetached(intent.getStringExtra("component"));
                            }
                        }
                    }

                }
            }
        }
    }
}
