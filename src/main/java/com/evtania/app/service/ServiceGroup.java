/*
 * Groups service connectors in a map keyed by label or key. addService and addServiceAndBind
 * create NamedMessengerService connectors whose state changes and replies reach the listener along
 * with the label. attachService adds existing connectors, and bindAll and unbindAll work over
 * every entry. sendTo reaches only bound messenger connectors, and close unbinds everything and
 * empties the group. The listener comes from the constructor, or from the context when it
 * implements ServiceGroupListener.
 */
package com.evtania.app.service;

import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A group service connector to manage services by grouping the connector together
 * with a listener.
 */
public class ServiceGroup implements ServiceGroupApi {
    private final Context context;
    private ServiceGroupListener listener;
    /**
     * HashMap gives bindAll, unbindAll and broadcast no fixed order; each key holds one connector,
     * and the first one registered keeps it.
     */
    private Map<String,ManagedService> services = new HashMap<>();

    @Override
    public void close(){
        unbindAndClear();
    }

    public ServiceGroup(Context context){
        this.context = context;
        // For example, an Activity implementing ServiceGroupListener becomes the listener;
        // otherwise listener stays null and every callback is skipped.
        if(context instanceof ServiceGroupListener){
            this.listener = (ServiceGroupListener) context;
        }else{
            Log.w("Example Service Group", "No listener attached!");
        }
    }

    public ServiceGroup(Context context, ServiceGroupListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * unbind all bound services and remove them from this group.
     */
    public ServiceGroupApi unbindAndClear(){
        // Unbinding must come first, because after clear() the group no longer holds the
        // connectors it would need to unbind.
        unbindAll();
        services.clear();
        return this;
    }

    /**
     * The callbacks read the listener field each time they run, and they report the connector's
     * label or key with its action.
     */
    private ManagedService createService(String action, final String key, Class<? extends Service> serviceClass, String packageName, boolean isKeyed){
        return isKeyed ? new KeyedService(context, action, serviceClass, packageName, key) {
            @Override
            public void onStateChanged(ServiceLifecycle.ConnectionState state) {
                if(listener!=null) {
                    listener.onServiceStateChanged(getKey(), getName(), state);
                }
            }
        } : new NamedMessengerService(context, packageName, action, serviceClass, key){
            @Override
            public void onStateChanged(ServiceLifecycle.ConnectionState state) {
                if(listener!=null){
                    listener.onServiceStateChanged(getLabel(), getName(), state);
                }
            }

            @Override
            public void onMessage(Message msg) {
                if(listener!=null) {
                    listener.onServiceMessage(getLabel(), getName(), msg);
                }
            }
        };
    }

    @Override
    public ServiceGroupApi addService(String action, Class<? extends Service> serviceClass, String packageName, final String key){
        return addServiceAndBind(action, serviceClass, packageName, key, false);
    }

    @Override
    public ServiceGroupApi addServiceAndBind(String action, Class<? extends Service> serviceClass, String packageName, final String key, boolean bind){
        // A duplicate key is ignored entirely: the existing connector stays and the bind flag is
        // not applied to it, so adding "a" twice leaves one connector.
        if(!services.containsKey(key)){
            ManagedService service = createService(action, key, serviceClass, packageName, false);
            services.put(key, service);
            if(bind){
                service.bind();
            }
        }
        return this;
    }

    public ServiceGroupApi attachService(ManagedService service, boolean bind){
        String key = serviceKey(service);
        // A connector that is neither a NamedMessengerService nor a KeyedService yields no key and
        // is silently not added.
        if(key!=null && !services.containsKey(key)){
            services.put(key, service);
            if(!service.isBound() && bind){
                service.bind();
            }
        }
        return this;
    }

    public ServiceGroupApi removeService(ManagedService service){
        String key = serviceKey(service);
        // Removing does not unbind, so a bound connector should be unbound before removal or its
        // connection stays open.
        if(services.containsKey(key)){
            services.remove(key);
        }
        return this;
    }

    public ManagedService getService(String key){
        return services.get(key);
    }

    @Override
    public ServiceGroupApi bindAll() {
        Iterator<ManagedService> iterator = services.values().iterator();
        while (iterator.hasNext()) {
            ManagedService service = iterator.next();
            String key = serviceKey(service);
            // An already-bound connector is not rebound; the listener gets BOUND_IGNORE with the
            // map key as its label.
            if(!service.isBound()) {
                service.bind();
            }else if(listener!=null){
                listener.onServiceStateChanged(key, service.getName(), ServiceLifecycle.ConnectionState.BOUND_IGNORE);
            }
        }

        return this;
    }

    public void unbindAll() {
        Iterator<String> iterator = services.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            ManagedService service = services.get(key);
            if (service.isBound()) {
                service.unbind();
            }
        }
    }

    /**
     * NamedMessengerService is checked before KeyedService; the label or key becomes the map key,
     * and any other type gives null.
     */
    private String serviceKey(ServiceLifecycle service){
        if(service==null){
            return null;
        }else {
            if (service instanceof NamedMessengerService) {
                return ((NamedMessengerService) service).getLabel();
            } else if (service instanceof KeyedService) {
                return ((KeyedService) service).getKey();
            }
        }
        return null;
    }

    /**
     * Send a message to a service identified by a key.
     */
    @Override
    public ServiceGroupApi sendTo(String key, int msgCode, Bundle bundle){
        ManagedService service;

        service = services.get(key);
        // isBound means bindService succeeded, not that the connection is up; send covers that gap
        // by starting a bind and dropping the message.
        boolean boundReady = service!=null && service.isBound();

        // KeyedService connectors have no send, so they never receive messages through the group.
        if(boundReady && service instanceof NamedMessengerService) {
            ((NamedMessengerService) service).send(msgCode, bundle);
        }
        return this;
    }

    /**
     * Send a message to all services in this group.
     * @param msgCode the identifier of the message code.
     * @param bundle the message containing data.
     */
    @Override
    public ServiceGroupApi broadcast(int msgCode, Bundle bundle){
        // Each key goes through sendTo with the same Bundle instance, so unbound or keyed
        // connectors are skipped without notice.
        Iterator<String> iterator = services.keySet().iterator();
        while(iterator.hasNext()){
            String key = iterator.next();
            sendTo(key, msgCode, bundle);
        }
        return this;
    }

    public Context getContext(){
        return context;
    }
}
