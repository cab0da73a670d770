package com.evtania.app.service;

import android.os.Message;

public interface ServiceGroupListener {
    /**
     * packageName receives the connector's getName value, which is the intent action.
     */
    void onServiceStateChanged(String label, String packageName, ServiceLifecycle.ConnectionState state);
    void onServiceMessage(String label, String packageName, Message msg);
}
