/*
 * Operations for registering, binding, messaging and closing a group of services; each one except
 * close returns the group so calls can be chained.
 */
package com.evtania.app.service;

import android.app.Service;
import android.os.Bundle;

public interface ServiceGroupApi {
    public ServiceGroupApi sendTo(String key, int msgCode, Bundle bundle);
    public ServiceGroupApi broadcast(int msgCode, Bundle bundle);
    public ServiceGroupApi bindAll();
    ServiceGroupApi addServiceAndBind(String action, Class<? extends Service> serviceClass, String packageName, final String key, boolean bind);
    ServiceGroupApi addService(String action, Class<? extends Service> serviceClass, String packageName, final String key);
    void close();
}
