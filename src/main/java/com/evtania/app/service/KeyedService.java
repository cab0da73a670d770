package com.evtania.app.service;

import android.content.Context;

/**
 * Connector identified by a key; ServiceGroup stores it under getKey.
 */
public class KeyedService extends BaseService {
    private String key;
    private String packageName;

    public KeyedService(Context context, String action, Class<?> serviceClass, String packageName, String key) {
        super(context, action, serviceClass, packageName);
        this.key = key;
        this.packageName = packageName;
    }

    /**
     * get the key of this service, typically the key is the unique identifier
     * for the service.
     * @return the service key.
     */
    public String getKey() {
        return key;
    }

    /**
     * Does nothing by default; ServiceGroup overrides it to forward state changes.
     */
    @Override
    public void onStateChanged(ServiceLifecycle.ConnectionState state) {

    }
}
