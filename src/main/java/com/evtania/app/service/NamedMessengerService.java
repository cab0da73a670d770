/*
 * MessengerService with a label fixed at construction; getLabel returns it, and ServiceGroup uses
 * it as the service's map key. State changes are ignored unless a subclass overrides
 * onStateChanged.
 */
package com.evtania.app.service;

import android.app.Service;
import android.content.Context;
import android.os.Message;

public class NamedMessengerService extends MessengerService {

    private String label;

    public NamedMessengerService(Context context, String packageName, String action, Class<? extends Service> serviceClass, String label) {
        super(context, packageName, action, serviceClass);
        this.label = label;
    }

    @Override
    public void onMessage(Message msg) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public String getLabel(){
        return label;
    }

    @Override
    public void onStateChanged(ConnectionState state) {

    }
}
