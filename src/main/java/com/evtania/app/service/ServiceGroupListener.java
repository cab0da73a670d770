package com.evtania.app.service;

import android.os.Message;

public interface ServiceGroupListener {
    /**
     * action receives the connector's getName value, which is the intent action.
     */
    void onServiceStateChanged(String label, String action, ServiceLifecycle.ConnectionState state);
    void onServiceMessage(String label, String action, Message msg);
}
