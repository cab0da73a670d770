/*
 * Single-method callback that receives connection state changes.
 */
package com.evtania.app.service;

public interface StateListener {
    void onStateChanged(ServiceLifecycle.ConnectionState state);
}
