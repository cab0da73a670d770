/*
 * Listener whose two callbacks ignore every event; passing it to ServiceGroup gives a non-null
 * listener that reacts to nothing.
 */
package com.evtania.app.service;

import android.os.Message;

public class NoOpServiceGroupListener implements ServiceGroupListener {
    @Override
    public void onServiceStateChanged(String label, String action, ServiceLifecycle.ConnectionState state) {

    }

    @Override
    public void onServiceMessage(String label, String action, Message msg) {

    }
}
