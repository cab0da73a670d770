package com.evtania.app.service;

public interface ServiceLifecycle {
    /**
     * binding to a service.
     */
    void bind();

    /**
     * unbind from a service.
     */
    void unbind();

    boolean isBound();

    /**
     * @return the service name, which is the intent action when using MessengerService
     * as the service proxy.
     */
    String getName();

    enum ConnectionState {
        /**
         * BOUND_IGNORE comes only from ServiceGroup.bindAll. When the remote process goes away,
         * BaseService reports CRASHED and MessengerService reports DISCONNECTED.
         */
        BINDING, ATTACHED, BOUND_IGNORE, UNBINDING, DISCONNECTED, CRASHED
    }

}
