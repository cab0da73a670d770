package com.evtania.app.support;

/**
 * API监听器
 */
public interface StatusListener {
    /**
     * DocumentsCompatAgent implements both and forwards them to its CompatListener while one is
     * set.
     */
    void notifyInfo(String msg);
    void notifyWarning(String msg);

    /**
     * An office service named component has been bound or has gone away.
     */
    void onServiceAttached(String component);
    void onServiceDetached(String component);
}
